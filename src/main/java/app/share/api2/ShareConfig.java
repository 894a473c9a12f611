package app.share.api2;

public class ShareConfig {

    /**
     * Filled from the "ClientKey" entry of the JSON config asset.
     */
    @g.k.c.v.c_2("ClientKey")
    private String clientKey;

    public String getClientKey() {
        return clientKey;
    }
}
