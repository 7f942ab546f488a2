/*
 * Stand-in for the Xiaohongshu share SDK (com.xingin.xhssharesdk.core.XhsShareSdk): registerApp keeps
 * the app key and config (an empty key is refused); shareNote hands the note's text and image uris
 * to the Xiaohongshu app through an ACTION_SEND intent and tells the share callback whether an
 * activity took it.
 */
package com.xingin.xhssharesdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.xingin.xhssharesdk.callback.XhsShareCallback;
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback;
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;

import java.util.ArrayList;

public class XhsShareSdk {
    public static final String XHS_PACKAGE = "com.xingin.xhs";
    public static final int ERROR_EMPTY_APP_KEY = -1;
    public static final int ERROR_NOT_REGISTERED = -2;
    public static final int ERROR_NO_APP = -3;

    private static String sAppKey;
    private static XhsShareGlobalConfig sConfig;
    private static XhsShareCallback sShareCallback;

    public static void registerApp(Context context, String appKey, XhsShareGlobalConfig config, XhsShareRegisterCallback callback) {
        if (TextUtils.isEmpty(appKey)) {
            callback.onError(ERROR_EMPTY_APP_KEY, "appKey is empty", null);
            return;
        }
        sAppKey = appKey;
        sConfig = config;
        callback.onSuccess();
    }

    public static void setShareCallback(XhsShareCallback callback) {
        sShareCallback = callback;
    }

    public static void shareNote(Activity activity, XhsNote note) {
        ArrayList<Uri> uris = new ArrayList<>();
        if (note.getImageInfo() != null) {
            for (XhsImageResourceBean image : note.getImageInfo().getImages()) {
                uris.add(image.getUri());
            }
        }
        Intent intent = new Intent(uris.size() > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND)
                .setPackage(XHS_PACKAGE)
                .setType(uris.isEmpty() ? "text/plain" : "image/*")
                .putExtra(Intent.EXTRA_SUBJECT, note.getTitle())
                .putExtra(Intent.EXTRA_TEXT, note.getContent())
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (uris.size() == 1) {
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else if (uris.size() > 1) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }

        if (sAppKey == null) {
            fail(intent, ERROR_NOT_REGISTERED, "share sdk is not registered");
        } else if (intent.resolveActivity(activity.getPackageManager()) == null) {
            fail(intent, ERROR_NO_APP, "no app takes the note");
        } else {
            activity.startActivity(intent);
            if (sShareCallback != null) {
                sShareCallback.onSuccess(intent.getAction());
            }
        }
    }

    private static void fail(Intent intent, int errorCode, String errorMsg) {
        if (sShareCallback != null) {
            sShareCallback.onError(intent.getAction(), errorCode, errorMsg, null);
        }
    }
}
