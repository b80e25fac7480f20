package com.brirelin.policecall.net;

import b.a.i_2;

import com.brirelin.libcore.net.rest.BaseCallModel;
import com.brirelin.policecall.bean.AcceptRegion;
import com.brirelin.policecall.bean.BJHistroy;
import com.brirelin.policecall.bean.LoginReq;

import d.b.a_2;
import d.b.c_2;
import d.b.e;
import d.b.o;

import java.util.List;

import okhttp3.ab;

/**
 * Keep each quoted key exactly as written when renaming parameters; several pairs differ, e.g.
 * first goes with "Page", rows with "Size", and the device id rid with "registrationid" in login
 * but "cellcore" in register.
 */
public interface MassesApi {

    /**
     * 检查apk版本更新
     */
    @e
    @o(a = "apk/readApk")
    i_2<BaseCallModel<Object>> checkApkVersion(@c_2(a = "versioncode") int versioncode);

    /**
     * 获取报警记录
     */
    @e
    @o(a = "alarm/findAlarm")
    i_2<BaseCallModel<List<BJHistroy>>> findAlarm(@c_2(a = "Page") int first, @c_2(a = "Size") int rows);

    /**
     * 发送验证码
     */
    @e
    @o(a = "masses/sendSms")
    i_2<BaseCallModel<String>> sendSms(@c_2(a = "accountNumber") String phoneNum);

    /**
     * Carries the old and new password under massesPassword and massesPasswordTo. massesPassword
     * means the new password in register and resetPassword but the old one here. Unlike
     * resetPassword, there is no accountNumber or massesVerifica parameter.
     */
    @e
    @o(a = "masses/resetTo")
    i_2<BaseCallModel<Object>> resetPasswordTo(
            @c_2(a = "massesPassword") String oldPassword, @c_2(a = "massesPasswordTo") String newPassword);

    /**
     * 登录
     *
     * @param phoneNum 手机号
     * @param password 密码
     * @param rid      机器码
     */
    @e
    @o(a = "masses/login")
    i_2<BaseCallModel<LoginReq>> login(@c_2(a = "accountNumber") String phoneNum,
                                                   @c_2(a = "massesPassword") String password,
                                                   @c_2(a = "registrationid") String rid);

    /**
     * 注册
     *
     * @param phoneNum 手机号
     * @param password 密码
     * @param code     验证码
     * @param rid      机器码
     */
    @e
    @o(a = "masses/register")
    i_2<BaseCallModel<Object>> register(@c_2(a = "accountNumber") String phoneNum,
                                           @c_2(a = "massesPassword") String password,
                                           @c_2(a = "massesVerifica") String code,
                                           @c_2(a = "cellcore") String rid);

    /**
     * 上传导入数据
     */
    @o(a = "import/upload")
    i_2<BaseCallModel<Object>> uploadImport(@a_2 ab body);

    /**
     * 找回密码获取验证码
     */
    @e
    @o(a = "masses/resetSend")
    i_2<BaseCallModel<String>> sendResetCode(@c_2(a = "accountNumber") String phoneNum);

    /**
     * 保存报警记录
     *
     * @param type  报警类型
     */
    @e
    @o(a = "alarm/save")
    i_2<BaseCallModel<Object>> saveAlarm(
            @c_2(a = "dutySfdz") String state,
            @c_2(a = "dutyAlarmLb") String type);

    /**
     * 重置密码
     *
     * @param phoneNum 手机号
     * @param password 密码
     * @param code     验证码
     */
    @e
    @o(a = "masses/reset")
    i_2<BaseCallModel<Object>> resetPassword(
            @c_2(a = "accountNumber") String phoneNum
            , @c_2(a = "massesPassword") String password
            , @c_2(a = "massesVerifica") String code);

    /**
     * 获取受理区域
     */
    @e
    @o(a = "xs/getCityByCode")
    i_2<BaseCallModel<List<AcceptRegion>>> getCityByCode(@c_2(a = "code") String code);
}
