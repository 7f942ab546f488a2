package com.pelterex.com;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int contents_text = 0x7f040004;

        public static final int defaultColor = 0x7f040005;

        public static final int encode_view = 0x7f04000b;

        public static final int np_semi_transparent = 0x7f040074;

        public static final int np_topbar_color = 0x7f040075;

        public static final int np_transparent = 0x7f040076;

        public static final int possible_result_points = 0x7f040077;

        public static final int react = 0x7f040079;

        public static final int result_minor_text = 0x7f04007b;

        public static final int result_points = 0x7f04007c;

        public static final int result_text = 0x7f04007d;

        public static final int result_view = 0x7f04007e;

        public static final int scanLineColor = 0x7f040086;

        public static final int status_text = 0x7f04008c;

        public static final int viewfinder_mask = 0x7f040091;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f050000;

        public static final int activity_vertical_margin = 0x7f050001;

        public static final int toolBarHeight = 0x7f0500b7;
    }

    public final static class drawable {
        public static final int ic_back = 0x7f06003c;

        public static final int ic_close = 0x7f06003d;

        public static final int ic_open = 0x7f06003e;

        public static final int ic_photo = 0x7f06003f;

        public static final int np_webview_back_button_normal = 0x7f06012c;

        public static final int np_webview_close_button_normal = 0x7f06012d;

        public static final int np_webview_forward_button_normal = 0x7f06012e;

        public static final int np_webview_reload_button_normal = 0x7f06012f;
    }

    public final static class id {
        public static final int np_progressbar_bottom_spacer = 0x7f070115;

        public static final int np_progressbar_root = 0x7f070116;

        public static final int np_progressbar_spinner = 0x7f070117;

        public static final int np_toolbar_back = 0x7f070118;

        public static final int np_toolbar_close = 0x7f070119;

        public static final int np_toolbar_forward = 0x7f07011a;

        public static final int np_toolbar_reload = 0x7f07011b;

        public static final int np_toolbar_top_spacer = 0x7f07011c;

        public static final int np_topbar_layout = 0x7f07011d;

        public static final int np_webview = 0x7f07011e;

        public static final int np_webview_closebutton = 0x7f07011f;

        public static final int np_webview_frameLayout = 0x7f070120;

        public static final int np_webview_root_layout = 0x7f070121;
    }

    public final static class layout {
        public static final int np_progressbar_layout = 0x7f090064;

        public static final int np_webview_layout = 0x7f090065;
    }

    public final static class raw {
        public static final int beep = 0x7f0b0000;
    }

    public static final class string {
        public static final int app_name = 0x7f0c0005;

        public static final int button_ok = 0x7f0c0006;

        public static final int close_flash = 0x7f0c0007;

        public static final int gallery = 0x7f0c0039;

        public static final int msg_camera_framework_bug = 0x7f0c01bb;

        public static final int open_flash = 0x7f0c01bc;

        public static final int scan_code = 0x7f0c01c1;

        public static final int scan_failed_tip = 0x7f0c01c2;
    }
}
