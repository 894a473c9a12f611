package com.brinoza.business.upgrade;

import androidx.core.content.FileProvider;

/**
 * 为了兼容Android 7
 */
public class UpgradeFileProvider extends FileProvider {
}
