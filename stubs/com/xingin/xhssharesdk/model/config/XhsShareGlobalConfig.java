/*
 * Stand-in for the Xiaohongshu share SDK's global config (com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig).
 */
package com.xingin.xhssharesdk.model.config;

public class XhsShareGlobalConfig {
    private String mFileProviderAuthority;
    private String mCacheDirPath;

    public void setFileProviderAuthority(String authority) {
        mFileProviderAuthority = authority;
    }

    public void setCacheDirPath(String path) {
        mCacheDirPath = path;
    }
}
