/*
 * Retrofit declarations of the account endpoints, each returning an Observable of the server's
 * ApiResponse wrapper. @Query values travel in the URL and @Field values in the form-encoded body.
 * Retrofit accepts @Field only in a @FormUrlEncoded method, so only the methods with a @Field
 * carry that annotation. The two methods named register are overloads told apart by their
 * parameter lists. The six-argument one posts to the login path and yields an Account; the
 * three-argument one posts a password reset.
 */
package app.account.model;

import io.reactivex.Observable;

import app.net.convert.ApiResponse;
import app.net.convert.ApiStatusResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The paths are relative, so they resolve against the base URL the client was built with.
 */
public interface AccountApi {
    /**
     * Registers with an invite code. The register form's third field (its password) goes as loginName, in the body.
     */
    @FormUrlEncoded
    @POST("commonUpdate/inviteCodeRegister")
    Observable<ApiResponse<StatusResult>> registerWithConfirm(@Query("phone") String phone, @Query("name") String name,
                                                       @Field("loginName") String password, @Query("inviteCode") String inviteCode);

    /**
     * 登录
     *
     * @param password             密码
     */
    @FormUrlEncoded
    @POST("commonSelect/login")
    Observable<ApiResponse<Account>> register(@Query("username") String uuid,
                                    @Field("password") String password,
                                    @Query("type") String identity,
                                    @Query("phoneModel") String mobile_phone_version,
                                    @Query("fip") String ip,
                                    @Query("loginRegion") String cityManageAddress);


    /**
     * 找回密码
     *
     * @param pwd        手机
     * @param phoneCode  验证码
     * @param repeatPwd  密码
     */
    @FormUrlEncoded
    @POST("commonUpdate/findBackPassword")
    Observable<ApiResponse<ApiStatusResult>> register(@Query("phone") String pwd,
                                                    @Query("inputCode") String phoneCode,
                                                    @Field("password") String repeatPwd);

    /**
     * 获取个人信息
     *
     * @param id   用户id
     */
    @POST("commonSelect/getUserInfo")
    Observable<ApiResponse<Account>> getUserInfo(@Query("userId") String id, @Query("cityCompany") String cityId);


    /**
     * The single argument goes out as the "type" query parameter, and the body parses as a Notice.
     */
    @POST("commonSelect/relevantManageDetails")
    Observable<ApiResponse<Notice>> getNotice(@Query("type") String uuid);


    /**
     * 获取验证码
     *
     * @param phone 用户手机号
     */
    @POST("commonSelect/sendCode")
    Observable<ApiResponse<ApiStatusResult>> getCode(@Query("phone") String phone,
                                              @Query("type") String type);


}
