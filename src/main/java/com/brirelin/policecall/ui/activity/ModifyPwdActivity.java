/*
 * Lets a signed-in user change their password. All three fields drop spaces as the user types.
 * Submitting checks the fields in order: old password set, new password set, new password 6 to 12
 * characters with at least one ASCII letter and one digit, confirmation set, confirmation equal to
 * the new password. The first failure puts an error on its field and stops. On success it calls
 * resetPasswordTo behind a loading indicator and finishes on a good result. Two eye icons toggle
 * plain-text display of the new and confirm fields, and their state lives in two booleans.
 */
package com.brirelin.policecall.ui.activity;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirelin.libcore.net.rest.transformer.ErrorHandlingTransformer;
import com.brirelin.libcore.util.ToastUtils;
import com.brirelin.policecall.R;
import com.brirelin.policecall.net.MassesApi;
import com.brirelin.ui.base.BaseUIActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModifyPwdActivity extends BaseUIActivity {

    @BindView(R.id.et_modify_old_pwd)
    EditText etModifyOldPwd;
    @BindView(R.id.et_modify_new_pwd)
    EditText etModifyNewPwd;
    @BindView(R.id.et_modify_pwd_confirm)
    EditText etModifyPwdConfirm;
    @BindView(R.id.image_pwd)
    ImageView imagePwd;
    @BindView(R.id.image_pwd_again)
    ImageView imagePwdAgain;
    /**
     * Each flag records whether its field shows plain text. Both start false, matching the masked
     * state the toggles assume.
     */
    boolean newPwdVisible;
    boolean confirmPwdVisible;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void initViews() {
        initImmersionBar();

        // One filter array is shared by all three fields. The filter keeps no state, so sharing is
        // fine.
        InputFilter[] filters = new InputFilter[]{
                (source, start, end, dest, dstart, dend) -> filterSpaces(source, start, end, dest, dstart, dend)};
        etModifyOldPwd.setFilters(filters);
        etModifyNewPwd.setFilters(filters);
        etModifyPwdConfirm.setFilters(filters);
    }

    private static CharSequence filterSpaces(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Spaces are dropped from typed or pasted input. Returning null keeps the input as typed.
        if(source.toString().contains(" ")){
            // Only the spaces are removed. For example, pasting "ab 12" inserts "ab12", and typing
            // a single space inserts nothing.
            return source.toString().replace(" ", "");
        }
        return null;
    }

    @OnClick
    public void clickCommit() {
        String oldPwd = etModifyOldPwd.getText().toString();
        String newPwd = etModifyNewPwd.getText().toString();
        String confirmPwd = etModifyPwdConfirm.getText().toString();

        // The checks run in field order and return at the first failure, so only one error is
        // shown at a time.
        if (TextUtils.isEmpty(oldPwd)) {
            etModifyOldPwd.setError(getString(R.string.hint_pwd_empty));
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            etModifyNewPwd.setError(getString(R.string.hint_pwd_empty));
            return;
        }
        // find looks for any match, so one letter and one digit anywhere are enough. Letters are
        // only a-z and A-Z, so a new password with no ASCII letter fails.
        Matcher mat=Pattern.compile("[a-zA-Z]+").matcher(newPwd);
        boolean hasLetter= mat.find();
        mat=Pattern.compile("[0-9]+").matcher(newPwd);
        boolean hasDigit= mat.find();
        // Worked cases: "abc123" passes, "abcdef" fails for lack of a digit, "a1" fails the length
        // rule, and a 13-character password fails even with both kinds. All of these failures show
        // the rule error on the new password field.
        if (newPwd.length() >= 6 && newPwd.length() <= 12&&hasLetter&&hasDigit) {
            if (TextUtils.isEmpty(confirmPwd)) {
                etModifyPwdConfirm.setError(getString(R.string.hint_pwd_empty));
                return;
            }
            if (!TextUtils.equals(newPwd, confirmPwd)) {
                etModifyPwdConfirm.setError(getString(R.string.hint_pwd_confirm_diff));
                return;
            }
        } else {
            etModifyNewPwd.setError(getString(R.string.hint_pwd_rule));
            return;
        }
        showLoading();
        // The old and new passwords go to resetPasswordTo. ErrorHandlingTransformer wraps the
        // result, and bindToLifecycle ends the subscription with the activity's lifecycle.
        presenter.createService(MassesApi.class)
                .resetPasswordTo(oldPwd, newPwd)
                .compose(new ErrorHandlingTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(result -> onModifySuccess(result), throwable -> onModifyError(throwable));
    }

    private void onModifySuccess(Object result) {
        hideLoading();
        ToastUtils.showToast(context, R.string.modify_success);
        finish();
    }

    /**
     * On failure the loading indicator is cleared and the user stays on the screen to try again.
     */
    private void onModifyError(Throwable throwable) {
        hideLoading();
        throwable.printStackTrace();
    }

    @OnClick
    public void pwdShowHidden() {
        // Each tap flips between masked and plain display and swaps the eye icon to match.
        if (newPwdVisible) {
            etModifyNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            newPwdVisible = false;
            imagePwd.setImageResource(R.drawable.icon_eye_hidden);
        } else {
            etModifyNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            newPwdVisible = true;
            imagePwd.setImageResource(R.drawable.icon_eye_show);
        }
        // After the transformation changes, the cursor is placed back at the end of any existing
        // text.
        if (!TextUtils.isEmpty(etModifyNewPwd.getText())) etModifyNewPwd.setSelection(etModifyNewPwd.getText().toString().length());
    }

    @OnClick
    public void pwdAgainShowHidden() {
        if (confirmPwdVisible) {
            etModifyPwdConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
            confirmPwdVisible = false;
            imagePwdAgain.setImageResource(R.drawable.icon_eye_hidden);
        } else {
            etModifyPwdConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            confirmPwdVisible = true;
            imagePwdAgain.setImageResource(R.drawable.icon_eye_show);
        }
        if (!TextUtils.isEmpty(etModifyPwdConfirm.getText())) etModifyPwdConfirm.setSelection(etModifyPwdConfirm.getText().toString().length());
    }
}
