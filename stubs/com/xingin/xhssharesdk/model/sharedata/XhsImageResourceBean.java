/*
 * Stand-in for the Xiaohongshu share SDK's image of a note (com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean).
 */
package com.xingin.xhssharesdk.model.sharedata;

import android.net.Uri;

public class XhsImageResourceBean {
    private final Uri mUri;

    public XhsImageResourceBean(Uri uri) {
        mUri = uri;
    }

    public Uri getUri() {
        return mUri;
    }
}
