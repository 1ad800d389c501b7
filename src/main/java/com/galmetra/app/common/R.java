package com.galmetra.app.common;

public final class R {
    private R() {}

    public static final class anim {
        public static int anim_slide_in_bottom = 0x7f01000c;
        public static int anim_slide_in_top = 0x7f01000f;
        public static int anim_slide_out_bottom = 0x7f010010;
        public static int anim_slide_out_top = 0x7f010013;

        private anim() {}
    }

    public static final class array {
        public static int cake_names = 0x7f030000;

        private array() {}
    }

    public static final class color {
        public static int colorABC = 0x7f06002d;
        public static int colorAccent = 0x7f06002f;
        public static int colorBlack = 0x7f060030;
        public static int colorBody = 0x7f060031;
        public static int colorConfirm = 0x7f060032;
        public static int colorNotConfirm = 0x7f060033;
        public static int colorPrimary = 0x7f060034;
        public static int colorPrimaryDark = 0x7f060035;
        public static int colorPushBar = 0x7f060036;
        public static int colorPushGray = 0x7f060037;
        public static int colorWhite = 0x7f060038;

        private color() {}
    }

    public static final class drawable {
        public static int btn_exit_w_nor = 0x7f080081;
        public static int frame = 0x7f0800a3;
        public static int ic_launcher_foreground = 0x7f0800ab;

        private drawable() {}
    }

    public static final class id {
        public static int const_barcode_popup_body = 0x7f0a0082;
        public static int constraintLayout1 = 0x7f0a0089;
        public static int edit_barcode_popup_input = 0x7f0a00bb;
        public static int img_barcode_close = 0x7f0a00ef;
        public static int img_barcode_frame = 0x7f0a00f0;
        public static int txt_barcode_comment = 0x7f0a0212;
        public static int txt_barcode_input = 0x7f0a0213;
        public static int txt_barcode_popup_cancel = 0x7f0a0214;
        public static int txt_barcode_popup_confirm = 0x7f0a0215;
        public static int txt_barcode_popup_explain = 0x7f0a0216;
        public static int txt_barcode_title = 0x7f0a0217;
        public static int view_barcode_popup_bar = 0x7f0a023c;
        public static int zxing_barcode_scanner = 0x7f0a025e;
        public static int zxing_barcode_surface = 0x7f0a025f;
        public static int zxing_viewfinder_view = 0x7f0a0269;

        private id() {}
    }

    public static final class layout {
        public static int activity_barcode = 0x7f0d001d;
        public static int activity_barcode_popup = 0x7f0d001e;
        public static int custom_barcode_scanner = 0x7f0d0025;

        private layout() {}
    }

    public static final class string {
        public static int CLOSE = 0x7f110000;
        public static int SETTING = 0x7f110001;
        public static int agree = 0x7f11001d;
        public static int agree2 = 0x7f11001e;
        public static int alert = 0x7f11001f;
        public static int ask_event_push = 0x7f110026;
        public static int ask_event_push2 = 0x7f110027;
        public static int ask_event_push3 = 0x7f110028;
        public static int ask_event_push4 = 0x7f110029;
        public static int ask_push = 0x7f11002a;
        public static int ask_push2 = 0x7f11002b;
        public static int call_gate_permission_info1_1 = 0x7f110032;
        public static int call_gate_permission_info1_1_1 = 0x7f110033;
        public static int call_gate_permission_info1_2 = 0x7f110034;
        public static int call_gate_permission_info_title = 0x7f110035;
        public static int cancel = 0x7f110036;
        public static int cert_num = 0x7f110037;
        public static int close = 0x7f11003c;
        public static int confirm = 0x7f110056;
        public static int confirm_store = 0x7f110057;
        public static int disagree = 0x7f11005b;
        public static int disagree2 = 0x7f11005c;
        public static int finger_event = 0x7f11006e;
        public static int finish_message = 0x7f11006f;
        public static int network_unstable = 0x7f1100e8;
        public static int next_time = 0x7f1100e9;
        public static int no_goods_code_message = 0x7f1100ea;
        public static int no_phone_number = 0x7f1100eb;
        public static int permission_alaram2 = 0x7f1100f1;
        public static int permission_alaram3 = 0x7f1100f2;
        public static int pick_photo_msg = 0x7f1100f3;
        public static int rationale_calendar = 0x7f1100fc;
        public static int rationale_camera = 0x7f1100fd;
        public static int rationale_contacts = 0x7f1100fe;
        public static int rationale_location = 0x7f1100ff;
        public static int rationale_microphone = 0x7f110100;
        public static int rationale_phone = 0x7f110102;
        public static int rationale_phone2 = 0x7f110103;
        public static int rationale_sensors = 0x7f110104;
        public static int rationale_sms = 0x7f110105;
        public static int rationale_storage = 0x7f110106;
        public static int rooting_unstable = 0x7f110107;
        public static int search_hint = 0x7f110108;
        public static int setting_get_push = 0x7f11010d;
        public static int setting_push = 0x7f110113;
        public static int setting_push_off_ok = 0x7f110120;
        public static int setting_push_ok = 0x7f110121;
        public static int setting_push_on_ok = 0x7f110122;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 0x7f12000b;
        public static int BarcodeTheme = 0x7f12000c;
        public static int MyDlg = 0x7f120138;
        public static int MyDlgDark = 0x7f120139;
        public static int Transparent = 0x7f1202ec;

        private style() {}
    }
}
