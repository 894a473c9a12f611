package app.account.model;

import h.a.f_2;

import app.net.convert.ApiResponse;
import app.net.convert.ApiStatusResult;

import o.a0.o_2;
import o.a0.t;

public interface AccountApi {
    @o_2("commonUpdate/inviteCodeRegister")
    f_2<ApiResponse<StatusResult>> registerInviteCode(@t("name") String name, @t("phone") String phone,
                                                      @t("loginName") String loginName, @t("inviteCode") String inviteCode);

    /**
     * 登录
     *
     * @param password             密码
     */
    @o_2("commonSelect/login")
    f_2<ApiResponse<Account>> login(@t("username") String uuid,
                                    @t("password") String password,
                                    @t("type") String identity,
                                    @t("phoneModel") String mobile_phone_version,
                                    @t("fip") String ip,
                                    @t("loginRegion") String cityManageAddress);


    /**
     * 找回密码
     *
     * @param pwd        手机
     * @param phoneCode  验证码
     * @param repeatPwd  密码
     */
    @o_2("commonUpdate/findBackPassword")
    f_2<ApiResponse<ApiStatusResult>> resetPassword(@t("phone") String pwd,
                                                    @t("inputCode") String phoneCode,
                                                    @t("password") String repeatPwd);

    /**
     * 获取个人信息
     *
     * @param id   用户id
     */
    @o_2("commonSelect/getUserInfo")
    f_2<ApiResponse<Account>> getUserInfo(@t("userId") String id, @t("cityCompany") String cityId);


    @o_2("commonSelect/relevantManageDetails")
    f_2<ApiResponse<Notice>> getRelevantManageDetails(@t("type") String uuid);


    /**
     * 获取验证码
     *
     * @param phone 用户手机号
     */
    @o_2("commonSelect/sendCode")
    f_2<ApiResponse<ApiStatusResult>> getCode(@t("phone") String phone,
                                              @t("type") String type);


}
