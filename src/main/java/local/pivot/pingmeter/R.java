package local.pivot.pingmeter;

public final class R {
    public static final class array {
        public static final int weatherIcons=0x7f060000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int actionBarBackground=0x7f070000;
        public static final int red=0x7f070001;
    }
    public static final class drawable {
        public static final int about_icon=0x7f020000;
        public static final int audio_off=0x7f020001;
        public static final int audio_on=0x7f020002;
        public static final int help_icon=0x7f020003;
        public static final int ic_launcher_pingmeter=0x7f020004;
        public static final int ic_menu_help=0x7f020005;
        public static final int ic_menu_settings=0x7f020006;
        public static final int icon=0x7f020007;
        public static final int status_weather_clear=0x7f020008;
        public static final int status_weather_clouds=0x7f020009;
        public static final int status_weather_few_clouds=0x7f02000a;
        public static final int status_weather_freezing_rain=0x7f02000b;
        public static final int status_weather_many_clouds=0x7f02000c;
        public static final int status_weather_showers=0x7f02000d;
        public static final int status_weather_storm=0x7f02000e;
        public static final int toggle_audio_button=0x7f02000f;
    }
    public static final class id {
        public static final int ActionBarTitle=0x7f0b0006;
        public static final int aboutText=0x7f0b0001;
        public static final int acTextHost=0x7f0b000b;
        public static final int actionBarAboutIcon=0x7f0b0009;
        public static final int actionBarLayout=0x7f0b0004;
        public static final int actionBarMainIcon=0x7f0b0005;
        public static final int actionBarProgress=0x7f0b0007;
        public static final int actionBarWeather=0x7f0b0008;
        public static final int btnExecPing=0x7f0b000f;
        public static final int help=0x7f0b0011;
        public static final int itemTextViewLost=0x7f0b0002;
        public static final int itemTextViewRcvd=0x7f0b0003;
        public static final int labelHost=0x7f0b000a;
        public static final int linearLayout1=0x7f0b000d;
        public static final int pingOutputList=0x7f0b000c;
        public static final int rootLayout=0x7f0b0000;
        public static final int settings=0x7f0b0010;
        public static final int toggleBtnSound=0x7f0b000e;
    }
    public static final class integer {
        public static final int eula_version=0x7f080000;
    }
    public static final class layout {
        public static final int autocomplete_host_item=0x7f030000;
        public static final int dialog_about=0x7f030001;
        public static final int list_item_ping_lost=0x7f030002;
        public static final int list_item_ping_rcvd=0x7f030003;
        public static final int main=0x7f030004;
    }
    public static final class menu {
        public static final int menu=0x7f0a0000;
    }
    public static final class raw {
        public static final int beep_no=0x7f050000;
        public static final int beep_ok=0x7f050001;
    }
    public static final class string {
        public static final int about=0x7f09000e;
        public static final int aboutTitle=0x7f09000f;
        public static final int app_name=0x7f090005;
        public static final int autoCompleteTextViewTip127=0x7f090006;
        public static final int autoCompleteTextViewTipLocalhost=0x7f090007;
        public static final int backAgainToQuitOutput=0x7f09002c;
        public static final int backAgainToQuitPing=0x7f09002b;
        public static final int btnExecPing=0x7f090008;
        public static final int btnStopPing=0x7f090009;
        public static final int close=0x7f090010;
        public static final int eula_accept=0x7f090001;
        public static final int eula_message=0x7f090003;
        public static final int eula_refuse=0x7f090002;
        public static final int eula_title=0x7f090000;
        public static final int hello=0x7f090004;
        public static final int hostsListCleared=0x7f090011;
        public static final int menu_help=0x7f090015;
        public static final int menu_settings=0x7f090014;
        public static final int no=0x7f09002e;
        public static final int packetsLost=0x7f09000d;
        public static final int pingParamsReset=0x7f090028;
        public static final int pref_ResetDefaultPingParams_summary=0x7f09001f;
        public static final int pref_ResetDefaultPingParams_title=0x7f09001e;
        public static final int pref_broadcast_summary=0x7f090017;
        public static final int pref_broadcast_title=0x7f090016;
        public static final int pref_cat_debug_title=0x7f090026;
        public static final int pref_cat_hostsList_title=0x7f090025;
        public static final int pref_cat_pingSettings_title=0x7f090024;
        public static final int pref_clearHosts_summary=0x7f090021;
        public static final int pref_clearHosts_title=0x7f090020;
        public static final int pref_debug_summary=0x7f090023;
        public static final int pref_debug_title=0x7f090022;
        public static final int pref_packetSize_summary=0x7f090019;
        public static final int pref_packetSize_title=0x7f090018;
        public static final int pref_timeout_summary=0x7f09001d;
        public static final int pref_timeout_title=0x7f09001c;
        public static final int pref_wait_interval_summary=0x7f09001b;
        public static final int pref_wait_interval_title=0x7f09001a;
        public static final int preferences_title=0x7f090013;
        public static final int statusBarExpandedText=0x7f09002a;
        public static final int statusBarTickerText=0x7f090029;
        public static final int stop_ping=0x7f090027;
        public static final int textViewHost=0x7f09000b;
        public static final int toggleBtnAudioOff=0x7f09000c;
        public static final int toggleBtnAudioOn=0x7f09000a;
        public static final int welcome_message=0x7f090030;
        public static final int welcome_ok=0x7f090031;
        public static final int welcome_title=0x7f09002f;
        public static final int wrongHostWarning=0x7f090012;
        public static final int yes=0x7f09002d;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
}
