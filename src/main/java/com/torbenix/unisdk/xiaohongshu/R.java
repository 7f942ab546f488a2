package com.torbenix.unisdk.xiaohongshu;

public final class R {
    private R() {}

    public static final class layout {
        /**
         * 小红书分享activity页面.
         */
        public static final int activity_xhs_share = 0x7f090026;
    }
}
