/*
 * Declares an empty class with no fields or methods.
 */
package app.wechat.bind.api;

public class WechatApiHolder {
}
