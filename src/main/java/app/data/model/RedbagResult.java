/*
 * Gson model for a redbag payment response whose snake_case keys, such as mch_id, nonce_str and
 * prepay_id, map to camelCase fields. The key package goes into packageName because package is a
 * reserved word in Java.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class RedbagResult {

    @SerializedName("appid")
    private String appid;

    @SerializedName("mch_id")
    private String mchId;

    @SerializedName("nonce_str")
    private String nonceStr;

    @SerializedName("prepay_id")
    private String prepayId;

    @SerializedName("redbagOrder")
    private String redbagOrder;

    @SerializedName("redbagId")
    private String redbagId;

    /**
     * redbagId, return_code, return_msg, result_code and trade_type are parsed but have no
     * getters, so nothing reads them through this class.
     */
    @SerializedName("return_code")
    private String returnCode;

    @SerializedName("return_msg")
    private String returnMsg;

    @SerializedName("result_code")
    private String resultCode;

    @SerializedName("sign")
    private String sign;

    /**
     * timestamp is kept as a string as sent, not parsed to a number.
     */
    @SerializedName("timestamp")
    private String timestamp;

    @SerializedName("package")
    private String packageName;

    @SerializedName("trade_type")
    private String tradeType;

    public String getAppid() {
        return appid;
    }

    public String getMchId() {
        return mchId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getRedbagOrder() {
        return redbagOrder;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageName() {
        return packageName;
    }
}
