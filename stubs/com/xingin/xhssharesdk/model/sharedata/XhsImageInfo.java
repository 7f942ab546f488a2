/*
 * Stand-in for the Xiaohongshu share SDK's images of a note (com.xingin.xhssharesdk.model.sharedata.XhsImageInfo).
 */
package com.xingin.xhssharesdk.model.sharedata;

import java.util.List;

public class XhsImageInfo {
    private final List<XhsImageResourceBean> mImages;

    public XhsImageInfo(List<XhsImageResourceBean> images) {
        mImages = images;
    }

    public List<XhsImageResourceBean> getImages() {
        return mImages;
    }
}
