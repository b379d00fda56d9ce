/*
 * Handles account registration, and the automatic login that follows it, on behalf of a
 * RegisterView. doRegister sends the user bean to the register endpoint. On ret 1 it calls the
 * view's register method, and RegisterActivity then calls accountLogin with the same account. A
 * successful login passes the parsed LoginBean to the view and reports the authorize code to
 * Delegate.loginListener. Network failures in either request are also reported to that listener.
 * Both requests show loading first, and both callbacks hide it first.
 */
package com.velvonex.plugin.jhlogin.ui.register;

import com.google.gson.Gson;
import com.velvonex.base.HttpRequest;
import com.velvonex.base.bean.BaseBean;
import com.velvonex.base.network.CallBack;
import com.velvonex.base.network.ResponseFailure;
import com.velvonex.base.network.ResponseSuccess;
import com.velvonex.plugin.jhlogin.api.Delegate;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.commonbean.JHUserBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginInfoBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.utils.AnalysisUtils;

import java.util.TreeMap;

public class RegistPresenter extends BasePresenter<RegisterView> {

	private RegisterView mRegisterView;
	/**
	 * Created only when a registration reply carries the account-already-exists message.
	 */
	private AnalysisUtils mAnalysisUtils;

	public RegistPresenter(RegisterView mViews) {
		mRegisterView = mViews;
	}

	/**
	 * 注册
	 * @param userBean 用户对象
	 */
	public void doRegister(JHUserBean userBean) {
		mRegisterView.showLoading();
		TreeMap<String, Object> params = new TreeMap<>();
		// The bean travels under the single key velvonex_user. RegisterActivity has already
		// replaced the password with its MD5 hash.
		params.put("velvonex_user", userBean);
		new HttpRequest.HttpRequestBuilder()
				.addParams(params)
				.url("https://sdk-api.example/accountRegister")
				.execute(new CallBack() {

					@Override
					public void onSuccess(ResponseSuccess result) {
						mRegisterView.hideLoading();
						BaseBean baseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
						// Records a repeat-registration event when the message is the
						// account-already-exists text. This check runs before the ret check, so
						// the event is logged whatever ret says.
						if (baseBean.getMsg().equals("该帐号已存在")) {
							mAnalysisUtils = new AnalysisUtils();
							mAnalysisUtils.analysisType(AppConfig.Constants.ACCOUNT_REGISTER_REPEAT);
						}
						if (baseBean.getRet() == 1) {
							mRegisterView.register(baseBean);
						} else {
							// Prefixing an empty string turns a null msg into the text null
							// instead of passing null on to the view.
							mRegisterView.showError("" + baseBean.getMsg());
						}
					}

					@Override
					public void onFail(ResponseFailure result) {
						mRegisterView.hideLoading();
						mRegisterView.showError(result.getMessage());
						// A network failure notifies the SDK login listener as well as the view. A
						// ret other than 1 only shows an error on screen.
						Delegate.loginListener.onFailure(result.getStatusCode(), result.getMessage());
					}
				});
	}

	/**
	 * 登录
	 * @param userBean 用户对象
	 */
	public void accountLogin(JHUserBean userBean) {
		mRegisterView.showLoading();
		TreeMap<String, Object> params = new TreeMap<>();
		params.put("velvonex_user",userBean);
		new HttpRequest.HttpRequestBuilder()
				.url("https://sdk-api.example/accountLogin")
				.addParams(params)
				.execute(new CallBack() {

					@Override
					public void onSuccess(ResponseSuccess result) {
						mRegisterView.hideLoading();
						BaseBean baseBean = new Gson().fromJson(result.getResponseContent().toString(),BaseBean.class);
						if (baseBean.getRet() == 1) {
							LoginBean loginBean = new Gson().fromJson(result.getResponseContent().toString(), LoginBean.class);
							// The view is updated before the listener hears of the success.
							mRegisterView.loginAccount(loginBean);
							LoginInfoBean loginInfo = new LoginInfoBean();
							// The authorize code is read from the login reply's
							// content.velvonexToken. It is the only field copied into the
							// LoginInfoBean that is given to the listener.
							loginInfo.setAuthorizeCode(loginBean.getContent().getVelvonexToken().getAuthorizeCode());
							Delegate.loginListener.onSuccess(loginInfo);
						} else {
							mRegisterView.showError(baseBean.getMsg());
						}
					}

					@Override
					public void onFail(ResponseFailure result) {
						mRegisterView.hideLoading();
						mRegisterView.showError(result.getMessage());
						Delegate.loginListener.onFailure(result.getStatusCode(), result.getMessage());
					}
				});
	}

}
