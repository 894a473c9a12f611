package com.brinoza.business.upgrade;

import d.i.e.c_2;

/**
 * 为了兼容Android 7
 */
public class UpgradeFileProvider extends c_2 {
}
