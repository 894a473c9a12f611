package app.wechat;

/**
 * Posted on EventBus for every response WeChat sends back: its command type (1 is an auth
 * request) and whether it succeeded.
 */
public class WeChatRespEvent {

    private final int type;
    private final boolean success;

    public WeChatRespEvent(int type, boolean success) {
        this.type = type;
        this.success = success;
    }

    public int getType() {
        return type;
    }

    public boolean isSuccess() {
        return success;
    }
}
