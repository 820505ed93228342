package com.mimetra;

/** The framework's resource ids: the same values as the app's R. */
public final class R {
    public static final class drawable {
        public static final int ic_play_game_icon = 0x7f0203fc;
    }
    public static final class id {
        public static final int btnCancel = 0x7f090084;
        public static final int btnDownloadPromoApp = 0x7f090083;
        public static final int normal_dialog_scroll_view = 0x7f090112;
        public static final int normal_dialog_text = 0x7f090113;
        public static final int promo_app_icon = 0x7f09007f;
        public static final int promo_app_name = 0x7f090088;
        public static final int promo_app_words = 0x7f090089;
        public static final int todayOfferAppIcon = 0x7f090133;
        public static final int todayOfferH1 = 0x7f090135;
        public static final int todayOfferLabel1 = 0x7f090136;
        public static final int todayOfferLabel2 = 0x7f090137;
        public static final int todaysOfferClose = 0x7f090138;
        public static final int todays_offer = 0x7f0900b9;
        public static final int tv_dl_app_coins = 0x7f090070;
    }
    public static final class layout {
        public static final int dialog_promo_app = 0x7f03000f;
        public static final int normal_dialog_layout = 0x7f030038;
        public static final int todays_offer = 0x7f030048;
    }
    public static final class string {
        public static final int ad_appodeal_app_key = 0x7f050034;
        public static final int app_name = 0x7f050054;
        public static final int close = 0x7f050079;
        public static final int exit_game = 0x7f050089;
        public static final int feed_back_mail = 0x7f05008f;
        public static final int install_and_earn_xx = 0x7f0500db;
        public static final int like_facebook_url_2 = 0x7f0500e5;
        public static final int no = 0x7f0500ee;
        public static final int no_email_client = 0x7f0500f0;
        public static final int ok = 0x7f050106;
        public static final int promo_app_content = 0x7f050113;
        public static final int r_u_sure_exit = 0x7f05011f;
        public static final int rate_app = 0x7f050123;
        public static final int rate_content = 0x7f050124;
        public static final int rate_later = 0x7f050126;
        public static final int today_offer_label2 = 0x7f050160;
        public static final int yes = 0x7f050177;
    }
    public static final class style {
        public static final int Dialog = 0x7f070006;
        public static final int LeftInRightOutDialogAnimation = 0x7f07000b;
    }
}
