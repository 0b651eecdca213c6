package com.renreza.drawing;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int bad=0x7f020000;
        public static final int black=0x7f020001;
        public static final int blackc=0x7f020002;
        public static final int blue=0x7f020003;
        public static final int bluec=0x7f020004;
        public static final int brush=0x7f020005;
        public static final int cazi=0x7f020006;
        public static final int cazib=0x7f020007;
        public static final int close=0x7f020008;
        public static final int green=0x7f020009;
        public static final int greenc=0x7f02000a;
        public static final int huabi=0x7f02000b;
        public static final int main=0x7f02000c;
        public static final int qingchu=0x7f02000d;
        public static final int red=0x7f02000e;
        public static final int redc=0x7f02000f;
        public static final int save=0x7f020010;
        public static final int share=0x7f020011;
        public static final int shezhi=0x7f020012;
        public static final int shuoming=0x7f020013;
        public static final int yellow=0x7f020014;
        public static final int yellowc=0x7f020015;
    }
    public static final class id {
        public static final int Lin=0x7f08000a;
        public static final int Rela=0x7f080000;
        public static final int draw=0x7f08000d;
        public static final int guanzhu=0x7f08000f;
        public static final int id_black=0x7f080001;
        public static final int id_blue=0x7f080004;
        public static final int id_cazi=0x7f080007;
        public static final int id_green=0x7f080005;
        public static final int id_im=0x7f08000e;
        public static final int id_red=0x7f080002;
        public static final int id_save=0x7f080008;
        public static final int id_setting=0x7f080009;
        public static final int id_yellow=0x7f080003;
        public static final int seekBar1=0x7f08000b;
        public static final int seekBar2=0x7f08000c;
        public static final int tuichu=0x7f080010;
        public static final int zhuangtai=0x7f080006;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int dialog_layout=0x7f030001;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int action_settings=0x7f050002;
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
