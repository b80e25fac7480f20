/*
 * Resets a forgotten password in two steps: an SMS code is requested for a phone number, and the
 * code, phone and new password are then submitted together. clickGetCode sends the code request
 * and follows it with a countdown that keeps the "get code" button disabled until it reaches 0.
 * clickCommit checks every field in a fixed order and stops at the first error, which it shows on
 * that field. The two eye icons switch each password field between hidden and plain text, and
 * their state is kept in pwdVisible and pwdAgainVisible.
 */
package com.brirelin.policecall.ui.activity;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import io.reactivex.ObservableSource;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirelin.libcore.net.rest.transformer.ErrorHandlingTransformer;
import com.brirelin.libcore.util.PhoneUtils;
import com.brirelin.libcore.util.ToastUtils;
import com.brirelin.policecall.R;
import com.brirelin.policecall.net.MassesApi;
import com.brirelin.policecall.util.Countdown;
import com.brirelin.ui.base.BaseUIActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPwdActivity extends BaseUIActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_reg_phone)
    EditText etRegPhone;
    @BindView(R.id.et_reg_code)
    EditText etRegCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_reg_pwd)
    EditText etRegPwd;
    @BindView(R.id.et_reg_pwd_confirm)
    EditText etRegPwdConfirm;
    @BindView(R.id.text_submit)
    TextView btnRegCommit;
    @BindView(R.id.image_pwd)
    ImageView imagePwd;
    @BindView(R.id.image_pwd_again)
    ImageView imagePwdAgain;

    /**
     * Both start false, so each field starts masked and the first tap reveals it.
     */
    boolean pwdVisible, pwdAgainVisible;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initViews() {
        initToolbar();

        // One filter array is shared by both password fields, so neither can take spaces, whether
        // typed or pasted.
        InputFilter[] filters = {(source, start, end, dest, dstart, dend) -> filterSpace(source, start, end, dest, dstart, dend)};
        etRegPwd.setFilters(filters);
        etRegPwdConfirm.setFilters(filters);

    }

    /**
     * Returning null tells the framework to keep the input as typed; otherwise the whole source
     * comes back without its spaces. Example: pasting "ab 12" inserts "ab12".
     */
    private static CharSequence filterSpace(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return source.toString().contains(" ") ? source.toString().replace(" ", "") : null;
    }

    /**
     * The click target is set up by ForgetPwdActivity_ViewBinding, which routes taps on
     * tv_get_code here.
     */
    @OnClick
    public void clickGetCode() {
        // Trimmed here, so a phone number with surrounding spaces still passes the check.
        String phone = etRegPhone.getText().toString().trim();
        if (!PhoneUtils.isPhoneNumber(phone)) {
            etRegPhone.setError(getString(R.string.hint_phone_error));
            return;
        }

        showLoading();

        // doOnTerminate sits before flatMap, so it runs as soon as the code request ends, whether
        // it completes or errors, and not when the countdown ends.
        presenter.createService(MassesApi.class).sendResetCode(phone)
                .compose(new ErrorHandlingTransformer<>())
                .doOnTerminate(this::onCodeRequestFinished)
                .flatMap(code -> countdownSeconds(code))
                .compose(bindToLifecycle())
                .subscribe(seconds -> showCountdown(seconds), e -> onCodeError(e));
    }

    private void onCodeRequestFinished() {
        hideLoading();
        tvGetCode.setClickable(false);
    }

    /**
     * The response value is not used; any successful reply starts the same 60 step countdown.
     */
    private static ObservableSource<Integer> countdownSeconds(String code) {
        return Countdown.countdown(60);
    }

    private void showCountdown(Integer seconds) {
        // The button is made clickable again only when a 0 arrives; every other value just updates
        // the label.
        if (seconds == 0) {
            tvGetCode.setText(R.string.get_sms_code);
            tvGetCode.setClickable(true);
        } else {
            tvGetCode.setText(getString(R.string.sms_count_down, seconds));
        }
    }

    private void onCodeError(Throwable throwable) {
        hideLoading();
        throwable.printStackTrace();
    }

    @OnClick
    public void clickCommit() {
        // Unlike clickGetCode, the phone is not trimmed here.
        String phone = etRegPhone.getText().toString();
        String code = etRegCode.getText().toString();
        String pwd = etRegPwd.getText().toString();
        String confirm = etRegPwdConfirm.getText().toString();
        if (!PhoneUtils.isPhoneNumber(phone)) {
            etRegPhone.setError(getString(R.string.hint_phone_error));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            etRegCode.setError(getString(R.string.hint_code_empty));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            etRegPwd.setError(getString(R.string.hint_pwd_empty));
            return;
        }
        // Password rule: 6 to 12 characters with at least one letter and one digit anywhere.
        // Example: "abc123" passes, "abcdef" fails for lack of a digit, "a1" fails on length.
        Pattern letterPattern = Pattern.compile("[a-zA-Z]+");
        Matcher letterMatcher = letterPattern.matcher(pwd);
        Pattern digitPattern = Pattern.compile("[0-9]+");
        Matcher digitMatcher = digitPattern.matcher(pwd);
        boolean letter = letterMatcher.find();
        boolean digit = digitMatcher.find();
        if (pwd.length() < 6 || pwd.length() > 12 || letter == false || digit == false) {
            etRegPwd.setError(getString(R.string.hint_pwd_rule));
            return;
        }
        if (TextUtils.isEmpty(confirm)) {
            etRegPwdConfirm.setError(getString(R.string.hint_pwd_confirm_empty));
            return;
        }
        // Checked only after the password itself passes the rule, so a mismatch is reported on the
        // confirm field alone.
        if (!TextUtils.equals(pwd, confirm)) {
            etRegPwdConfirm.setError(getString(R.string.hint_pwd_confirm_diff));
            return;
        }

        showLoading();

        // The arguments go in the order phone, password, code.
        presenter.createService(MassesApi.class).resetPassword(phone, pwd, code)
                .compose(new ErrorHandlingTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(result -> onResetSuccess(result), e -> onResetError(e));
    }

    /**
     * The toast reuses the register_success string, and finish returns to the previous screen.
     */
    private void onResetSuccess(Object result) {
        hideLoading();
        ToastUtils.showToast(context, R.string.register_success);
        finish();
    }

    private void onResetError(Throwable throwable) {
        hideLoading();
        throwable.printStackTrace();
    }

    /**
     * Toggles the first password field between masked and plain text and swaps the eye icon to
     * match.
     */
    @OnClick
    public void pwdShowHidden() {
        if (pwdVisible) {
            etRegPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pwdVisible = false;
            imagePwd.setImageResource(R.drawable.icon_eye_hidden);
        } else {
            etRegPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pwdVisible = true;
            imagePwd.setImageResource(R.drawable.icon_eye_show);
        }
        // Moves the cursor to the end after the switch, and only when there is text to place it
        // after.
        if (!TextUtils.isEmpty(etRegPwd.getText())) {
            etRegPwd.setSelection(etRegPwd.getText().toString().length());
        }
    }

    /**
     * Same toggle as pwdShowHidden, for the confirm field, using its own flag and icon.
     */
    @OnClick
    public void pwdAgainShowHidden() {
        if (pwdAgainVisible) {
            etRegPwdConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pwdAgainVisible = false;
            imagePwdAgain.setImageResource(R.drawable.icon_eye_hidden);
        } else {
            etRegPwdConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pwdAgainVisible = true;
            imagePwdAgain.setImageResource(R.drawable.icon_eye_show);
        }
        if (!TextUtils.isEmpty(etRegPwdConfirm.getText())) {
            etRegPwdConfirm.setSelection(etRegPwdConfirm.getText().toString().length());
        }
    }
}
