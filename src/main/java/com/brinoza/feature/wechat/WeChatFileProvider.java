package com.brinoza.feature.wechat;

import d.i.e.c_2;

/**
 * Empty subclass; it serves only as a distinct class name that a manifest provider entry can name.
 */
public class WeChatFileProvider extends c_2 {
}
