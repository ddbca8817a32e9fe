package com.doodlemobile.helper.admoblow;

public final class R {
    private R() {}

    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adSizes=0x7f010001;
        public static final int adUnitId=0x7f010002;

        private attr() {}
    };
    public static final class id {
        public static final int adContainerBottom=0x7f060006;
        public static final int adContainerTop=0x7f060007;
        public static final int normal=0x7f060015;
        public static final int text=0x7f06001d;
        public static final int text2=0x7f06001e;

        private id() {}
    };
    public static final class layout {
        public static final int doodleads_admob=0x7f080000;

        private layout() {}
    };
    public static final class string {
        public static final int app_name=0x7f090000;
        public static final int common_google_play_services_unknown_issue=0x7f090001;
        public static final int s1=0x7f090006;
        public static final int s2=0x7f090007;
        public static final int s3=0x7f090008;
        public static final int s4=0x7f090009;
        public static final int s5=0x7f09000a;
        public static final int s6=0x7f09000b;

        private string() {}
    };
    public static final class style {
        public static final int Theme_IAPTheme=0x7f0a000a;

        private style() {}
    };
    public static final class styleable {
        public static final int[] AdsAttrs={
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link com.doodlemobile.helper.admoblow.R.attr#adSize}
          attribute's value can be found in the {@link #AdsAttrs} array.
          @attr ref com.doodlemobile.helper.admoblow.R.attr#adSize
         */
        public static final int AdsAttrs_adSize = 0;
        /**
          <p>This symbol is the offset where the {@link com.doodlemobile.helper.admoblow.R.attr#adSizes}
          attribute's value can be found in the {@link #AdsAttrs} array.
          @attr ref com.doodlemobile.helper.admoblow.R.attr#adSizes
         */
        public static final int AdsAttrs_adSizes = 1;
        /**
          <p>This symbol is the offset where the {@link com.doodlemobile.helper.admoblow.R.attr#adUnitId}
          attribute's value can be found in the {@link #AdsAttrs} array.
          @attr ref com.doodlemobile.helper.admoblow.R.attr#adUnitId
         */
        public static final int AdsAttrs_adUnitId = 2;

        private styleable() {}
    };
    public static final class integer {
        public static final int google_play_services_version=0x7f070001;

        private integer() {}
    };
}
