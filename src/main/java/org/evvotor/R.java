package org.evvotor;

public final class R {
    public static final class anim {
        public static final int lineargradient=0x7f040000;
    }
    public static final class array {
        public static final int conf_voice_array=0x7f070004;
        public static final int detail_ads=0x7f070005;
        public static final int detail_ads_url=0x7f070006;
        public static final int temp=0x7f070002;
        public static final int trainLangs=0x7f070003;
        public static final int voices=0x7f070000;
        public static final int voicesvalues=0x7f070001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f080001;
        public static final int semi_black=0x7f080004;
        public static final int semi_white=0x7f080003;
        public static final int transparent=0x7f080000;
        public static final int white=0x7f080002;
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int app_title=0x7f020001;
        public static final int black_divider=0x7f020002;
        public static final int black_white_gradient=0x7f020003;
        public static final int clearbackground=0x7f020004;
        public static final int common_weather_divider=0x7f020005;
        public static final int detail_bg=0x7f020006;
        public static final int divider=0x7f020007;
        public static final int divider1=0x7f020008;
        public static final int focus=0x7f020009;
        public static final int focusbig=0x7f02000a;
        public static final int greybar=0x7f02000b;
        public static final int groupsbutton=0x7f02000c;
        public static final int ic_menu_improve=0x7f02000d;
        public static final int icon=0x7f02000e;
        public static final int logo=0x7f02000f;
        public static final int logo1=0x7f020010;
        public static final int nightbackground=0x7f020011;
        public static final int nightfocus=0x7f020012;
        public static final int sayallbutton=0x7f020013;
        public static final int sayallbutton1=0x7f020014;
        public static final int sayallbuttonfocus=0x7f020015;
        public static final int sayallbuttonfocus12=0x7f020016;
        public static final int sayallbuttonfocus2=0x7f020017;
        public static final int sayallimage=0x7f020018;
        public static final int smallbuttonblack=0x7f020019;
        public static final int splashbackground=0x7f02001a;
        public static final int splashhappysun=0x7f02001b;
        public static final int splashlogo=0x7f02001c;
        public static final int stormbackground=0x7f02001d;
        public static final int stormfocus=0x7f02001e;
        public static final int talldivider=0x7f02001f;
        public static final int talldivider1=0x7f020020;
        public static final int unknown=0x7f020021;
        public static final int weather_clear=0x7f020022;
        public static final int weather_clear_big=0x7f020023;
        public static final int weather_clear_night=0x7f020024;
        public static final int weather_clear_night_big=0x7f020025;
        public static final int weather_few_clouds=0x7f020026;
        public static final int weather_few_clouds_big=0x7f020027;
        public static final int weather_few_clouds_night=0x7f020028;
        public static final int weather_few_clouds_night_big=0x7f020029;
        public static final int weather_p_divider=0x7f02002a;
        public static final int weather_severe_alert=0x7f02002b;
        public static final int weather_severe_alert_big=0x7f02002c;
        public static final int weather_showers=0x7f02002d;
        public static final int weather_showers_big=0x7f02002e;
        public static final int weather_showers_scattered=0x7f02002f;
        public static final int weather_showers_scattered_big=0x7f020030;
        public static final int weather_snow=0x7f020031;
        public static final int weather_snow_big=0x7f020032;
        public static final int weather_storm=0x7f020033;
        public static final int weather_storm_big=0x7f020034;
        public static final int widget_bg=0x7f020035;
        public static final int widget_bg_normal=0x7f020036;
        public static final int widget_bg_pressed=0x7f020037;
        public static final int widget_bg_selected=0x7f020038;
        public static final int widgetlogo=0x7f020039;
    }
    public static final class id {
        public static final int about=0x7f0b0038;
        public static final int app_icon=0x7f0b0020;
        public static final int buttonBox=0x7f0b0025;
        public static final int configure_location_text=0x7f0b0000;
        public static final int current=0x7f0b0030;
        public static final int date=0x7f0b002d;
        public static final int dayafterday=0x7f0b0011;
        public static final int dayafteric=0x7f0b0012;
        public static final int dayafterll=0x7f0b0010;
        public static final int dayafterthatday=0x7f0b0017;
        public static final int dayafterthatic=0x7f0b0018;
        public static final int dayafterthatll=0x7f0b0016;
        public static final int dayafterthatweather=0x7f0b0019;
        public static final int dayafterweather=0x7f0b0013;
        public static final int divider=0x7f0b0032;
        public static final int high_low=0x7f0b0031;
        public static final int icon=0x7f0b0034;
        public static final int imageButton1=0x7f0b0002;
        public static final int imageView1=0x7f0b000f;
        public static final int imageView2=0x7f0b0015;
        public static final int imageView3=0x7f0b001b;
        public static final int improve=0x7f0b0039;
        public static final int instText=0x7f0b0024;
        public static final int intro=0x7f0b0028;
        public static final int lang=0x7f0b0026;
        public static final int lastdayday=0x7f0b001d;
        public static final int lastdayic=0x7f0b001e;
        public static final int lastdayll=0x7f0b001c;
        public static final int lastdayweather=0x7f0b001f;
        public static final int linearLayout1=0x7f0b0004;
        public static final int linearLayout2=0x7f0b0009;
        public static final int linearLayout3=0x7f0b0008;
        public static final int listviewll=0x7f0b0022;
        public static final int ll1=0x7f0b000e;
        public static final int ll2=0x7f0b0014;
        public static final int ll3=0x7f0b001a;
        public static final int loading=0x7f0b0036;
        public static final int location=0x7f0b0033;
        public static final int logo=0x7f0b0035;
        public static final int next=0x7f0b0027;
        public static final int progress=0x7f0b002b;
        public static final int sayall=0x7f0b0005;
        public static final int settings=0x7f0b0037;
        public static final int speak=0x7f0b002a;
        public static final int temperature=0x7f0b002e;
        public static final int textView1=0x7f0b0021;
        public static final int titleText=0x7f0b0023;
        public static final int toSay=0x7f0b0029;
        public static final int todaydate=0x7f0b0006;
        public static final int todayic=0x7f0b0003;
        public static final int todayll=0x7f0b0001;
        public static final int todayweather=0x7f0b0007;
        public static final int tomorrowday=0x7f0b000b;
        public static final int tomorrowic=0x7f0b000c;
        public static final int tomorrowll=0x7f0b000a;
        public static final int tomorrowweather=0x7f0b000d;
        public static final int weatherimage=0x7f0b002c;
        public static final int widget=0x7f0b002f;
    }
    public static final class layout {
        public static final int configure_location_item=0x7f030000;
        public static final int configure_location_list=0x7f030001;
        public static final int couldnotconnect=0x7f030002;
        public static final int customtitle=0x7f030003;
        public static final int dialoglistview=0x7f030004;
        public static final int main=0x7f030005;
        public static final int main1=0x7f030006;
        public static final int splashscreen=0x7f030007;
        public static final int train_intro=0x7f030008;
        public static final int train_main=0x7f030009;
        public static final int weatheritems=0x7f03000a;
        public static final int widget=0x7f03000b;
        public static final int widget_loading=0x7f03000c;
    }
    public static final class menu {
        public static final int optionsmenu=0x7f0a0000;
    }
    public static final class string {
        public static final int UPDATE_THRESHOD=0x7f060018;
        public static final int app_name=0x7f060001;
        public static final int conf_curr_location=0x7f06000a;
        public static final int conf_determ=0x7f060004;
        public static final int conf_error=0x7f060006;
        public static final int conf_nofix=0x7f060005;
        public static final int conf_save=0x7f06000b;
        public static final int conf_search_label=0x7f060003;
        public static final int conf_units=0x7f060007;
        public static final int conf_units_c=0x7f060009;
        public static final int conf_units_f=0x7f060008;
        public static final int conf_voice=0x7f06000c;
        public static final int detail_condition=0x7f06000f;
        public static final int detail_date=0x7f06000e;
        public static final int detail_date_format=0x7f060012;
        public static final int detail_high=0x7f060010;
        public static final int detail_icon=0x7f06000d;
        public static final int detail_low=0x7f060011;
        public static final int hello=0x7f060000;
        public static final int info_about=0x7f060016;
        public static final int info_about_title=0x7f060015;
        public static final int info_done=0x7f060017;
        public static final int info_title=0x7f060013;
        public static final int info_usage=0x7f060014;
        public static final int widget_name=0x7f060002;
    }
    public static final class style {
        public static final int CustomTheme=0x7f090012;
        public static final int CustomWindowTitleBackground=0x7f090011;
        public static final int DetailsEmpty=0x7f090010;
        public static final int DetailsListView=0x7f09000f;
        public static final int Text=0x7f090002;
        public static final int Text_Conditions=0x7f090006;
        public static final int Text_Conditions_Light=0x7f09000b;
        public static final int Text_Current=0x7f090007;
        public static final int Text_Day=0x7f090005;
        public static final int Text_Day_Light=0x7f09000a;
        public static final int Text_High_Low=0x7f090008;
        public static final int Text_High_Low_Light=0x7f09000c;
        public static final int Text_Loading=0x7f090003;
        public static final int Text_Location=0x7f090004;
        public static final int Text_Location_Light=0x7f090009;
        public static final int WidgetBackground=0x7f090000;
        public static final int text=0x7f090001;
        public static final int text_detail_curr_temp=0x7f09000d;
        public static final int text_detail_location=0x7f09000e;
    }
    public static final class xml {
        public static final int configurepref=0x7f050000;
        public static final int weather_widget=0x7f050001;
        public static final int widgetpref=0x7f050002;
    }
}
