/*
 * Runs a registration form. When the view is created, it asks for location permissions; if
 * granted, it takes one high-accuracy fix whose province, city and district fill the address field
 * and whose area code is kept in addressCode. If the fix fails, it reveals a button that opens a
 * province/city/county picker loaded from the city.json asset instead. Requesting an SMS code
 * validates the phone, calls sendSms and then counts down from 60 on the code button. Committing
 * checks phone, code, password rules, confirmation and addressCode, stops with an error on the
 * first failing field, and otherwise calls register and finishes the activity on success.
 */
package com.brirelin.policecall.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.ObservableSource;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.brirelin.libcore.net.rest.transformer.ErrorHandlingTransformer;
import com.brirelin.libcore.util.PhoneUtils;
import com.brirelin.libcore.util.ToastUtils;
import com.brirelin.policecall.R;
import com.brirelin.policecall.net.MassesApi;
import com.brirelin.policecall.util.Countdown;
import com.brirelin.ui.base.BaseFragment;
import com.brirelin.ui.base.BaseUIActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册
 */
public class RegisterFragment extends BaseFragment {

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
  @BindView(R.id.et_reg_addr)
  EditText etRegAddr;
  @BindView(R.id.text_regist)
  TextView btnRegCommit;
  @BindView(R.id.tv_get_addr)
  TextView tvGetAddr;
  @BindView(R.id.image_pwd)
  ImageView imagePwd;
  @BindView(R.id.image_pwd_again)
  ImageView imagePwdAgain;
  /**
   * Track whether each password field currently shows plain text. Both start false, so the first
   * tap on an eye icon reveals the text.
   */
  boolean passwordShown;
  boolean confirmPasswordShown;

  /**
   * The hosting activity, cast once in onCreate. It is used for the loading indicator, toasts,
   * assets and finish.
   */
  private BaseUIActivity activity;
  /**
   * Created in onViewCreated and destroyed in onDestroyView; it is null before the view exists.
   */
  private AMapLocationClient locationClient = null;
  private RxPermissions permissions;
  /**
   * The area code sent with register. It is set by a successful location fix or by the picker, and
   * while it is still empty, clickCommit stops with an address error.
   */
  private String addressCode;

  @Override protected int getLayoutId() {
    return R.layout.fragment_register;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The hosting activity must be a BaseUIActivity, otherwise this cast throws a
    // ClassCastException.
    activity = (BaseUIActivity) getActivity();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Releases the client created in onViewCreated. This depends on onViewCreated having run,
    // since locationClient starts out null.
    locationClient.onDestroy();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    permissions = new RxPermissions(this);
    //初始化定位
    locationClient = new AMapLocationClient(getActivity().getApplicationContext());
    //设置定位回调监听
    locationClient.setLocationListener(this::applyLocation);
    // The address field cannot be focused or typed into. Its text therefore only comes from a
    // location fix or the picker, which keeps it in step with addressCode.
    etRegAddr.setFocusable(false);
    etRegAddr.setFocusableInTouchMode(false);
    //初始化AMapLocationClientOption对象
    AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
    //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    // Only one fix is taken, so applyLocation runs once per startLocation call.
    mLocationOption.setOnceLocation(true);
    // Address data is needed for the province, city, district and area code that applyLocation
    // reads.
    mLocationOption.setNeedAddress(true);
    // Mock (simulated) positions are not accepted.
    mLocationOption.setMockEnable(false);
    //给定位客户端对象设置定位参数
    locationClient.setLocationOption(mLocationOption);
    //申请地理位置权限
    permissions.request(Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
        .subscribe(this::onLocationPermission);
    //设置禁止输入空格
    InputFilter[] filters = {(source, start, end, dest, dstart, dend) -> filterSpaces(source, start, end, dest, dstart, dend)};
    // The same single filter array is shared by both password fields.
    etRegPwd.setFilters(filters);
    etRegPwdConfirm.setFilters(filters);
  }

  /**
   * 定位回调
   * @param location 定位信息
   */
  private void applyLocation(AMapLocation location) {
    com.orhanobut.logger.Logger.d(location);
    // An error code of 0 means the fix succeeded.
    if (location.getErrorCode() == 0) {
      etRegAddr.setText(location.getProvince()+location.getCity()+location.getDistrict());
      addressCode = location.getAdCode();
    } else {
      // If the fix fails, the address button is shown so the user can choose manually through
      // clickGetAddress.
      tvGetAddr.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 地理位置权限申请结果
   * @param granted 是否同意
   */
  private void onLocationPermission(Boolean granted) {
    // RxPermissions emits true only if all three permissions are granted. If any is denied, no
    // location is attempted.
    if(granted) {
      //启动定位
      locationClient.startLocation();
    }
  }

  /**
   * 过滤输入的空格
   */
  private static CharSequence filterSpaces(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    // Returning null from an InputFilter keeps the typed text as is, while a returned string
    // replaces it. For example, pasting "ab c1" inserts "abc1", and typing a single space inserts
    // nothing.
    if(source.toString().contains(" ")) {
      return source.toString().replace(" ", "");
    }
    return null;
  }

  //点击获取验证码
  @OnClick
  public void clickGetCode() {
    // The number is trimmed here, unlike in clickCommit.
    String mobileNum = etRegPhone.getText().toString().trim();
    if (!PhoneUtils.isPhoneNumber(mobileNum)) {
      etRegPhone.setError(getString(R.string.hint_phone_error));
      return;
    }
    // The loader shown here is hidden by onCodeRequestFinished when the request ends, or by
    // onCodeRequestError.
    activity.showLoading();
    // doOnTerminate fires when the sendSms stream ends. flatMap then replaces the server result
    // with the countdown stream, whose values drive updateCountdown.
    presenter.createService(MassesApi.class)
        .sendSms(mobileNum)
        .compose(new ErrorHandlingTransformer<>())
        .doOnTerminate(this::onCodeRequestFinished)
        .flatMap(RegisterFragment::createCountdown)
        .compose(bindToLifecycle())
        .subscribe(this::updateCountdown, this::onCodeRequestError);
  }

  /**
   * 获取验证码请求完成
   */
  private void onCodeRequestFinished() {
    activity.hideLoading();
    // Disabling the button prevents another request during the countdown; updateCountdown
    // re-enables it at 0.
    tvGetCode.setClickable(false);
  }

  /**
   * 获取验证码倒计时
   * @param smsCode 验证码
   */
  private static ObservableSource<Integer> createCountdown(String smsCode) {
    // The SMS result is ignored, and every successful send starts a countdown from 60.
    return Countdown.countdown(60);
  }

  /**
   * 更新获取验证码按钮
   * @param remainSeconds 剩余的秒数
   */
  private void updateCountdown(Integer remainSeconds) {
    // A value of 0 ends the countdown and restores the label and the button's clickability. Any
    // other value, such as 42, is shown through the sms_count_down format.
    if(remainSeconds == 0) {
      tvGetCode.setText(R.string.get_sms_code);
      tvGetCode.setClickable(true);
    } else {
      tvGetCode.setText(getString(R.string.sms_count_down, remainSeconds));
    }
  }

  /**
   * 获取验证码调用失败
   * @param e 错误信息
   */
  private void onCodeRequestError(Throwable e) {
    activity.hideLoading();
    e.printStackTrace();
  }

  //点击注册
  @OnClick
  public void clickCommit() {
    // These values are read without trimming, and the same strings are sent to register.
    String phone = etRegPhone.getText().toString();
    String code = etRegCode.getText().toString();
    String pwd = etRegPwd.getText().toString();
    String pwdConfirm = etRegPwdConfirm.getText().toString();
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
    //保证数字和字符都存在，且最小长度为6，最大长度为12
    Pattern letterPattern = Pattern.compile("[a-zA-Z]+");
    // find() looks for at least one run anywhere in the password, not a whole-string match.
    // "abc123" has length 6, a letter and a digit, so it passes. "abcdefg" has no digit, and "a1"
    // is too short, so both fail.
    Pattern numPattern = Pattern.compile("[0-9]+");
    Matcher letterMatcher = letterPattern.matcher(pwd);
    Matcher numMatcher = numPattern.matcher(pwd);
    boolean letterIsMatch = letterMatcher.find();
    boolean numIsMatch = numMatcher.find();
    // Because of the negation, this branch runs only when all four rules hold: length from 6 to
    // 12, a letter and a digit.
    if(!(pwd.length() < 6 || pwd.length() > 12 || !letterIsMatch || !numIsMatch)) {
      // The remaining checks run in a fixed order: confirmation present, address chosen, then
      // confirmation equal to the password.
      if (TextUtils.isEmpty(pwdConfirm)) {
        etRegPwdConfirm.setError(getString(R.string.hint_pwd_confirm_empty));
        return;
      }
      // A registration can only proceed once a location fix or a picker selection has set
      // addressCode.
      if (TextUtils.isEmpty(addressCode)) {
        etRegAddr.setError(getString(R.string.hint_addr_empty));
        return;
      }
      if (!TextUtils.equals(pwdConfirm, pwd)) {
        etRegPwdConfirm.setError(getString(R.string.hint_pwd_confirm_diff));
        return;
      }
      //调用注册api
      activity.showLoading();
      // Phone, password, code and area code are sent as entered, in this argument order.
      presenter.createService(MassesApi.class).register(phone, pwd, code, addressCode)
          .compose(new ErrorHandlingTransformer<>())
          .compose(bindToLifecycle())
          .subscribe(this::onRegisterSuccess, this::onRegisterError);
    } else {
      // Any broken password rule produces this one message.
      etRegPwd.setError(getString(R.string.hint_pwd_rule));
    }
  }

  private void onRegisterSuccess(Object o) {
    activity.hideLoading();
    ToastUtils.showToast(activity, R.string.register_success);
    // After the success toast, finishing the activity closes the registration screen.
    activity.finish();
  }

  private void onRegisterError(Throwable throwable) {
    throwable.printStackTrace();
    // On failure the error is only logged and the loader hidden; the form keeps its contents.
    activity.hideLoading();
  }

  @OnClick
  public void clickGetAddress() {
    try {
      // The whole asset is read into a string. An IOException, for example from a missing file, is
      // caught below, and then no picker appears.
      String input = cn.qqtheme.framework.util.ConvertUtils.toString(activity.getAssets().open("city.json"));
      // The TypeToken keeps the generic element type, so Gson builds Province objects rather than
      // plain maps.
      ArrayList<cn.qqtheme.framework.entity.Province> list = new Gson().fromJson(input,
          new TypeToken<List<cn.qqtheme.framework.entity.Province>>() {}.getType());
      cn.qqtheme.framework.picker.AddressPicker picker = new cn.qqtheme.framework.picker.AddressPicker(activity, list);
      // Sets the picker's initial selection, with the county left empty.
      picker.setSelectedItem("河北省", "石家庄市", "");
      picker.setOnAddressPickListener(this::onAddressPicked);
      picker.setTitleText("省市县");
      picker.show();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * 地址选中回调
   * @param province 省
   * @param city 市
   * @param county 县
   */
  private void onAddressPicked(cn.qqtheme.framework.entity.Province province, cn.qqtheme.framework.entity.City city, cn.qqtheme.framework.entity.County county) {
    etRegAddr.setText(province.getName() + city.getName() + county.getName());
    // The county's area id becomes addressCode and replaces any code from a location fix.
    addressCode = county.getAreaId();
  }

  //显示与隐藏密码
  @OnClick
  public void pwdShowHidden() {
    //Hides password.
    if (passwordShown) {
        //Sets a password transformation method on the password EditText to hide the password.
        etRegPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        //Sets passwordShown to false since password is now hidden.
        passwordShown = false;
        // The icon changes to the hidden state, matching the masked text.
        imagePwd.setImageResource(R.drawable.icon_eye_hidden);
    } //Shows password.
    else {
        //Sets a HideReturnsTransformationMethod on the password EditText to show the password.
        etRegPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        //Sets passwordShown to true since password is now visible.
        passwordShown = true;
        // The icon changes to the shown state, matching the plain text.
        imagePwd.setImageResource(R.drawable.icon_eye_show);
    }
    //Moves the cursor of the password EditText to the end of the text.
    if (!TextUtils.isEmpty(etRegPwd.getText()))
        etRegPwd.setSelection(etRegPwd.getText().toString().length());
  }

  /**
   * Works the same way as pwdShowHidden, but for the confirmation field with its own flag.
   */
  @OnClick
  public void pwdAgainShowHidden() {
    //Hides password.
    if (confirmPasswordShown) {
      //Sets a password transformation method on the confirm password EditText to hide the password.
      etRegPwdConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
      //Sets confirmPasswordShown to false since password is now hidden.
      confirmPasswordShown = false;
      imagePwdAgain.setImageResource(R.drawable.icon_eye_hidden);
    } //Shows password.
    else {
      //Sets a HideReturnsTransformationMethod on the confirm password EditText to show the password.
      etRegPwdConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
      //Sets confirmPasswordShown to true since password is now visible.
      confirmPasswordShown = true;
      imagePwdAgain.setImageResource(R.drawable.icon_eye_show);
    }
    //Moves the cursor of the confirm password EditText to the end of the text.
    if (!TextUtils.isEmpty(etRegPwdConfirm.getText()))
      etRegPwdConfirm.setSelection(etRegPwdConfirm.getText().toString().length());
  }
}
