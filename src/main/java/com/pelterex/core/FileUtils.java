/*
 * Reads files from the app's assets through the AssetManager that init stores, so init must run
 * before any asset call. getFileContent reads a whole asset into memory in 8 KB chunks,
 * getFileText decodes that result as UTF-8, and isFileExists only tries to open the asset. The
 * version code and the package name come from the Context that is passed in.
 */
package com.pelterex.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 读取 app assets 中的游戏文件, 以及包信息
 */
public class FileUtils {
    private static AssetManager assetManager;

    public static void init(AssetManager manager) {
        assetManager = manager;
    }

    /** 读不到时返回 null */
    public static byte[] getFileContent(String fileName, Context context) {
        // try-with-resources closes the stream whether the read succeeds or fails.
        try (InputStream in = assetManager.open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 only at the end of the stream, and each pass copies just the len
            // bytes that were filled, not the whole buffer.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            Log.w("FileUtils", "读取文件失败: " + fileName + ", " + e.getMessage());
            // Returns null rather than an empty array, so a missing asset stays distinct from an
            // empty one, which returns a zero-length array.
            return null;
        }
    }

    public static String getFileText(String fileName, Context context) {
        byte[] data = getFileContent(fileName, context);
        // A null from getFileContent passes through as null instead of being decoded.
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public static boolean isFileExists(String fileName, Context context) {
        try (InputStream in = assetManager.open(fileName)) {
            // The stream is opened and closed at once. Any IOException, not only a missing asset,
            // makes the method answer false.
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
        // NameNotFoundException is passed on to the caller instead of being caught here.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }
}
