/*
 * Stand-in for the unified SDK's file provider (com.torbenix.ejoysdk.EjoyFileProvider): its
 * authority (the app's package + ".ejoy.fileprovider"), its cache folder and the content uri it
 * gives a local file under that authority.
 */
package com.torbenix.ejoysdk;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;

public class EjoyFileProvider {
    public static String getFileProviderAuthorities(Context context) {
        return context.getPackageName() + ".ejoy.fileprovider";
    }

    public static String getCachePath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    public static Uri getFileUri(Context context, File file) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                .authority(getFileProviderAuthorities(context))
                .path(file.getAbsolutePath())
                .build();
    }
}
