/*
 * Runs a login screen with two modes, chosen by the "logintype" intent extra: account-and-password
 * login, or phone-number login with an SMS code (the "phonenum" and "phone_regist" values).
 * initView reads the saved credentials from shared preferences and sets up the layout for the
 * mode, using the views that findId binds, so findId must run first. onClick routes each tap.
 * enterGame checks the fields and passes a bean to the presenter, which reports back through the
 * LoginView callbacks such as loginAccount and sendCode. Each successful account login is merged
 * into a JSON list of saved accounts under the "userall" key, which the drop-down popup reads so
 * the user can pick or delete an account.
 */
package com.velvonex.plugin.jhlogin.ui.login;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvonex.base.bean.BaseBean;
import com.velvonex.base.utils.Log;
import com.velvonex.base.utils.MD5Util;
import com.velvonex.base.utils.MetaInfo;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.base.utils.StrUtil;
import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.commonbean.JHUserBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginBean;
import com.velvonex.plugin.jhlogin.commonbean.MobileBean;
import com.velvonex.plugin.jhlogin.commonbean.PersonBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.interfaces.IEditTextsChangeListener;
import com.velvonex.plugin.jhlogin.ui.forget.ForgetFirstActivity;
import com.velvonex.plugin.jhlogin.ui.log.LogActivity;
import com.velvonex.plugin.jhlogin.ui.protocol.ProtocolActivity;
import com.velvonex.plugin.jhlogin.ui.register.RegisterActivity;
import com.velvonex.plugin.jhlogin.utils.AnalysisUtils;
import com.velvonex.plugin.jhlogin.utils.CommonAlertDialog;
import com.velvonex.plugin.jhlogin.utils.TextWatcherUtils;
import com.velvonex.plugin.jhlogin.utils.TimeCountUtils;
import com.velvonex.plugin.appease.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity<LoginView, LoginPresenter> implements View.OnClickListener, LoginView {

    private CheckBox mCheckbox;
    private TextView mTvProtocol;
    private Button mBtEnterGame;
    private ImageView mImgAccountClose;
    /**
     * Last saved username, read in initView and rewritten by every successful login callback.
     */
    private String mUsername;
    /**
     * Last saved password as typed (not hashed), stored by loginAccount; phone login and
     * registration reset it to empty.
     */
    private String mPassword;
    private LinearLayout mLinFast;
    private LinearLayout mLinPhone;
    private TextView mTvRegister;
    private LinearLayout mLinProtocol;
    private ImageView mImgAccount;
    private EditText mEtAccount;
    private EditText mEtPassword;
    private LinearLayout mLinAccount;
    private ImageView mImgDown;
    /**
     * One of "account", "phonenum" or "phone_regist"; it decides the layout, the field checks and
     * which presenter call enterGame makes.
     */
    private String mLoginType;
    /**
     * Saved-account popup and its item container, created by initWindow in account mode only.
     */
    private PopupWindow mAlarmWindow;
    private LinearLayout mPopupWindowView;
    private ImageView mImgPasswordClose;
    private ImageView mImgPassword;
    private Button mBtGetcode;
    /**
     * Set true once the server confirms a code was sent; enterGame logs the ACCOUNT_LOGIN_IN event
     * only while it is still false.
     */
    private boolean mIsSuccess = false;
    private TextView mTvForget;
    private ImageView mImgVisible;
    private View mView;
    private ImageView mImgLogo;
    /**
     * "true" or "false", sent as the hasLogo query value when a protocol page opens, so the page
     * can match the logo setting.
     */
    private String logo;
    /**
     * Saved-account list parsed from "userall" in initView when that preference is not empty.
     */
    private PersonBean personBean;
    private TextView mTvSecret;
    /**
     * True while the password is shown as plain text; isVisible flips it and swaps the eye icon to
     * match.
     */
    private boolean mIsHide = false;
    /**
     * Flipped on every password text change in account mode; it decides when the reveal icon comes
     * back (see the password watcher in findId).
     */
    private boolean mToggle = false;
    private CommonAlertDialog mCommonAlertDialog;
    /**
     * Built only in phone mode, so it stays null in account mode; onDestroy checks it for null.
     */
    private TimeCountUtils mTimeCountUtils;
    private AnalysisUtils mAnalysisUtils;

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void initView() {
        mAnalysisUtils = new AnalysisUtils();
        // String.valueOf turns the stored value into text, and the default "" covers a key that
        // was never written.
        mUsername = String.valueOf(SharedPreferencesHelper.getSharedPreference("username", ""));
        mPassword = String.valueOf(SharedPreferencesHelper.getSharedPreference("userpassword", ""));
        mLoginType = getIntent().getStringExtra("logintype");
        // A missing or empty extra falls back to account mode, which is also how the first screen
        // opens.
        if (StrUtil.isEmpty(mLoginType)) {
            mLoginType = "account";
        }
        // Both phone values get the same layout; they differ only in accountClick, where
        // "phone_regist" opens registration instead of account login.
        if (mLoginType.equals("phonenum") || mLoginType.equals("phone_regist")) {
            mBtGetcode.setVisibility(View.VISIBLE);
            mTvRegister.setVisibility(View.GONE);
            mTvForget.setVisibility(View.GONE);
            mLinProtocol.setVisibility(View.VISIBLE);
            mImgAccount.setImageResource(R.drawable.jh_phones);
            mImgPassword.setImageResource(R.drawable.jh_code);
            mEtAccount.setHint("请输入手机号");
            mEtPassword.setHint("请输入短信验证码");
            mEtAccount.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEtPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
            mLinFast.setVisibility(View.VISIBLE);
            mLinPhone.setVisibility(View.GONE);
            mLinAccount.setVisibility(View.VISIBLE);
            // Countdown of 60000 ms with 1000 ms ticks; at 45000 ms left the button reads the
            // retry label with "(45)" and cannot be clicked. onFinish makes it clickable again.
            // Only sendCode starts it, after the server accepts the request.
            mTimeCountUtils = TimeCountUtils.getCountDownTimer()
                    .setMillisInFuture(60000L)
                    .setCountDownInterval(1000L)
                    .setFinishDelegate(new TimeCountUtils.FinishDelegate() {
                        @Override
                        public void onFinish() {
                            mBtGetcode.setText("重新获取");
                            mBtGetcode.setClickable(true);
                            mBtGetcode.setBackgroundResource(R.drawable.jh_selector_getcode);
                        }
                    })
                    .setTickDelegate(new TimeCountUtils.TickDelegate() {
                        @Override
                        public void onTick(long pMillisUntilFinished) {
                            mBtGetcode.setText(" " + "重新获取" + "(" + pMillisUntilFinished / 1000L + ")");
                            mBtGetcode.setClickable(false);
                            mBtGetcode.setBackgroundResource(R.drawable.jh_getcode);
                        }
                    });
            mAnalysisUtils.analysisType(AppConfig.Constants.PHONE_OPEN);
        } else {
            mAnalysisUtils.analysisType(AppConfig.Constants.ACCOUNT_LOGIN_OPEN);
            mBtGetcode.setVisibility(View.GONE);
            mTvRegister.setVisibility(View.VISIBLE);
            mTvForget.setVisibility(View.VISIBLE);
            mLinProtocol.setVisibility(View.GONE);
            mImgAccount.setImageResource(R.drawable.jh_account);
            mImgPassword.setImageResource(R.drawable.jh_password);
            mEtAccount.setHint("请输入帐号或手机号");
            mEtPassword.setHint("请输入密码");
            // Masks the password while it is typed; isVisible later swaps the transformation
            // method to reveal or hide it.
            mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            mLinFast.setVisibility(View.VISIBLE);
            mLinPhone.setVisibility(View.VISIBLE);
            mLinAccount.setVisibility(View.GONE);
            // The popup exists only in account mode, because only this layout shows the drop-down
            // arrow that opens it.
            initWindow();
            // The arrow shows only when a saved-account list exists.
            mImgDown.setVisibility(StrUtil.isEmpty(String.valueOf(
                    SharedPreferencesHelper.getSharedPreference("userall", ""))) ? View.GONE : View.VISIBLE);
            mEtAccount.setText(StrUtil.isEmpty(mUsername) ? "" : mUsername);
            int indexs = mUsername.length();
            mEtAccount.setSelection(indexs);
            // With no saved password both fields are emptied, so a username saved after a phone
            // login is not prefilled here.
            if (StrUtil.isEmpty(mPassword)) {
                mEtPassword.setText("");
                mEtAccount.setText("");
            } else {
                mEtPassword.setText(mPassword);
                int index = mEtPassword.getText().toString().length();
                mEtPassword.setSelection(index);
            }
            String person = String.valueOf(SharedPreferencesHelper.getSharedPreference("userall", ""));
            if (!StrUtil.isEmpty(person)) {
                Type listType = new TypeToken<PersonBean>() {
                }.getType();
                personBean = new Gson().fromJson(person, listType);
            }
            // A password input type switches the field to a monospace font; going back to the
            // default font keeps it matching the account field.
            mEtPassword.setTypeface(Typeface.DEFAULT);
        }
        // Runs after either branch and overrides the VISIBLE set above: the quick-login entry
        // shows only when no username is saved.
        mLinFast.setVisibility(StrUtil.isEmpty(mUsername) ? View.VISIBLE : View.GONE);
        mEtPassword.setSelection(mEtPassword.getText().toString().length());
        mEtAccount.setSelection(mEtAccount.getText().toString().length());

        // The logo setting from MetaInfo picks between the logo image and the plain view, and
        // records the choice in logo for the protocol links.
        if (MetaInfo.getLogo(this).equals("1")) {
            mImgLogo.setVisibility(View.VISIBLE);
            mView.setVisibility(View.GONE);
            logo = "true";
        } else {
            mImgLogo.setVisibility(View.GONE);
            mView.setVisibility(View.VISIBLE);
            logo = "false";
        }
    }

    @Override
    protected void findId() {
        mBtGetcode = findViewById(R.id.bt_getcode);
        mTvRegister = findViewById(R.id.tv_register);
        mTvForget = findViewById(R.id.tv_forget);
        mLinProtocol = findViewById(R.id.lin_protocol);
        mImgAccount = findViewById(R.id.img_account);
        mImgPassword = findViewById(R.id.img_password);
        mEtAccount = findViewById(R.id.et_account);
        mEtPassword = findViewById(R.id.et_password);
        mLinFast = findViewById(R.id.lin_fast);
        mLinPhone = findViewById(R.id.lin_phone);
        mLinAccount = findViewById(R.id.lin_account);
        mImgAccountClose = findViewById(R.id.img_account_close);
        mImgDown = findViewById(R.id.img_down);
        mImgPasswordClose = findViewById(R.id.img_password_close);
        mBtEnterGame = findViewById(R.id.bt_entergame);
        mCheckbox = findViewById(R.id.checkbox);
        mTvProtocol = findViewById(R.id.tv_protocol);
        mImgVisible = findViewById(R.id.img_visible);
        mImgLogo = findViewById(R.id.img_logo);
        // The field starts masked, so the closed-eye icon matches mIsHide being false.
        mImgVisible.setImageResource(R.drawable.jh_unvisible);
        mView = findViewById(R.id.views);
        mTvSecret = findViewById(R.id.tv_secret);
        // Every view registered here is dispatched by id in onClick; a view with any other id
        // would make onClick throw.
        mLinFast.setOnClickListener(this);
        mLinPhone.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mLinAccount.setOnClickListener(this);
        mTvForget.setOnClickListener(this);
        mImgAccountClose.setOnClickListener(this);
        mImgDown.setOnClickListener(this);
        mImgPasswordClose.setOnClickListener(this);
        mBtEnterGame.setOnClickListener(this);
        mBtGetcode.setOnClickListener(this);
        mTvProtocol.setOnClickListener(this);
        mImgVisible.setOnClickListener(this);
        mTvSecret.setOnClickListener(this);
        // The clear button shows only while the account field has text, and each change moves the
        // cursor back to the end.
        TextWatcherUtils.getInstance()
                .addEditText(mEtAccount)
                .setChangeListener(new IEditTextsChangeListener() {
                    @Override
                    public void onTextChanged(CharSequence pS, int pI, int pI1, int pI2) {
                        mImgAccountClose.setVisibility(StrUtil.isEmpty(mEtAccount.getText().toString()) ? View.GONE : View.VISIBLE);
                        mEtAccount.setSelection(mEtAccount.getText().toString().length());
                    }
                });
        // The password watcher acts in account mode only. It shows the clear button for non-empty
        // text, flips mToggle on every change, and shows the reveal icon again when the field
        // becomes empty while mToggle is true. The icon may have been hidden after a saved account
        // was picked.
        TextWatcherUtils.getInstance()
                .addEditText(mEtPassword)
                .setChangeListener(new IEditTextsChangeListener() {
                    @Override
                    public void onTextChanged(CharSequence pS, int pI, int pI1, int pI2) {
                        if (mLoginType.equals("account")) {
                            mImgPasswordClose.setVisibility(StrUtil.isEmpty(mEtPassword.getText().toString()) ? View.GONE : View.VISIBLE);
                            if (mToggle && StrUtil.isEmpty(mEtPassword.getText().toString())){
                                mImgVisible.setVisibility(View.VISIBLE);
                            }
                            mToggle = !mToggle;
                        }
                    }
                });
    }

    @Override
    protected int getContentView() {
        return R.layout.jh_login_first;
    }

    /**
     * 通过账号登录
     */
    private void accountClick() {
        // From "phone_regist" mode the account link opens registration. Otherwise it opens a fresh
        // account-mode screen, and onClick then finishes this one.
        if (mLoginType.equals("phone_regist")) {
            startActivity(new Intent(this, RegisterActivity.class));
        } else {
            mAnalysisUtils.analysisType(AppConfig.Constants.ACCOUNT_SWITCH);
            startActivity(new Intent(this, LoginActivity.class).putExtra("logintype", "account"));
        }
    }

    /**
     * 进入游戏
     */
    private void enterGame() {
        // A successful code send sets mIsSuccess, so the account-login event is not logged after
        // it.
        if (!mIsSuccess) {
            mAnalysisUtils.analysisType(AppConfig.Constants.ACCOUNT_LOGIN_IN);
        }
        //手动登录
        SharedPreferencesHelper.put("isquickgame", "login_common");
        // Manual login marks the session type and turns on automatic logon for later launches.
        SharedPreferencesHelper.put("automatic_logon", "automatic_logon");
        // Both beans are built from the same two fields whatever the mode, and only one is sent.
        // The phone bean carries the raw text as phone number and code.
        PhoneBean phoneBean = new PhoneBean();
        phoneBean.setMobilePhone(mEtAccount.getText().toString());
        phoneBean.setVerifyCode(mEtPassword.getText().toString());

        JHUserBean jhUserBean = new JHUserBean();
        jhUserBean.setUserName(mEtAccount.getText().toString());
        // The account password goes to the server as a lowercase MD5 string; the raw text is what
        // loginAccount later saves locally.
        String userPassword = MD5Util.md5(mEtPassword.getText().toString()).toLowerCase();
        jhUserBean.setPassword(userPassword);
        if (mLoginType.equals("account")) {
            checkAccount(jhUserBean);
        } else {
            mAnalysisUtils.analysisType(AppConfig.Constants.PHONE_IN);
            checkPhoneNum(phoneBean);
        }
    }

    private void checkAccount(JHUserBean jhUserBean) {
        // Only the first failing check shows a toast (3000 ms, centered), and the presenter is
        // called only when both fields are non-empty.
        if (StrUtil.isEmpty(mEtAccount.getText().toString())) {
            ToastUtil.customToastGravity(this, "请先输入帐号", 3000, Gravity.CENTER, 0, 0);
        } else if (StrUtil.isEmpty(mEtPassword.getText().toString())) {
            ToastUtil.customToastGravity(this, "请先输入密码", 3000, Gravity.CENTER, 0, 0);
        } else {
            mPresenter.accountLogin(jhUserBean);
        }
    }

    private void checkPhoneNum(PhoneBean phoneBean) {
        if (StrUtil.isEmpty(mEtAccount.getText().toString())) {
            ToastUtil.customToastGravity(this, "请先输入手机号", 3000, Gravity.CENTER, 0, 0);
        } else if (mEtAccount.getText().toString().length() != 11) {
            ToastUtil.customToastGravity(this, "请输入正确手机号", 3000, Gravity.CENTER, 0, 0);
        } else if (StrUtil.isEmpty(mEtPassword.getText().toString())) {
            ToastUtil.customToastGravity(this, "请先输入验证码", 3000, Gravity.CENTER, 0, 0);
        } else if (!mCheckbox.isChecked()) {
            ToastUtil.customToastGravity(this, "请先同意用户协议哦", 3000, Gravity.CENTER, 0, 0);
        } else {
            mPresenter.phoneLogin(phoneBean);
        }
    }

    /**
     * 获取验证码
     */
    private void getCodeClick() {
        // The event is logged before the checks, so attempts that fail the checks are counted too.
        mAnalysisUtils.analysisType(AppConfig.Constants.PHONE_CODE);
        if (StrUtil.isEmpty(mEtAccount.getText().toString())) {
            ToastUtil.customToastGravity(this, "请先输入手机号", 3000, Gravity.CENTER, 0, 0);
        } else if (mEtAccount.getText().toString().length() != 11) {
            ToastUtil.customToastGravity(this, "请输入正确手机号", 3000, Gravity.CENTER, 0, 0);
        } else {
            MobileBean mobileBean = new MobileBean();
            mobileBean.setMobilePhone(mEtAccount.getText().toString());
            // "phone_login" tells the presenter which purpose the code is for; on success the
            // presenter calls sendCode below.
            mPresenter.sendCode(mobileBean, "phone_login");
        }
    }

    /**
     * 显示账号
     */
    private void downClick() {
        // The arrow turns to "up" here, and the popup's dismiss listener sets it back to "down".
        mImgDown.setImageResource(R.drawable.jh_up);
        String person = String.valueOf(SharedPreferencesHelper.getSharedPreference("userall", ""));
        if (!StrUtil.isEmpty(person)) {
            // The list is parsed again from preferences, so it includes deletions made through the
            // confirmation dialog.
            PersonBean personBeans = new Gson().fromJson(person, PersonBean.class);
            showWindows(mImgDown, personBeans);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lin_fast) {
            // Quick login marks the session as "login_quick" and leaves this screen.
            startActivity(new Intent(this, LogActivity.class));
            SharedPreferencesHelper.put("isquickgame", "login_quick");
            mAnalysisUtils.analysisType(AppConfig.Constants.FIRST_FAST_SWITCH);
            finish();
        } else if (v.getId() == R.id.lin_phone) {
            startActivity(new Intent(this, LoginActivity.class).putExtra("logintype", "phonenum"));
            finish();
        } else if (v.getId() == R.id.tv_register) {
            startActivity(new Intent(this, RegisterActivity.class));
            finish();
        } else if (v.getId() == R.id.lin_account) {
            accountClick();
            finish();
        } else if (v.getId() == R.id.tv_forget) {
            startActivity(new Intent(this, ForgetFirstActivity.class));
            finish();
        } else if (v.getId() == R.id.img_account_close) {
            // Clearing the account also clears the password, so a saved password never stays
            // beside another name.
            mImgAccountClose.setVisibility(View.GONE);
            mEtAccount.setText("");
            //切换账号的时候同时清空密码
            mImgPasswordClose.setVisibility(View.GONE);
            mEtPassword.setText("");
        } else if (v.getId() == R.id.img_down) {
            downClick();
        } else if (v.getId() == R.id.img_password_close) {
            mImgPasswordClose.setVisibility(View.GONE);
            // Clearing the password shows the reveal icon again, which picking a saved account had
            // hidden.
            mImgVisible.setVisibility(View.VISIBLE);
            mEtPassword.setText("");
        } else if (v.getId() == R.id.bt_entergame) {
            enterGame();
        } else if (v.getId() == R.id.bt_getcode) {
            getCodeClick();
        } else if (v.getId() == R.id.tv_protocol) {
            // The protocol page gets the logo flag so it can match this screen's logo setting.
            startActivity(new Intent(this, ProtocolActivity.class)
                    .putExtra("protocol_url", "https://sdk-server.example/index.html#/user_agreement" + "?hasLogo=" + logo)
                    .putExtra("protocol_title", "用户协议"));
        } else if (v.getId() == R.id.img_visible) {
            isVisible();
        } else if (v.getId() == R.id.tv_secret) {
            startActivity(new Intent(this, ProtocolActivity.class)
                    .putExtra("protocol_url", "https://sdk-server.example/index.html#/secret_agree" + "?hasLogo=" + logo)
                    .putExtra("protocol_title", "隐私协议"));
        } else {
            // Reached only for a view id not registered in findId.
            throw new IllegalStateException();
        }
    }

    /**
     * 是否可见
     */
    private void isVisible() {
        // Swapping the transformation method reveals or masks the text without changing what is
        // typed.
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
        // The cursor is put back at the end so typing goes on after the last character.
        int index = mEtPassword.getText().toString().length();
        mEtPassword.setSelection(index);
    }

    @Override
    public void showLoading() {
        // mLoadingDialog is inherited from BaseActivity, and the presenter calls these around its
        // requests.
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        mLoadingDialog.dismiss();
    }

    @Override
    public void showError(String error) {
        ToastUtil.customToastGravity(this, error, 3000, Gravity.CENTER, 0, 0);
    }

    @Override
    public void registPhone(LoginBean baseBean) {
        // Only the phone number is kept; the empty password means initView will not prefill the
        // account form.
        SharedPreferencesHelper.put("username", mEtAccount.getText().toString());
        SharedPreferencesHelper.put("userpassword", "");
        finish();
    }

    @Override
    public void sendCode(BaseBean baseBean) {
        // Marks that a code was sent and starts the 60-second lockout on the get-code button. The
        // button is only visible in phone mode, where the timer exists.
        mIsSuccess = true;
        mTimeCountUtils.start();
        ToastUtil.customToastGravity(this, "验证码已发送，请注意查收", 3000, Gravity.CENTER, 0, 0);
    }

    @Override
    public void loginPhone(LoginBean baseBean) {
        Log.e("手机登录成功");
        mAnalysisUtils.analysisType(AppConfig.Constants.PHONE_LOGIN);
        // Stores the phone as the username and clears the saved password; by initView's rule the
        // account screen then opens with both fields empty.
        SharedPreferencesHelper.put("username", mEtAccount.getText().toString());
        SharedPreferencesHelper.put("userpassword", "");
        finish();
    }

    @Override
    public void loginAccount(LoginBean baseBean) {
        SharedPreferencesHelper.put("username", mEtAccount.getText().toString());
        // The password is saved as typed, so the saved-account list and the next account screen
        // can prefill it.
        SharedPreferencesHelper.put("userpassword", mEtPassword.getText().toString());
        mAnalysisUtils.analysisType(AppConfig.Constants.ACCOUNT_LOGIN);
        Log.e("账号登录成功");
        //登录成功，没有保存过账号就新建列表存到sp里面，否则把当前账号加到列表最前面去重再存（保留本次的密码）
        String userAll = String.valueOf(SharedPreferencesHelper.getSharedPreference("userall", ""));
        if (StrUtil.isEmpty(userAll)) {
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
            // The new entry goes first. The loops then remove any later entry with the same name,
            // scanning from the end so that removals do not shift the indexes still to be checked.
            // Example: [b, a] with a login as a becomes [a, b, a], then [a, b], and the new
            // password wins.
            personBean.getPerson().add(0, personEntity);
            //去重
            for (int i = 0; i < personBean.getPerson().size() - 1; i++) {
                for (int j = personBean.getPerson().size() - 1; j > i; j--) {
                    if (personBean.getPerson().get(j).getName().equals(personBean.getPerson().get(i).getName())) {
                        personBean.getPerson().remove(j);
                    }
                }
            }
            String personJson = new Gson().toJson(personBean);
            // The whole list is written back as one JSON string, replacing the old value.
            SharedPreferencesHelper.remove("userall");
            SharedPreferencesHelper.put("userall", personJson);
        }
        finish();
    }

    public void initWindow() {
        // The popup wraps its content, and being focusable it takes touches and the back key while
        // shown.
        View menuView = LayoutInflater.from(this).inflate(R.layout.jh_popup_window_view, null, false);
        mPopupWindowView = menuView.findViewById(R.id.ll_pop_item);
        mAlarmWindow = new PopupWindow(menuView, FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        mAlarmWindow.setBackgroundDrawable(new BitmapDrawable());
        mAlarmWindow.setOutsideTouchable(false);
        mAlarmWindow.setFocusable(true);
        //隐藏气泡监听
        mAlarmWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Each dismissal, whether from an item tap, the dialog or a second arrow tap,
                // turns the arrow back to "down".
                mImgDown.setImageResource(R.drawable.jh_down);
                mAlarmWindow.dismiss();
            }
        });
    }

    /**
     * 在控件下方显示已保存的账号列表
     */
    public void showWindows(View v, PersonBean personEntity) {
        // A call while the popup is open closes it, so the arrow works as a toggle.
        if (!mAlarmWindow.isShowing()) {
            // Rows are rebuilt from the given list each time the popup opens, so deletions show
            // up.
            mPopupWindowView.removeAllViews();
            for (int x = 0; x < personEntity.getPerson().size(); x++) {
                final PersonBean.PersonEntity bean = personEntity.getPerson().get(x);

                View popItem = LayoutInflater.from(this).inflate
                        (R.layout.jh_popup_window_item_close, null, false);
                TextView tvUserName = popItem.findViewById(R.id.tv_user_name);
                ImageView imgDelete = popItem.findViewById(R.id.img_delete);
                View mView = popItem.findViewById(R.id.view_line);
                // Only the first row shows its divider line.
                if (x == 0) {
                    mView.setVisibility(View.VISIBLE);
                }
                tvUserName.setText(bean.getName());
                tvUserName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking an account fills in its saved password and hides the reveal
                        // icon; the cursors go to the end of both fields.
                        mEtAccount.setText(bean.getName());
                        mEtPassword.setText(bean.getPassword());
                        mImgVisible.setVisibility(View.GONE);
                        mEtPassword.setSelection(mEtPassword.getText().toString().length());
                        mEtAccount.setSelection(mEtAccount.getText().toString().length());
                        mAlarmWindow.dismiss();
                    }
                });
                imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSureCancelDialog(bean);
                    }
                });
                mPopupWindowView.addView(popItem);
            }
            // The popup opens just below the arrow, offset one pixel on each axis.
            mAlarmWindow.showAsDropDown(v, 1, 1);
        } else {
            mAlarmWindow.dismiss();
        }

    }

    public void showSureCancelDialog(final PersonBean.PersonEntity personEntity) {
        // Any dialog still open is closed first, so only one confirmation shows at a time.
        if (mCommonAlertDialog != null && mCommonAlertDialog.isShowing()) {
            mCommonAlertDialog.dismiss();
        }
        mCommonAlertDialog = new CommonAlertDialog(this).builder();
        mCommonAlertDialog.setTitle("确定删除登录信息？");
        mCommonAlertDialog.setCancelable(true);
        mCommonAlertDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //只剩一个账号时清除首次登录标记，删除当前账号时清除自动登录的标记
                String person = String.valueOf(SharedPreferencesHelper.getSharedPreference("userall", ""));
                // Reads the list fresh from preferences and removes the entries whose name matches
                // the chosen one. If the list held one entry when checked, the first-login flag is
                // cleared. If the removed account is the one in the account field, the saved
                // credentials, user_id and automatic-logon flag are cleared, and both fields are
                // emptied.
                PersonBean personBean = new Gson().fromJson(person, PersonBean.class);
                for (int i = 0; i < personBean.getPerson().size(); i++) {
                    if (personBean.getPerson().size() == 1) {
                        SharedPreferencesHelper.put("isfirst_login", "");
                    }
                    if (personBean.getPerson().get(i).getName().equals(personEntity.getName())) {
                        personBean.getPerson().remove(i);
                        if (mEtAccount.getText().toString().equals(personEntity.getName())) {
                            SharedPreferencesHelper.put("username", "");
                            SharedPreferencesHelper.put("userpassword", "");
                            SharedPreferencesHelper.remove("user_id");
                            mEtAccount.setText("");
                            mEtPassword.setText("");
                            SharedPreferencesHelper.put("automatic_logon", "");
                        }
                    }
                }
                // The list is written back and the popup closed, so the next arrow tap rebuilds it
                // without the deleted account.
                String mPersonList = new Gson().toJson(personBean);
                SharedPreferencesHelper.remove("userall");
                SharedPreferencesHelper.put("userall", mPersonList);
                mAlarmWindow.dismiss();
            }
        });
        mCommonAlertDialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling also closes the popup, and the arrow resets through the dismiss
                // listener.
                mAlarmWindow.dismiss();
            }
        });
        mCommonAlertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only in phone mode. Cancelling it stops tick callbacks from touching
        // the button after the screen is gone.
        if (mTimeCountUtils != null) {
            mTimeCountUtils.cancel();
        }
    }
}
