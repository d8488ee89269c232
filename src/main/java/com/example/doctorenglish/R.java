package com.example.doctorenglish;

public final class R {
    public static final class array {
        public static final int hero_name=0x7f040000;
    }
    public static final class attr {
        public static final int adId=0x7f010001;
        public static final int adSize=0x7f010000;
        public static final int buttonBarButtonStyle=0x7f010003;
        public static final int buttonBarStyle=0x7f010002;
    }
    public static final class color {
        public static final int transparent=0x7f050000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int dip2pix=0x7f060004;
        public static final int popmenu_width=0x7f060002;
        public static final int popmenu_yoff=0x7f060003;
    }
    public static final class drawable {
        public static final int a=0x7f020000;
        public static final int about=0x7f020001;
        public static final int alarm=0x7f020002;
        public static final int alert=0x7f020003;
        public static final int arrow=0x7f020004;
        public static final int arrow2=0x7f020005;
        public static final int back=0x7f020006;
        public static final int background=0x7f020007;
        public static final int bg_pop_item=0x7f020008;
        public static final int bg_pop_pressed=0x7f020009;
        public static final int book=0x7f02000a;
        public static final int btn_explain=0x7f02000b;
        public static final int btn_listbg1=0x7f02000c;
        public static final int btn_listbg2=0x7f02000d;
        public static final int btn_ok=0x7f02000e;
        public static final int btn_register=0x7f02000f;
        public static final int btn_style_green=0x7f020010;
        public static final int btn_white_nor=0x7f020011;
        public static final int btn_white_press=0x7f020012;
        public static final int checked=0x7f020013;
        public static final int close=0x7f020014;
        public static final int cry=0x7f020015;
        public static final int degree1=0x7f020016;
        public static final int degree2=0x7f020017;
        public static final int degree3=0x7f020018;
        public static final int degree4=0x7f020019;
        public static final int down_arrow=0x7f02001a;
        public static final int draw=0x7f02001b;
        public static final int edittext1=0x7f02001c;
        public static final int englishlogo1=0x7f02001d;
        public static final int explain=0x7f02001e;
        public static final int explain1=0x7f02001f;
        public static final int explain2=0x7f020020;
        public static final int first=0x7f020021;
        public static final int goldbox=0x7f020022;
        public static final int halfstar=0x7f020023;
        public static final int ic_launcher=0x7f020024;
        public static final int keybanner=0x7f020025;
        public static final int keypoint=0x7f020026;
        public static final int listbg1=0x7f020027;
        public static final int listbg11=0x7f020028;
        public static final int listbg12=0x7f020029;
        public static final int listbg2=0x7f02002a;
        public static final int listbg21=0x7f02002b;
        public static final int listbg21arrow=0x7f02002c;
        public static final int listbg22=0x7f02002d;
        public static final int listbgarrow11=0x7f02002e;
        public static final int listbgarrow12=0x7f02002f;
        public static final int listbgarrow21=0x7f020030;
        public static final int listbgarrow22=0x7f020031;
        public static final int listviewsplit=0x7f020032;
        public static final int loading1=0x7f020033;
        public static final int loading_bg=0x7f020034;
        public static final int login1=0x7f020035;
        public static final int login2=0x7f020036;
        public static final int logo=0x7f020037;
        public static final int logo2=0x7f020038;
        public static final int logo3=0x7f020039;
        public static final int lvbg0=0x7f02003a;
        public static final int lvbg1=0x7f02003b;
        public static final int more=0x7f02003c;
        public static final int must=0x7f02003d;
        public static final int ok=0x7f02003e;
        public static final int ok1=0x7f02003f;
        public static final int ok2=0x7f020040;
        public static final int phb=0x7f020041;
        public static final int popmenu=0x7f020042;
        public static final int popmenu_bg=0x7f020043;
        public static final int pwd=0x7f020044;
        public static final int rank=0x7f020045;
        public static final int regist1=0x7f020046;
        public static final int regist2=0x7f020047;
        public static final int save1=0x7f020048;
        public static final int second=0x7f020049;
        public static final int selectbg=0x7f02004a;
        public static final int selector_btn_white=0x7f02004b;
        public static final int singleline_item_bg=0x7f02004c;
        public static final int smile=0x7f02004d;
        public static final int split=0x7f02004e;
        public static final int suggest=0x7f02004f;
        public static final int textfield=0x7f020050;
        public static final int third=0x7f020051;
        public static final int tongji=0x7f020052;
        public static final int topbanner=0x7f020053;
        public static final int topbanner1=0x7f020054;
        public static final int unchecked=0x7f020055;
        public static final int update=0x7f020056;
        public static final int user=0x7f020057;
        public static final int whitestar=0x7f020058;
        public static final int yellowstar=0x7f020059;
    }
    public static final class id {
        public static final int OffersMiniBannerLayout=0x7f0a0010;
        public static final int action_settings=0x7f0a0049;
        public static final int adLayout=0x7f0a0024;
        public static final int bt_dropdown=0x7f0a003d;
        public static final int button1=0x7f0a000d;
        public static final int button10=0x7f0a002f;
        public static final int button11=0x7f0a0030;
        public static final int button12=0x7f0a0031;
        public static final int button13=0x7f0a0032;
        public static final int button14=0x7f0a0033;
        public static final int button15=0x7f0a002d;
        public static final int button16=0x7f0a0034;
        public static final int button17=0x7f0a0035;
        public static final int button18=0x7f0a0036;
        public static final int button19=0x7f0a0037;
        public static final int button2=0x7f0a000a;
        public static final int button3=0x7f0a000f;
        public static final int button4=0x7f0a0021;
        public static final int button5=0x7f0a0020;
        public static final int button6=0x7f0a002a;
        public static final int button7=0x7f0a002b;
        public static final int button8=0x7f0a002c;
        public static final int button9=0x7f0a002e;
        public static final int checkBox1=0x7f0a0027;
        public static final int editText1=0x7f0a003e;
        public static final int editText3=0x7f0a0025;
        public static final int editText4=0x7f0a0026;
        public static final int editText5=0x7f0a003f;
        public static final int editText6=0x7f0a0040;
        public static final int fl_layout=0x7f0a0039;
        public static final int imageButton1=0x7f0a0044;
        public static final int imageView1=0x7f0a000e;
        public static final int imageView2=0x7f0a0013;
        public static final int imageView3=0x7f0a0014;
        public static final int imageView4=0x7f0a0015;
        public static final int imageView5=0x7f0a0016;
        public static final int imageView6=0x7f0a0017;
        public static final int imageView7=0x7f0a001e;
        public static final int imageView8=0x7f0a001f;
        public static final int imageView_background_mydialog=0x7f0a0043;
        public static final int linearLayout1=0x7f0a000b;
        public static final int listView=0x7f0a0047;
        public static final int listView1=0x7f0a0011;
        public static final int listbtns=0x7f0a0029;
        public static final int listview=0x7f0a0048;
        public static final int ll_lowwarn=0x7f0a003a;
        public static final int main_tab_banner=0x7f0a000c;
        public static final int main_tab_banner1=0x7f0a0028;
        public static final int mytitle=0x7f0a0012;
        public static final int offersBannerLayout=0x7f0a0022;
        public static final int popup_view_cont=0x7f0a0046;
        public static final int progressBar1=0x7f0a0041;
        public static final int radio0=0x7f0a001a;
        public static final int radio1=0x7f0a001b;
        public static final int radio2=0x7f0a001c;
        public static final int radio3=0x7f0a001d;
        public static final int radioGroup1=0x7f0a0019;
        public static final int rootView=0x7f0a0038;
        public static final int text1=0x7f0a0042;
        public static final int textView=0x7f0a0045;
        public static final int textView1=0x7f0a0000;
        public static final int textView10=0x7f0a0009;
        public static final int textView2=0x7f0a0001;
        public static final int textView3=0x7f0a0002;
        public static final int textView4=0x7f0a0003;
        public static final int textView5=0x7f0a0004;
        public static final int textView6=0x7f0a0005;
        public static final int textView7=0x7f0a0006;
        public static final int textView8=0x7f0a0007;
        public static final int textView9=0x7f0a0008;
        public static final int textViewbt=0x7f0a0018;
        public static final int tv_pre=0x7f0a003b;
        public static final int tv_value=0x7f0a003c;
        public static final int webView1=0x7f0a0023;
    }
    public static final class layout {
        public static final int activity_about=0x7f030000;
        public static final int activity_download=0x7f030001;
        public static final int activity_exercise=0x7f030002;
        public static final int activity_help=0x7f030003;
        public static final int activity_key_point=0x7f030004;
        public static final int activity_loading=0x7f030005;
        public static final int activity_login=0x7f030006;
        public static final int activity_main=0x7f030007;
        public static final int activity_match=0x7f030008;
        public static final int activity_menu=0x7f030009;
        public static final int activity_qx=0x7f03000a;
        public static final int activity_rank=0x7f03000b;
        public static final int activity_register=0x7f03000c;
        public static final int activity_suggest=0x7f03000d;
        public static final int item=0x7f03000e;
        public static final int item1=0x7f03000f;
        public static final int item2=0x7f030010;
        public static final int loading=0x7f030011;
        public static final int mydialog=0x7f030012;
        public static final int pomenu_item=0x7f030013;
        public static final int popmenu=0x7f030014;
        public static final int spiner_item_layout=0x7f030015;
        public static final int spiner_window_layout=0x7f030016;
    }
    public static final class menu {
        public static final int about=0x7f090000;
        public static final int download=0x7f090001;
        public static final int exercise=0x7f090002;
        public static final int help=0x7f090003;
        public static final int key_point=0x7f090004;
        public static final int loading=0x7f090005;
        public static final int login=0x7f090006;
        public static final int main=0x7f090007;
        public static final int match=0x7f090008;
        public static final int menu=0x7f090009;
        public static final int qx=0x7f09000a;
        public static final int rank=0x7f09000b;
        public static final int register=0x7f09000c;
        public static final int suggest=0x7f09000d;
    }
    public static final class string {
        public static final int action_settings=0x7f070001;
        public static final int app_name=0x7f070000;
        public static final int hello_world=0x7f070002;
        public static final int title_activity_about=0x7f07000d;
        public static final int title_activity_download=0x7f07000f;
        public static final int title_activity_exercise=0x7f070006;
        public static final int title_activity_help=0x7f07000b;
        public static final int title_activity_key_point=0x7f070008;
        public static final int title_activity_loading=0x7f070009;
        public static final int title_activity_login=0x7f070003;
        public static final int title_activity_match=0x7f07000c;
        public static final int title_activity_menu=0x7f070005;
        public static final int title_activity_qx=0x7f07000a;
        public static final int title_activity_rank=0x7f070007;
        public static final int title_activity_register=0x7f070004;
        public static final int title_activity_suggest=0x7f07000e;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int Transparent=0x7f080002;
    }
    public static final class styleable {
        public static final int[] ButtonBarContainerTheme={
            0x7f010002, 0x7f010003
        };
        public static final int ButtonBarContainerTheme_buttonBarButtonStyle=1;
        public static final int ButtonBarContainerTheme_buttonBarStyle=0;
        public static final int[] com_baidu_mobads_AdView={
            0x7f010000, 0x7f010001
        };
        public static final int com_baidu_mobads_AdView_adId=1;
        public static final int com_baidu_mobads_AdView_adSize=0;
    }
}
