/*
 * Stand-in for the Xiaohongshu share SDK's tools (com.xingin.xhssharesdk.XhsShareSdkTools): a note can
 * be shared (code 0) when the Xiaohongshu app is installed.
 */
package com.xingin.xhssharesdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.xingin.xhssharesdk.core.XhsShareSdk;
import com.xingin.xhssharesdk.model.other.VersionCheckResult;

public class XhsShareSdkTools {
    public static final int CODE_APP_NOT_INSTALLED = 1;

    public static VersionCheckResult isSupportShareNote(Context context) {
        try {
            context.getPackageManager().getPackageInfo(XhsShareSdk.XHS_PACKAGE, 0);
            return new VersionCheckResult(0, null);
        } catch (PackageManager.NameNotFoundException e) {
            return new VersionCheckResult(CODE_APP_NOT_INSTALLED, "Xiaohongshu app is not installed");
        }
    }
}
