/*
 * Stand-in for the Xiaohongshu share SDK's note (com.xingin.xhssharesdk.model.sharedata.XhsNote):
 * title, text and, optionally, images.
 */
package com.xingin.xhssharesdk.model.sharedata;

public class XhsNote {
    private String mTitle;
    private String mContent;
    private XhsImageInfo mImageInfo;

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setImageInfo(XhsImageInfo imageInfo) {
        mImageInfo = imageInfo;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public XhsImageInfo getImageInfo() {
        return mImageInfo;
    }
}
