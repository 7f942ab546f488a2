package com.torbenix.unitysdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies files out of the app's assets, e.g. "data/version.txt" to localPath/version.txt, or the
 * folder "data" with everything in it to localPath/data.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * Returns false when an asset cannot be read or written.
     */
    public static boolean copyAssets(Context context, String assetsPath, String localPath) {
        try {
            copy(context.getAssets(), assetsPath, new File(localPath, new File(assetsPath).getName()));
            return true;
        } catch (IOException e) {
            Log.e(TAG, "copy asset " + assetsPath + " failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * An asset with entries of its own is a folder and is copied recursively; any other asset is
     * copied as a file.
     */
    private static void copy(AssetManager assets, String assetsPath, File target) throws IOException {
        String[] children = assets.list(assetsPath);
        if (children != null && children.length > 0) {
            for (String child : children) {
                copy(assets, assetsPath + "/" + child, new File(target, child));
            }
            return;
        }
        target.getParentFile().mkdirs();
        try (InputStream in = assets.open(assetsPath); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
