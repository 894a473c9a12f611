package app.wechat;

/**
 * Posted on EventBus when WeChat answers a payment: its error code (0 paid).
 */
public class WeChatPayEvent {

    private final int code;

    public WeChatPayEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
