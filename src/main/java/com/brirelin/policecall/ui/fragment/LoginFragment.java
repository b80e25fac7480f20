/*
 * Logs a user in. clickLogin reads the trimmed phone number and the password, shows the host's
 * loading indicator, and calls MassesApi.login with the device's JPush registration id. On success
 * the returned LoginReq is stored as the logged-in user and its session id becomes the CoreManager
 * token. MainActivity then starts and the host activity finishes. On failure only the loading
 * indicator is hidden.
 */
package com.brirelin.policecall.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.brirelin.libcore.CoreManager;
import com.brirelin.libcore.net.rest.transformer.ErrorHandlingTransformer;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.LoginReq;
import com.brirelin.policecall.db.SettingsStore;
import com.brirelin.policecall.net.MassesApi;
import com.brirelin.policecall.ui.activity.ForgetPwdActivity;
import com.brirelin.policecall.ui.activity.MainActivity;
import com.brirelin.ui.base.BaseFragment;
import com.brirelin.ui.base.BaseUIActivity;

/**
 * 登录: phone and password. A wrong password shows the server's message (ErrorHandlingTransformer
 * toasts it).
 */
public class LoginFragment extends BaseFragment {

    EditText etLoginPhone;
    EditText etLoginPwd;
    TextView tvLogin;
    TextView tvForgetPwd;

    private BaseUIActivity activity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is cached once so the callbacks can use it; the cast requires a BaseUIActivity
        // host.
        activity = (BaseUIActivity) getActivity();
    }

    @Override
    public void initViews(View view) {
        etLoginPhone = view.findViewById(R.id.et_login_phone);
        etLoginPwd = view.findViewById(R.id.et_login_pwd);
        tvLogin = view.findViewById(R.id.tv_login);
        tvForgetPwd = view.findViewById(R.id.tv_forget_pwd);
        tvLogin.setOnClickListener(v -> clickLogin());
        tvForgetPwd.setOnClickListener(v -> startActivity(new Intent(getActivity(), ForgetPwdActivity.class)));
    }

    private void clickLogin() {
        String phone = etLoginPhone.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces are sent as typed.
        String pwd = etLoginPwd.getText().toString();
        activity.showLoading();
        // bindToLifecycle disposes the request with the fragment, so neither callback runs on a
        // torn-down view.
        presenter.createService(MassesApi.class)
                .login(phone, pwd, JPushInterface.getRegistrationID(getActivity()))
                .compose(new ErrorHandlingTransformer<LoginReq>())
                .compose(bindToLifecycle())
                .subscribe(this::onLoginSuccess, this::onLoginError);
    }

    private void onLoginSuccess(LoginReq loginReq) {
        activity.hideLoading();
        // The user and the token are stored before MainActivity starts, so they are in place for
        // it.
        SettingsStore.getInstance().setLoginUser(loginReq);
        CoreManager.getInstance().setToken(loginReq.getSessionId());
        startActivity(new Intent(activity, MainActivity.class));
        // Finishing takes the login screen off the back stack, so Back from MainActivity does not
        // return here.
        activity.finish();
    }

    private void onLoginError(Throwable throwable) {
        activity.hideLoading();
        // The typed phone number and password stay in place for another try.
        throwable.printStackTrace();
    }
}
