package com.prinora;

public final class R {

    public static final class attr {
    }

    public static final class color {
        public static final int black = 2131230721;
        public static final int semi_black = 2131230724;
        public static final int semi_white = 2131230723;
        public static final int transparent = 2131230720;
        public static final int white = 2131230722;
    }

    public static final class drawable {
        public static final int app_icon = 2130837504;
        public static final int app_title = 2130837505;
        public static final int black_divider = 2130837506;
        public static final int black_white_gradient = 2130837507;
        public static final int clearbackground = 2130837508;
        public static final int common_weather_divider = 2130837509;
        public static final int detail_bg = 2130837510;
        public static final int divider = 2130837511;
        public static final int divider1 = 2130837512;
        public static final int focus = 2130837513;
        public static final int focusbig = 2130837514;
        public static final int greybar = 2130837515;
        public static final int groupsbutton = 2130837516;
        public static final int ic_menu_improve = 2130837517;
        public static final int icon = 2130837518;
        public static final int logo = 2130837519;
        public static final int logo1 = 2130837520;
        public static final int nightbackground = 2130837521;
        public static final int nightfocus = 2130837522;
        public static final int sayallbutton = 2130837523;
        public static final int sayallbutton1 = 2130837524;
        public static final int sayallbuttonfocus = 2130837525;
        public static final int sayallbuttonfocus12 = 2130837526;
        public static final int sayallbuttonfocus2 = 2130837527;
        public static final int sayallimage = 2130837528;
        public static final int smallbuttonblack = 2130837529;
        public static final int splashbackground = 2130837530;
        public static final int splashhappysun = 2130837531;
        public static final int splashlogo = 2130837532;
        public static final int stormbackground = 2130837533;
        public static final int stormfocus = 2130837534;
        public static final int talldivider = 2130837535;
        public static final int talldivider1 = 2130837536;
        public static final int unknown = 2130837537;
        public static final int weather_clear = 2130837538;
        public static final int weather_clear_big = 2130837539;
        public static final int weather_clear_night = 2130837540;
        public static final int weather_clear_night_big = 2130837541;
        public static final int weather_few_clouds = 2130837542;
        public static final int weather_few_clouds_big = 2130837543;
        public static final int weather_few_clouds_night = 2130837544;
        public static final int weather_few_clouds_night_big = 2130837545;
        public static final int weather_p_divider = 2130837546;
        public static final int weather_severe_alert = 2130837547;
        public static final int weather_severe_alert_big = 2130837548;
        public static final int weather_showers = 2130837549;
        public static final int weather_showers_big = 2130837550;
        public static final int weather_showers_scattered = 2130837551;
        public static final int weather_showers_scattered_big = 2130837552;
        public static final int weather_snow = 2130837553;
        public static final int weather_snow_big = 2130837554;
        public static final int weather_storm = 2130837555;
        public static final int weather_storm_big = 2130837556;
        public static final int widget_bg = 2130837557;
        public static final int widget_bg_normal = 2130837558;
        public static final int widget_bg_pressed = 2130837559;
        public static final int widget_bg_selected = 2130837560;
        public static final int widgetlogo = 2130837561;
    }

    public static final class layout {
        public static final int configure_location_item = 2130903040;
        public static final int configure_location_list = 2130903041;
        public static final int couldnotconnect = 2130903042;
        public static final int customtitle = 2130903043;
        public static final int dialoglistview = 2130903044;
        public static final int main = 2130903045;
        public static final int main1 = 2130903046;
        public static final int splashscreen = 2130903047;
        public static final int train_intro = 2130903048;
        public static final int train_main = 2130903049;
        public static final int weatheritems = 2130903050;
        public static final int widget = 2130903051;
        public static final int widget_loading = 2130903052;
    }

    public static final class anim {
        public static final int lineargradient = 2130968576;
    }

    public static final class menu {
        public static final int optionsmenu = 2131361792;
    }

    public static final class xml {
        public static final int configurepref = 2131034112;
        public static final int weather_widget = 2131034113;
        public static final int widgetpref = 2131034114;
    }

    public static final class array {
        public static final int conf_voice_array = 2131165188;
        public static final int detail_ads = 2131165189;
        public static final int detail_ads_url = 2131165190;
        public static final int temp = 2131165186;
        public static final int trainLangs = 2131165187;
        public static final int voices = 2131165184;
        public static final int voicesvalues = 2131165185;
    }

    public static final class id {
        public static final int about = 2131427384;
        public static final int app_icon = 2131427360;
        public static final int buttonBox = 2131427365;
        public static final int configure_location_text = 2131427328;
        public static final int current = 2131427376;
        public static final int date = 2131427373;
        public static final int dayafterday = 2131427345;
        public static final int dayafteric = 2131427346;
        public static final int dayafterll = 2131427344;
        public static final int dayafterthatday = 2131427351;
        public static final int dayafterthatic = 2131427352;
        public static final int dayafterthatll = 2131427350;
        public static final int dayafterthatweather = 2131427353;
        public static final int dayafterweather = 2131427347;
        public static final int divider = 2131427378;
        public static final int high_low = 2131427377;
        public static final int icon = 2131427380;
        public static final int imageButton1 = 2131427330;
        public static final int imageView1 = 2131427343;
        public static final int imageView2 = 2131427349;
        public static final int imageView3 = 2131427355;
        public static final int improve = 2131427385;
        public static final int instText = 2131427364;
        public static final int intro = 2131427368;
        public static final int lang = 2131427366;
        public static final int lastdayday = 2131427357;
        public static final int lastdayic = 2131427358;
        public static final int lastdayll = 2131427356;
        public static final int lastdayweather = 2131427359;
        public static final int linearLayout1 = 2131427332;
        public static final int linearLayout2 = 2131427337;
        public static final int linearLayout3 = 2131427336;
        public static final int listviewll = 2131427362;
        public static final int ll1 = 2131427342;
        public static final int ll2 = 2131427348;
        public static final int ll3 = 2131427354;
        public static final int loading = 2131427382;
        public static final int location = 2131427379;
        public static final int logo = 2131427381;
        public static final int next = 2131427367;
        public static final int progress = 2131427371;
        public static final int sayall = 2131427333;
        public static final int settings = 2131427383;
        public static final int speak = 2131427370;
        public static final int temperature = 2131427374;
        public static final int textView1 = 2131427361;
        public static final int titleText = 2131427363;
        public static final int toSay = 2131427369;
        public static final int todaydate = 2131427334;
        public static final int todayic = 2131427331;
        public static final int todayll = 2131427329;
        public static final int todayweather = 2131427335;
        public static final int tomorrowday = 2131427339;
        public static final int tomorrowic = 2131427340;
        public static final int tomorrowll = 2131427338;
        public static final int tomorrowweather = 2131427341;
        public static final int weatherimage = 2131427372;
        public static final int widget = 2131427375;
    }

    public static final class string {
        public static final int UPDATE_THRESHOD = 2131099672;
        public static final int app_name = 2131099649;
        public static final int conf_curr_location = 2131099658;
        public static final int conf_determ = 2131099652;
        public static final int conf_error = 2131099654;
        public static final int conf_nofix = 2131099653;
        public static final int conf_save = 2131099659;
        public static final int conf_search_label = 2131099651;
        public static final int conf_units = 2131099655;
        public static final int conf_units_c = 2131099657;
        public static final int conf_units_f = 2131099656;
        public static final int conf_voice = 2131099660;
        public static final int detail_condition = 2131099663;
        public static final int detail_date = 2131099662;
        public static final int detail_date_format = 2131099666;
        public static final int detail_high = 2131099664;
        public static final int detail_icon = 2131099661;
        public static final int detail_low = 2131099665;
        public static final int hello = 2131099648;
        public static final int info_about = 2131099670;
        public static final int info_about_title = 2131099669;
        public static final int info_done = 2131099671;
        public static final int info_title = 2131099667;
        public static final int info_usage = 2131099668;
        public static final int widget_name = 2131099650;
    }

    public static final class style {
        public static final int CustomTheme = 2131296274;
        public static final int CustomWindowTitleBackground = 2131296273;
        public static final int DetailsEmpty = 2131296272;
        public static final int DetailsListView = 2131296271;
        public static final int Text = 2131296258;
        public static final int Text_Conditions = 2131296262;
        public static final int Text_Conditions_Light = 2131296267;
        public static final int Text_Current = 2131296263;
        public static final int Text_Day = 2131296261;
        public static final int Text_Day_Light = 2131296266;
        public static final int Text_High_Low = 2131296264;
        public static final int Text_High_Low_Light = 2131296268;
        public static final int Text_Loading = 2131296259;
        public static final int Text_Location = 2131296260;
        public static final int Text_Location_Light = 2131296265;
        public static final int WidgetBackground = 2131296256;
        public static final int text = 2131296257;
        public static final int text_detail_curr_temp = 2131296269;
        public static final int text_detail_location = 2131296270;
    }
}
