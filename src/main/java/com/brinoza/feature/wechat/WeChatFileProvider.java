/*
 * Empty FileProvider subclass that can be declared as its own manifest provider.
 */
package com.brinoza.feature.wechat;

import androidx.core.content.FileProvider;

public class WeChatFileProvider extends FileProvider {
}
