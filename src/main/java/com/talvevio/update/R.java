package com.talvevio.update;

public final class R {

    public static final class attr {
        public static final int riv_border_color = 0x7f0401fb;
        public static final int riv_border_width = 0x7f0401fc;
        public static final int riv_corner_radius = 0x7f0401fd;
        public static final int riv_corner_radius_bottom_left = 0x7f0401fe;
        public static final int riv_corner_radius_bottom_right = 0x7f0401ff;
        public static final int riv_corner_radius_top_left = 0x7f040200;
        public static final int riv_corner_radius_top_right = 0x7f040201;
        public static final int riv_mutate_background = 0x7f040202;
        public static final int riv_oval = 0x7f040203;
        public static final int riv_tile_mode = 0x7f040204;
        public static final int riv_tile_mode_x = 0x7f040205;
        public static final int riv_tile_mode_y = 0x7f040206;
    }
    public static final class dimen {
        public static final int button_radius = 0x7f07007b;
    }
    public static final class drawable {
        public static final int dialog_bg = 0x7f0800d7;
        public static final int prograssbar = 0x7f080413;
        public static final int shape_bg = 0x7f080431;
    }
    public static final class id {
        public static final int clamp = 0x7f0900b7;
        public static final int mirror = 0x7f090258;
        public static final int percent = 0x7f090290;
        public static final int progressbar = 0x7f0902b0;
        public static final int repeat = 0x7f0902d1;
        public static final int tv_cancle = 0x7f09037a;
        public static final int tv_ok = 0x7f090384;
        public static final int tv_state = 0x7f090389;
        public static final int tv_title = 0x7f09038d;
        public static final int tv_update_log = 0x7f09038e;
        public static final int tv_versionName = 0x7f090390;
    }
    public static final class layout {
        public static final int dialog_install = 0x7f0c0076;
        public static final int dialog_progress = 0x7f0c0079;
        public static final int dialog_update = 0x7f0c007a;
    }
    public static final class string {
        public static final int app_name = 0x7f110020;
        public static final int define_roundedimageview = 0x7f1100bd;
        public static final int library_roundedimageview_author = 0x7f11013c;
        public static final int library_roundedimageview_authorWebsite = 0x7f11013d;
        public static final int library_roundedimageview_isOpenSource = 0x7f11013e;
        public static final int library_roundedimageview_libraryDescription = 0x7f11013f;
        public static final int library_roundedimageview_libraryName = 0x7f110140;
        public static final int library_roundedimageview_libraryVersion = 0x7f110141;
        public static final int library_roundedimageview_libraryWebsite = 0x7f110142;
        public static final int library_roundedimageview_licenseId = 0x7f110143;
        public static final int library_roundedimageview_repositoryLink = 0x7f110144;
    }
    public static final class style {
        public static final int dialogsign = 0x7f1201fb;
    }
    public static final class styleable {
        public static final int[] RoundedImageView = { 0x0101011d, 0x7f0401fb, 0x7f0401fc, 0x7f0401fd, 0x7f0401fe, 0x7f0401ff, 0x7f040200, 0x7f040201, 0x7f040202, 0x7f040203, 0x7f040204, 0x7f040205, 0x7f040206 };
        public static final int RoundedImageView_android_scaleType = 0;
        public static final int RoundedImageView_riv_border_color = 1;
        public static final int RoundedImageView_riv_border_width = 2;
        public static final int RoundedImageView_riv_corner_radius = 3;
        public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;
        public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;
        public static final int RoundedImageView_riv_corner_radius_top_left = 6;
        public static final int RoundedImageView_riv_corner_radius_top_right = 7;
        public static final int RoundedImageView_riv_mutate_background = 8;
        public static final int RoundedImageView_riv_oval = 9;
        public static final int RoundedImageView_riv_tile_mode = 10;
        public static final int RoundedImageView_riv_tile_mode_x = 11;
        public static final int RoundedImageView_riv_tile_mode_y = 12;
    }
}
