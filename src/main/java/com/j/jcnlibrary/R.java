package com.j.jcnlibrary;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int black=2131034164;
        public static int white=2131035061;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int option_view_height=2131100699;
        public static int option_view_margin_start=2131100700;
        public static int option_view_margin_top=2131100701;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int common_btn_bg=2131165339;
        public static int dialog_bg=2131165439;
        public static int icon_dh=2131165464;
        public static int icon_dh_xz=2131165465;
        public static int white_frame_bg=2131166052;
        public static int yw_1222_baichuan=2131166061;
    }

    public static final class id {
        private id() {
        }

        public static int button=2131230867;
        public static int content_textView=2131230921;
        public static int iv_close=2131231108;
        public static int iv_icon=2131231112;
        public static int title_textView=2131232137;
    }

    public static final class layout {
        private layout() {
        }

        public static int ad_option_view=2131427377;
        public static int bottom_sheet_dialog_layout=2131427383;
    }

    public static final class string {
        private string() {
        }

        public static int quick_login_btn_text=2131821274;
        public static int quick_login_other_btn_text=2131821275;
        public static int quick_login_privacy_text_one=2131821276;
        public static int quick_login_privacy_text_one_link=2131821277;
        public static int quick_login_privacy_text_start=2131821278;
        public static int quick_login_privacy_text_two=2131821279;
        public static int quick_login_privacy_text_two_link=2131821280;
        public static int quick_login_second_dialog_button=2131821281;
        public static int quick_login_second_dialog_title=2131821282;
    }

    public static final class style {
        private style() {
        }

        public static int CustomBottomSheetDialogTheme=2131886380;
        public static int JcnActivityTheme=2131886403;
    }

    public static final class xml {
        private xml() {
        }

        public static int jcn_file_paths=2132017157;
    }
}
