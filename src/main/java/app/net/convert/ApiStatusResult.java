package app.net.convert;

public class ApiStatusResult {

    @g.k.c.v.c_2("status")
    public int status;
    /**
     * The JSON key is "message", with "msg" listed as the alternate.
     */
    @g.k.c.v.c_2(value = "message", alternate = "msg")
    public String message;


    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
