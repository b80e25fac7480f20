package com.brirelin.policecall.net;

import io.reactivex.Observable;

import com.brirelin.libcore.net.rest.BaseCallModel;
import com.brirelin.policecall.bean.AcceptRegion;
import com.brirelin.policecall.bean.BJHistroy;
import com.brirelin.policecall.bean.LoginReq;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.List;

import okhttp3.RequestBody;

/**
 * Keep each quoted key exactly as written when renaming parameters; several pairs differ, e.g.
 * page goes with "Page", rows with "Size", and the device id rid with "registrationid" in login
 * but "cellcore" in register.
 */
public interface MassesApi {

    /**
     * 检查apk版本更新
     */
    @FormUrlEncoded
    @POST("apk/readApk")
    Observable<BaseCallModel<Object>> checkApkVersion(@Field("versioncode") int versioncode);

    /**
     * 获取报警记录
     */
    @FormUrlEncoded
    @POST("alarm/findAlarm")
    Observable<BaseCallModel<List<BJHistroy>>> findAlarm(@Field("Page") int page, @Field("Size") int rows);

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("masses/sendSms")
    Observable<BaseCallModel<String>> sendSms(@Field("accountNumber") String phoneNum);

    /**
     * Carries the old and new password under massesPassword and massesPasswordTo. massesPassword
     * means the new password in register and resetPassword but the old one here. Unlike
     * resetPassword, there is no accountNumber or massesVerifica parameter.
     */
    @FormUrlEncoded
    @POST("masses/resetTo")
    Observable<BaseCallModel<Object>> resetPasswordTo(
            @Field("massesPassword") String oldPassword, @Field("massesPasswordTo") String newPassword);

    /**
     * 登录
     *
     * @param phoneNum 手机号
     * @param password 密码
     * @param rid      机器码
     */
    @FormUrlEncoded
    @POST("masses/login")
    Observable<BaseCallModel<LoginReq>> login(@Field("accountNumber") String phoneNum,
                                                   @Field("massesPassword") String password,
                                                   @Field("registrationid") String rid);

    /**
     * 注册
     *
     * @param phoneNum 手机号
     * @param password 密码
     * @param code     验证码
     * @param rid      机器码
     */
    @FormUrlEncoded
    @POST("masses/register")
    Observable<BaseCallModel<Object>> register(@Field("accountNumber") String phoneNum,
                                           @Field("massesPassword") String password,
                                           @Field("massesVerifica") String code,
                                           @Field("cellcore") String rid);

    /**
     * 上传导入数据
     */
    @POST("import/upload")
    Observable<BaseCallModel<Object>> uploadImport(@Body RequestBody body);

    /**
     * 找回密码获取验证码
     */
    @FormUrlEncoded
    @POST("masses/resetSend")
    Observable<BaseCallModel<String>> sendResetCode(@Field("accountNumber") String phoneNum);

    /**
     * 保存报警记录
     *
     * @param type  报警类型
     */
    @FormUrlEncoded
    @POST("alarm/save")
    Observable<BaseCallModel<Object>> saveAlarm(
            @Field("dutySfdz") String state,
            @Field("dutyAlarmLb") String type);

    /**
     * 重置密码
     *
     * @param phoneNum 手机号
     * @param password 密码
     * @param code     验证码
     */
    @FormUrlEncoded
    @POST("masses/reset")
    Observable<BaseCallModel<Object>> resetPassword(
            @Field("accountNumber") String phoneNum
            , @Field("massesPassword") String password
            , @Field("massesVerifica") String code);

    /**
     * 获取受理区域
     */
    @FormUrlEncoded
    @POST("xs/getCityByCode")
    Observable<BaseCallModel<List<AcceptRegion>>> getCityByCode(@Field("code") String code);
}
