package app.net.convert;

/**
 * @desc： 返回json统一封装
 */

public class ApiResponse<T> {

    @g.k.c.v.c_2("code")
    private int code;
    /**
     * The key is "msg" here with "message" as the alternate, the opposite order to
     * ApiStatusResult.
     */
    @g.k.c.v.c_2(value = "msg", alternate = "message")
    private String msg;
    @g.k.c.v.c_2("data")
    private T data;

    public int getCode() {
        return code;
    }


    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
