/*
 * Account registration screen. It validates the typed account and password, registers them through
 * RegistPresenter, and once the server accepts them logs in with the same values and adds the
 * account to a saved list before closing. The success path runs enterGame, then doRegister, then
 * register, then accountLogin, then loginAccount, and each step starts only when the one before it
 * succeeds. The screen can also switch to the account, phone or quick login screens, and can open
 * the user or privacy agreement in ProtocolActivity. AnalysisUtils events are sent when the screen
 * opens, when the form is submitted, on mode switches and on successful login.
 */
package com.velvonex.plugin.jhlogin.ui.register;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvonex.base.bean.BaseBean;
import com.velvonex.base.utils.Log;
import com.velvonex.base.utils.MD5Util;
import com.velvonex.base.utils.MetaInfo;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.base.utils.StrUtil;
import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.commonbean.JHUserBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginBean;
import com.velvonex.plugin.jhlogin.commonbean.PersonBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.interfaces.IEditTextsChangeListener;
import com.velvonex.plugin.jhlogin.ui.log.LogActivity;
import com.velvonex.plugin.jhlogin.ui.login.LoginActivity;
import com.velvonex.plugin.jhlogin.ui.protocol.ProtocolActivity;
import com.velvonex.plugin.jhlogin.utils.AnalysisUtils;
import com.velvonex.plugin.jhlogin.utils.TextWatcherUtils;
import com.velvonex.plugin.appease.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseActivity<RegisterView, RegistPresenter> implements View.OnClickListener, RegisterView {
    private Button mBtEnterGame;
    private EditText mEtAccount;
    private EditText mEtPassword;
    private CheckBox mCheckbox;
    private ImageView mImgVisible;
    private LinearLayout mLinFast;
    private LinearLayout mLinAccount;
    private LinearLayout mLinPhone;
    private ImageView mImgLogo;
    private View mView;
    /**
     * Holds the text true or false and is appended as hasLogo to both agreement URLs, so each
     * agreement page matches whether this screen shows the logo.
     */
    private String logo;
    private TextView mTvProtocol;
    private ImageView mImgAccountClose;
    private ImageView mImgPasswordClose;
    private TextView mTvSecret;
    /**
     * True while the password is displayed as plain text. The eye icon toggles it.
     */
    private boolean mIsHide = false;
    private AnalysisUtils mAnalysisUtils;

    @Override
    public RegistPresenter initPresenter() {
        return new RegistPresenter(this);
    }

    @Override
    protected void initView() {
        mAnalysisUtils = new AnalysisUtils();
        // The quick-login entry is shown only while no username has been saved, meaning the stored
        // value is an empty string.
        mLinFast.setVisibility(StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference("username", ""))) ? View.VISIBLE : View.GONE);
        // A logo setting of 1 shows the logo image and hides the placeholder view. Any other value
        // does the reverse.
        if (MetaInfo.getLogo(this).equals("1")) {
            mImgLogo.setVisibility(View.VISIBLE);
            mView.setVisibility(View.GONE);
            logo = "true";
        } else {
            mImgLogo.setVisibility(View.GONE);
            mView.setVisibility(View.VISIBLE);
            logo = "false";
        }
        mAnalysisUtils.analysisType(AppConfig.Constants.ACCOUNT_REGISTER_OPEN);
        mEtPassword.setTypeface(Typeface.DEFAULT);
    }

    @Override
    protected void findId() {
        mEtPassword = findViewById(R.id.et_password);
        mImgVisible = findViewById(R.id.img_visible);
        mLinFast = findViewById(R.id.lin_fast);
        mLinAccount = findViewById(R.id.lin_account);
        mLinPhone = findViewById(R.id.lin_phone);
        mCheckbox = findViewById(R.id.checkbox);
        mBtEnterGame = findViewById(R.id.bt_entergame);
        mEtAccount = findViewById(R.id.et_account);
        mTvProtocol = findViewById(R.id.tv_protocol);
        mImgAccountClose = findViewById(R.id.img_account_close);
        mImgPasswordClose = findViewById(R.id.img_password_close);
        mImgLogo = findViewById(R.id.img_logo);
        mView = findViewById(R.id.views);
        mTvSecret = findViewById(R.id.tv_secret);
        // The password field starts masked, so the icon starts as the hidden-state image, matching
        // mIsHide being false.
        mImgVisible.setImageResource(R.drawable.jh_unvisible);
        mImgVisible.setOnClickListener(this);
        mLinAccount.setOnClickListener(this);
        mLinPhone.setOnClickListener(this);
        mBtEnterGame.setOnClickListener(this);
        mTvProtocol.setOnClickListener(this);
        mImgAccountClose.setOnClickListener(this);
        mLinFast.setOnClickListener(this);
        mImgPasswordClose.setOnClickListener(this);
        mTvSecret.setOnClickListener(this);
        // Each field's clear icon follows its own text: it is visible while the field has text and
        // gone once the field is empty.
        TextWatcherUtils.getInstance()
                .addEditText(mEtAccount)
                .setChangeListener(new IEditTextsChangeListener() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        mImgAccountClose.setVisibility(StrUtil.isEmpty(mEtAccount.getText().toString()) ? View.GONE : View.VISIBLE);
                    }
                });
        TextWatcherUtils.getInstance()
                .addEditText(mEtPassword)
                .setChangeListener(new IEditTextsChangeListener() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        mImgPasswordClose.setVisibility(StrUtil.isEmpty(mEtPassword.getText().toString()) ? View.GONE : View.VISIBLE);
                    }
                });
    }

    @Override
    protected int getContentView() {
        return R.layout.jh_register_first;
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure with a three-second centred
     * toast. The order is: empty account, empty password, account format, password format, then
     * the agreement checkbox. Only when all of them pass is a bean built and passed to doRegister.
     */
    private void enterGame() {
        // The submit event and the automatic_logon flag are written before validation, so they are
        // recorded even when a check then fails.
        mAnalysisUtils.analysisType(AppConfig.Constants.ACCOUNT_REGISTER_IN);
        SharedPreferencesHelper.put("automatic_logon", "automatic_logon");
        if (StrUtil.isEmpty(mEtAccount.getText().toString())) {
            ToastUtil.customToastGravity(this, "请先输入帐号", 3000, Gravity.CENTER, 0, 0);
        } else if (StrUtil.isEmpty(mEtPassword.getText().toString())) {
            ToastUtil.customToastGravity(this, "请先输入密码", 3000, Gravity.CENTER, 0, 0);
        } else if (!StrUtil.isValidAccount(mEtAccount.getText().toString())) {
            ToastUtil.customToastGravity(this, "帐号不符合要求", 3000, Gravity.CENTER, 0, 0);
        } else if (!StrUtil.isValidPassword(mEtPassword.getText().toString())) {
            ToastUtil.customToastGravity(this, "密码不符合要求", 3000, Gravity.CENTER, 0, 0);
        } else if (!mCheckbox.isChecked()) {
            ToastUtil.customToastGravity(this, "请先同意用户协议哦", 3000, Gravity.CENTER, 0, 0);
        } else {
            JHUserBean jhUserBean = new JHUserBean();
            // Only the MD5 hash of the password is placed in the request bean, and the account
            // name is sent as typed.
            jhUserBean.setPassword(MD5Util.md5(mEtPassword.getText().toString()));
            jhUserBean.setUserName(mEtAccount.getText().toString());
            mPresenter.doRegister(jhUserBean);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_visible) {//密码展示按钮
            // The first tap shows the password as plain text and switches to the visible icon. The
            // next tap masks it again.
            if (!mIsHide) {
                mImgVisible.setImageResource(R.drawable.jh_visible);
                HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                mEtPassword.setTransformationMethod(method);
                mIsHide = true;
            } else {
                mImgVisible.setImageResource(R.drawable.jh_unvisible);
                TransformationMethod method = PasswordTransformationMethod.getInstance();
                mEtPassword.setTransformationMethod(method);
                mIsHide = false;
            }
            // Moves the cursor back to the end of the text after the display mode changes. For
            // example, a six-character password puts the cursor at index 6.
            int index = mEtPassword.getText().toString().length();
            mEtPassword.setSelection(index);

        } else if (v.getId() == R.id.lin_account) {//帐号登陆
            // Every switch to another login mode starts LoginActivity with a logintype extra and
            // finishes this screen, so pressing back does not return here.
            startActivity(new Intent(this, LoginActivity.class).putExtra("logintype", "account"));
            finish();
        } else if (v.getId() == R.id.lin_phone) {//手机登录
            startActivity(new Intent(this, LoginActivity.class).putExtra("logintype", "phone_regist"));
            mAnalysisUtils.analysisType(AppConfig.Constants.PHONE_SWITCH);
            finish();
        } else if (v.getId() == R.id.tv_protocol) {//用户协议
            startActivity(new Intent(this, ProtocolActivity.class)
                    .putExtra("protocol_url", "https://sdk-api.example/index.html#/user_agreement?hasLogo=" + logo)
                    .putExtra("protocol_title", "用户协议"));
        } else if (v.getId() == R.id.bt_entergame) {
            enterGame();
        } else if (v.getId() == R.id.img_account_close) {
            // Clearing the account also clears the password and hides both icons. The password's
            // own clear icon leaves the account untouched.
            mImgAccountClose.setVisibility(View.GONE);
            mEtAccount.setText("");
            mImgPasswordClose.setVisibility(View.GONE);
            mEtPassword.setText("");
        } else if (v.getId() == R.id.img_password_close) {
            mImgPasswordClose.setVisibility(View.GONE);
            mEtPassword.setText("");
        } else if (v.getId() == R.id.lin_fast) {//快速登录
            startActivity(new Intent(this, LogActivity.class));
            // The quick-login marker is written to preferences before this screen finishes.
            SharedPreferencesHelper.put("isquickgame", "login_quick");
            mAnalysisUtils.analysisType(AppConfig.Constants.FAST_SWITCH);
            finish();
        } else if (v.getId() == R.id.tv_secret) {//隐私协议
            startActivity(new Intent(this, ProtocolActivity.class)
                    .putExtra("protocol_url", "https://sdk-api.example/index.html#/secret_agree?hasLogo=" + logo)
                    .putExtra("protocol_title", "隐私协议"));
        } else {
            // Every view given this listener in findId has a branch above, so this line is reached
            // only if a listener is added without a matching branch.
            throw new IllegalStateException();
        }
    }

    /**
     * Called by the presenter when registration returns ret 1. It saves the entered account under
     * username and the entered password under userpassword, then logs in straight away with the
     * password hashed the same way as in enterGame.
     */
    @Override
    public void register(BaseBean baseBean) {
        SharedPreferencesHelper.put("username", mEtAccount.getText().toString());
        SharedPreferencesHelper.put("userpassword", mEtPassword.getText().toString());
        JHUserBean userBean = new JHUserBean();
        userBean.setUserName(mEtAccount.getText().toString());
        userBean.setPassword(MD5Util.md5(mEtPassword.getText().toString()));
        mPresenter.accountLogin(userBean);//注册改自动登录
    }

    @Override
    public void loginFailed(String code, String data) {
        ToastUtil.customToastGravity(this, data, 3000, Gravity.CENTER, 0, 0);
    }

    /**
     * Runs after a successful login. It adds the account to the userall JSON list kept in
     * preferences, creating the list on first use, and then finishes the screen.
     */
    @Override
    public void loginAccount(LoginBean loginBean) {
        Log.e("账号登录成功");
        mAnalysisUtils.analysisType(AppConfig.Constants.ACCOUNT_REGISTER_SUCCESS);
        // An empty userall value means no list exists yet, so a new list with a single entry is
        // written.
        if (StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference("userall", "")))) {
            PersonBean personBean = new PersonBean();
            List<PersonBean.PersonEntity> entityArrayList = new ArrayList<>();
            PersonBean.PersonEntity personEntity = new PersonBean.PersonEntity();
            personEntity.setName(mEtAccount.getText().toString());
            personEntity.setPassword(mEtPassword.getText().toString());
            entityArrayList.add(personEntity);
            personBean.setPerson(entityArrayList);
            Gson gson = new Gson();
            String person = gson.toJson(personBean);
            SharedPreferencesHelper.put("userall", person);
        } else {
            String person = String.valueOf(SharedPreferencesHelper.getSharedPreference("userall", ""));
            PersonBean personBean = new Gson().fromJson(person, PersonBean.class);
            PersonBean.PersonEntity personEntity = new PersonBean.PersonEntity();
            personEntity.setName(mEtAccount.getText().toString());
            personEntity.setPassword(mEtPassword.getText().toString());
            // The new account is appended at the end of the list before duplicates are removed.
            personBean.getPerson().add(personEntity);
            // Removes any later entry whose name matches an earlier one, so the first occurrence
            // of each name is kept. Scanning j downward means a removal never shifts an entry that
            // is still unchecked. For example, the list a, b plus a new a becomes a, b, a. At i=0
            // the check finds a match at j=2 and removes it, leaving a, b with the older a entry
            // kept.
            for (int i = 0; i < personBean.getPerson().size() - 1; i++) {
                for (int j = personBean.getPerson().size() - 1; j > i; j--) {
                    if ((personBean.getPerson().get(j).getName()).equals(personBean.getPerson().get(i).getName())) {
                        personBean.getPerson().remove(j);
                    }
                }
            }
            String personJson = new Gson().toJson(personBean);
            SharedPreferencesHelper.remove("userall");
            SharedPreferencesHelper.put("userall", personJson);
        }
        // The screen closes only after the list has been saved.
        finish();
    }

    @Override
    public void showLoading() {
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        mLoadingDialog.dismiss();
    }

    @Override
    public void showError(String error) {
        // Errors use the same centred three-second toast as the validation messages.
        ToastUtil.customToastGravity(this, error, 3000, Gravity.CENTER, 0, 0);
    }
}
