package com.example.lambdaai_uvc;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int exampleColor = 0x7f0301af;

    public static final int exampleDimension = 0x7f0301b0;

    public static final int exampleDrawable = 0x7f0301b1;

    public static final int exampleString = 0x7f0301b2;
  }

  public static final class color {
    private color() {}

    public static final int RED = 0x7f050079;

    public static final int black = 0x7f0500b6;

    public static final int buttonTextColor = 0x7f0500bd;

    public static final int car_cyan = 0x7f0500c0;

    public static final int gray = 0x7f0500f3;

    public static final int gray_400 = 0x7f0500f4;

    public static final int gray_600 = 0x7f0500f5;

    public static final int light_blue_400 = 0x7f0500fa;

    public static final int light_blue_600 = 0x7f0500fb;

    public static final int navy_blue = 0x7f05036b;

    public static final int orange = 0x7f05036f;

    public static final int purple_200 = 0x7f050378;

    public static final int purple_500 = 0x7f050379;

    public static final int purple_700 = 0x7f05037a;

    public static final int teal_200 = 0x7f050387;

    public static final int teal_700 = 0x7f050388;

    public static final int textColorPrimary = 0x7f050389;

    public static final int white = 0x7f05038c;
  }

  public static final class dimen {
    private dimen() {}

    public static final int fab_margin = 0x7f060091;

    public static final int text_margin = 0x7f060308;
  }

  public static final class drawable {
    private drawable() {}

    public static final int baseline_add_location = 0x7f070079;

    public static final int baseline_bolt_24 = 0x7f07007a;

    public static final int gps_weak_signal_en = 0x7f070088;

    public static final int ic_action_camera = 0x7f070089;

    public static final int ic_action_usb_white = 0x7f07008a;

    public static final int ic_action_video = 0x7f07008b;

    public static final int l1 = 0x7f07009a;

    public static final int l2 = 0x7f07009b;

    public static final int linearlayout_frame = 0x7f07009c;

    public static final int linearlayout_frame_2 = 0x7f07009d;

    public static final int manual_ch_0 = 0x7f0700a9;

    public static final int manual_ch_1 = 0x7f0700aa;

    public static final int manual_ch_10 = 0x7f0700ab;

    public static final int manual_ch_2 = 0x7f0700ac;

    public static final int manual_ch_3 = 0x7f0700ad;

    public static final int manual_ch_4 = 0x7f0700ae;

    public static final int manual_ch_5 = 0x7f0700af;

    public static final int manual_ch_6 = 0x7f0700b0;

    public static final int manual_ch_7 = 0x7f0700b1;

    public static final int manual_ch_8 = 0x7f0700b2;

    public static final int manual_ch_9 = 0x7f0700b3;

    public static final int manual_en_0 = 0x7f0700b4;

    public static final int manual_en_1 = 0x7f0700b5;

    public static final int manual_en_10 = 0x7f0700b6;

    public static final int manual_en_11 = 0x7f0700b7;

    public static final int manual_en_2 = 0x7f0700b8;

    public static final int manual_en_3 = 0x7f0700b9;

    public static final int manual_en_4 = 0x7f0700ba;

    public static final int manual_en_5 = 0x7f0700bb;

    public static final int manual_en_6 = 0x7f0700bc;

    public static final int manual_en_7 = 0x7f0700bd;

    public static final int manual_en_8 = 0x7f0700be;

    public static final int manual_en_9 = 0x7f0700bf;

    public static final int muted = 0x7f0700ef;

    public static final int new_speed = 0x7f0700f1;

    public static final int seek_bar_drawable = 0x7f0700fe;
  }

  public static final class id {
    private id() {}

    public static final int GLView = 0x7f080005;

    public static final int about_app = 0x7f080010;

    public static final int action_flip_horizontally = 0x7f080041;

    public static final int action_flip_vertically = 0x7f080042;

    public static final int action_rotate_90_CCW = 0x7f080049;

    public static final int action_rotate_90_CW = 0x7f08004a;

    public static final int action_settings = 0x7f08004b;

    public static final int action_video_stetting = 0x7f08004d;

    public static final int alarm_test_mode_key = 0x7f080051;

    public static final int alertBoxView = 0x7f080052;

    public static final int allView = 0x7f080057;

    public static final int appBarLayout = 0x7f080061;

    public static final int device_list = 0x7f0800aa;

    public static final int enhancementFab = 0x7f0800c8;

    public static final int fabRecord = 0x7f0800ce;

    public static final int fabScreenshot = 0x7f0800cf;

    public static final int false_color_filling_key = 0x7f0800d1;

    public static final int get_gps_power = 0x7f0800e3;

    public static final int iconView = 0x7f0800f3;

    public static final int isbBrightness = 0x7f080101;

    public static final int isbContrast = 0x7f080102;

    public static final int manualImageView1 = 0x7f080113;

    public static final int manualImageView10 = 0x7f080114;

    public static final int manualImageView11 = 0x7f080115;

    public static final int manualImageView12 = 0x7f080116;

    public static final int manualImageView2 = 0x7f080117;

    public static final int manualImageView3 = 0x7f080118;

    public static final int manualImageView4 = 0x7f080119;

    public static final int manualImageView5 = 0x7f08011a;

    public static final int manualImageView6 = 0x7f08011b;

    public static final int manualImageView7 = 0x7f08011c;

    public static final int manualImageView8 = 0x7f08011d;

    public static final int manualImageView9 = 0x7f08011e;

    public static final int manualImageViewLinearLayout = 0x7f08011f;

    public static final int menu_adsSwitch_key = 0x7f08013a;

    public static final int menu_alarm_ringtone = 0x7f08013b;

    public static final int menu_alarm_ringtone_text = 0x7f08013c;

    public static final int menu_automatic_shutdown_app = 0x7f08013d;

    public static final int menu_automatic_shutdown_app_text = 0x7f08013e;

    public static final int menu_bsf_key = 0x7f08013f;

    public static final int menu_carSpeedSwitch_key = 0x7f080140;

    public static final int menu_carSpeed_key = 0x7f080141;

    public static final int menu_carSpeed_linear_layout = 0x7f080142;

    public static final int menu_carSpeed_text = 0x7f080143;

    public static final int menu_far_key = 0x7f080144;

    public static final int menu_frame_lines_size = 0x7f080145;

    public static final int menu_frame_lines_size_text = 0x7f080146;

    public static final int menu_inNight_key = 0x7f080147;

    public static final int menu_middle_key = 0x7f080148;

    public static final int menu_near_key = 0x7f080149;

    public static final int menu_orangeAlpha_linear_layout = 0x7f08014a;

    public static final int menu_orange_alpha_key = 0x7f08014b;

    public static final int menu_orange_alpha_text = 0x7f08014c;

    public static final int menu_pedDtm_key = 0x7f08014d;

    public static final int menu_pedFrame_key = 0x7f08014e;

    public static final int menu_permanent_key = 0x7f08014f;

    public static final int menu_purpleAlpha_linear_layout = 0x7f080150;

    public static final int menu_purple_alpha_key = 0x7f080151;

    public static final int menu_purple_alpha_text = 0x7f080152;

    public static final int menu_pwsIcon_key = 0x7f080153;

    public static final int menu_redAlpha_linear_layout = 0x7f080154;

    public static final int menu_red_alpha_key = 0x7f080155;

    public static final int menu_red_alpha_text = 0x7f080156;

    public static final int menu_reset = 0x7f080157;

    public static final int menu_self_starting_operation = 0x7f080158;

    public static final int menu_self_starting_operation_text = 0x7f080159;

    public static final int menu_silentModeSwitch_key = 0x7f08015a;

    public static final int menu_speed_icon_size = 0x7f08015b;

    public static final int menu_speed_icon_size_text = 0x7f08015c;

    public static final int menu_volume_key = 0x7f08015d;

    public static final int menu_volume_text = 0x7f08015e;

    public static final int menu_yellowAlpha_linear_layout = 0x7f08015f;

    public static final int menu_yellow_alpha_key = 0x7f080160;

    public static final int menu_yellow_alpha_text = 0x7f080161;

    public static final int new_action_video_format = 0x7f080190;

    public static final int rbDeviceSelected = 0x7f0801b3;

    public static final int rvDeviceList = 0x7f0801be;

    public static final int scrollView = 0x7f0801c8;

    public static final int speedLogoView = 0x7f0801f7;

    public static final int toolbar = 0x7f080233;

    public static final int transparentTouchView = 0x7f08023e;

    public static final int tvConnectUSBCameraTip = 0x7f080240;

    public static final int tvContrast = 0x7f080241;

    public static final int tvDeviceName = 0x7f080242;

    public static final int tvEmptyTip = 0x7f080243;

    public static final int tvProductName = 0x7f080244;

    public static final int tvbBrightness = 0x7f080245;

    public static final int videoView = 0x7f08024c;

    public static final int video_format_text = 0x7f08024d;

    public static final int video_frame_value = 0x7f08024e;

    public static final int video_picture_text = 0x7f08024f;

    public static final int video_picture_value = 0x7f080250;

    public static final int video_size_text = 0x7f080251;

    public static final int video_size_value = 0x7f080252;

    public static final int viewMainPreview = 0x7f080253;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_main = 0x7f0b001c;

    public static final int fragment_device_item = 0x7f0b002e;

    public static final int fragment_device_list = 0x7f0b002f;

    public static final int menu_about = 0x7f0b0045;

    public static final int menu_setting = 0x7f0b0046;

    public static final int video_format = 0x7f0b007a;
  }

  public static final class menu {
    private menu() {}

    public static final int menu_main = 0x7f0d0000;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int icon_launcher = 0x7f0e0000;

    public static final int icon_launcher_background = 0x7f0e0001;

    public static final int icon_launcher_foreground = 0x7f0e0002;

    public static final int icon_launcher_round = 0x7f0e0003;
  }

  public static final class raw {
    private raw() {}

    public static final int notice_ch = 0x7f100000;

    public static final int notice_en = 0x7f100001;

    public static final int notice_ru = 0x7f100002;

    public static final int open_video = 0x7f100003;

    public static final int open_video_en = 0x7f100004;

    public static final int sine = 0x7f100005;
  }

  public static final class string {
    private string() {}

    public static final int about_app = 0x7f11001b;

    public static final int about_app_name = 0x7f11001c;

    public static final int about_app_name_title = 0x7f11001d;

    public static final int about_app_version = 0x7f11001e;

    public static final int about_app_version_title = 0x7f11001f;

    public static final int about_text1 = 0x7f110020;

    public static final int about_text2 = 0x7f110021;

    public static final int about_version_number = 0x7f110022;

    public static final int about_version_number_title = 0x7f110023;

    public static final int action_flip_horizontally = 0x7f110024;

    public static final int action_flip_vertically = 0x7f110025;

    public static final int action_gps = 0x7f110026;

    public static final int action_rotate_90_CCW = 0x7f110027;

    public static final int action_rotate_90_CW = 0x7f110028;

    public static final int action_settings = 0x7f110029;

    public static final int action_usb = 0x7f11002a;

    public static final int action_video_format = 0x7f11002b;

    public static final int action_video_stetting = 0x7f11002c;

    public static final int ai_features_err = 0x7f11002d;

    public static final int alarm_test_mode_key_text = 0x7f11002e;

    public static final int app_name = 0x7f110030;

    public static final int background_process = 0x7f110032;

    public static final int background_running_reminder = 0x7f110033;

    public static final int button_foolproof_design = 0x7f11003a;

    public static final int camera_controls_text_brightness = 0x7f11003c;

    public static final int camera_controls_text_contrast = 0x7f11003d;

    public static final int cancel_button = 0x7f11003e;

    public static final int device_list_dialog_title = 0x7f110043;

    public static final int disconnect_no_action_closure_app = 0x7f110044;

    public static final int disconnect_usb_camera_device = 0x7f110045;

    public static final int disconnect_usb_device = 0x7f110046;

    public static final int disconnect_usb_device_closure_app = 0x7f110047;

    public static final int empty_tip = 0x7f110048;

    public static final int enhancement_text = 0x7f110049;

    public static final int exit_confirmation_copy = 0x7f110050;

    public static final int fab_screenshot_text = 0x7f110052;

    public static final int false_color_filling_key_text = 0x7f110055;

    public static final int icon_logo = 0x7f110058;

    public static final int image_enhancement_err = 0x7f110059;

    public static final int insufficient_storage_start_recording_err = 0x7f11005a;

    public static final int insufficient_storage_stop_recording_err = 0x7f11005b;

    public static final int main_connect_usb_tip = 0x7f11006c;

    public static final int manual_text = 0x7f11006d;

    public static final int menu_adsSwitch_text = 0x7f110084;

    public static final int menu_alarm_ringtone_string = 0x7f110085;

    public static final int menu_automatic_shutdown_app = 0x7f110086;

    public static final int menu_bsf_text = 0x7f110087;

    public static final int menu_carSpeedSwitch_text = 0x7f110088;

    public static final int menu_carSpeed_string = 0x7f110089;

    public static final int menu_default_setting = 0x7f11008a;

    public static final int menu_false_color_string = 0x7f11008b;

    public static final int menu_far_text = 0x7f11008c;

    public static final int menu_frame_lines_size = 0x7f11008d;

    public static final int menu_inNight_text = 0x7f11008e;

    public static final int menu_middle_text = 0x7f11008f;

    public static final int menu_near_text = 0x7f110090;

    public static final int menu_pedDtm_text = 0x7f110091;

    public static final int menu_pedFrame_text = 0x7f110092;

    public static final int menu_pwsIcon_text = 0x7f110093;

    public static final int menu_self_starting_operation = 0x7f110094;

    public static final int menu_silentModeSwitch_text = 0x7f110095;

    public static final int menu_speed_icon_size = 0x7f110096;

    public static final int menu_volume_string = 0x7f110097;

    public static final int model_loading_success_prompt = 0x7f110098;

    public static final int obtain_gps_power_err = 0x7f1100d8;

    public static final int obtain_usb_power_err = 0x7f1100d9;

    public static final int orange_alpha_key_text = 0x7f1100da;

    public static final int permanent_text = 0x7f1100e0;

    public static final int purple_alpha_key_text = 0x7f1100ea;

    public static final int red_alpha_key_text = 0x7f1100eb;

    public static final int replace_enhancement_model = 0x7f1100ed;

    public static final int save_bitmap_to_file_err = 0x7f1100ee;

    public static final int save_bitmap_to_file_remind = 0x7f1100ef;

    public static final int saved_preview_size = 0x7f1100f0;

    public static final int speed_logo = 0x7f1100f8;

    public static final int start_recording_err = 0x7f1100f9;

    public static final int stop_recording_err = 0x7f1100fb;

    public static final int sure_button = 0x7f1100fc;

    public static final int video_cassette_size = 0x7f1100fd;

    public static final int video_format_cancel_button = 0x7f1100fe;

    public static final int video_format_closure = 0x7f1100ff;

    public static final int video_format_format = 0x7f110100;

    public static final int video_format_frame_rate = 0x7f110101;

    public static final int video_format_mjped = 0x7f110102;

    public static final int video_format_ok_button = 0x7f110103;

    public static final int video_format_resolution = 0x7f110104;

    public static final int video_format_title = 0x7f110105;

    public static final int video_format_yuv = 0x7f110106;

    public static final int volume_logo = 0x7f110107;

    public static final int warning_dialog = 0x7f110108;

    public static final int yellow_alpha_text = 0x7f110109;
  }

  public static final class style {
    private style() {}

    public static final int CustomSeekBar = 0x7f12011c;

    public static final int FragmentVideoFormatLabelText = 0x7f12011d;

    public static final int FragmentVideoFormatOptionSpinner = 0x7f12011e;

    public static final int LinearLayoutSpinner = 0x7f12011f;

    public static final int LinearLayoutText = 0x7f120120;

    public static final int LinearLayoutValue = 0x7f120121;

    public static final int MenuAboutFormat = 0x7f120136;

    public static final int MenuSettingDivider = 0x7f120137;

    public static final int MenuSettingFormat = 0x7f120138;

    public static final int Theme_LambdaAIUvc = 0x7f12022c;

    public static final int Theme_LambdaAIUvc_NoActionBar = 0x7f12022d;

    public static final int Theme_UsbVideo_AppBarOverlay = 0x7f120278;

    public static final int Theme_UsbVideo_PopupOverlay = 0x7f120279;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] MyView = {
      0x7f0301af, 0x7f0301b0, 0x7f0301b1, 0x7f0301b2
    };

    public static final int MyView_exampleColor = 0;

    public static final int MyView_exampleDimension = 1;

    public static final int MyView_exampleDrawable = 2;

    public static final int MyView_exampleString = 3;
  }

  public static final class xml {
    private xml() {}

    public static final int device_filter = 0x7f140000;

    public static final int usb_serial = 0x7f140001;

    public static final int usb_video = 0x7f140002;
  }
}
