package com.ralrilia.me;

public final class R {
	public static final class attr {
		public static final int metaButtonBarButtonStyle = 0x7f010001;
		public static final int metaButtonBarStyle = 0x7f010000;
	}
	public static final class color {
		public static final int AppBackgroundColor=0x7f040000;
		public static final int BgColor=0x7f040001;
		public static final int TextColorBlack=0x7f040002;
		public static final int TextColorBlue=0x7f040003;
		public static final int TextColorGray=0x7f040004;
		public static final int TextColorRed=0x7f040005;
		public static final int TextColorWhite=0x7f040006;
		public static final int black=0x7f040007;
		public static final int black_o=0x7f040008;
		public static final int black_overlay=0x7f040009;
		public static final int green=0x7f04000a;
		public static final int link_text=0x7f04000b;
		public static final int subtitle_background=0x7f04000c;
		public static final int title_background=0x7f04000d;
		public static final int title_bg=0x7f04000e;
		public static final int white=0x7f04000f;
		public static final int select_color=0x7f040010;
		public static final int xuan_gou_selector=0x7f040011;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f050000;
		public static final int activity_vertical_margin=0x7f050001;
	}
	public static final class drawable {
		public static final int my_image=0x7f020036;
		public static final int aboutqm_32=0x7f020000;
		public static final int bg=0x7f020001;
		public static final int bg_bitmap=0x7f020002;
		public static final int bg_title=0x7f020003;
		public static final int cancelqm_32_32=0x7f020004;
		public static final int green=0x7f020035;
		public static final int helpqm_32=0x7f020005;
		public static final int icon=0x7f020006;
		public static final int info=0x7f020007;
		public static final int infoicon=0x7f020008;
		public static final int lian=0x7f020009;
		public static final int line=0x7f02000a;
		public static final int line3=0x7f02000b;
		public static final int ljcwbg=0x7f02000c;
		public static final int logo=0x7f02000d;
		public static final int logo1=0x7f02000e;
		public static final int logo10=0x7f02000f;
		public static final int logo11=0x7f020010;
		public static final int logo12=0x7f020011;
		public static final int logo13=0x7f020012;
		public static final int logo14=0x7f020013;
		public static final int logo15=0x7f020014;
		public static final int logo16=0x7f020015;
		public static final int logo17=0x7f020016;
		public static final int logo18=0x7f020017;
		public static final int logo19=0x7f020018;
		public static final int logo2=0x7f020019;
		public static final int logo20=0x7f02001a;
		public static final int logo21=0x7f02001b;
		public static final int logo22=0x7f02001c;
		public static final int logo23=0x7f02001d;
		public static final int logo24=0x7f02001e;
		public static final int logo25=0x7f02001f;
		public static final int logo26=0x7f020020;
		public static final int logo27=0x7f020021;
		public static final int logo28=0x7f020022;
		public static final int logo29=0x7f020023;
		public static final int logo3=0x7f020024;
		public static final int logo30=0x7f020025;
		public static final int logo4=0x7f020026;
		public static final int logo5=0x7f020027;
		public static final int logo6=0x7f020028;
		public static final int logo7=0x7f020029;
		public static final int logo8=0x7f02002a;
		public static final int logo9=0x7f02002b;
		public static final int logo_72_72=0x7f02002c;
		public static final int moreqm_32=0x7f02002d;
		public static final int qrcode=0x7f02002e;
		public static final int selectallqm_32_32=0x7f02002f;
		public static final int sysqm_32=0x7f020030;
		public static final int title_bg=0x7f020031;
		public static final int title_logo=0x7f020032;
		public static final int topbar_bg=0x7f020033;
		public static final int zhifuqm_32_32=0x7f020034;
	}
	public static final class id {
		public static final int action_settings=0x7f090099;
		public static final int admobLayout=0x7f09000b;
		public static final int adomob_down_line=0x7f09000c;
		public static final int admob_btn_kanguanggao=0x7f09000d;
		public static final int admob_btn_chaqianmingdou=0x7f09000e;
		public static final int admod_opt_num_tip=0x7f09000f;
		public static final int admod_opt_dou_tip=0x7f090010;
		public static final int btn_submit=0x7f09000a;
		public static final int editEmail=0x7f090008;
		public static final int editXingMing=0x7f090009;
		public static final int textView1=0x7f090001;
		public static final int textView2=0x7f090002;
		public static final int lvImageList=0x7f090020;
		public static final int item1Buy=0x7f090016;
		public static final int itemIdBuy=0x7f090017;
		public static final int itemImageBuy=0x7f090018;
		public static final int itemTextBuy=0x7f090019;
		public static final int itemChkImageInfo=0x7f09001a;
		public static final int btnSelAll=0x7f090021;
		public static final int btnBuy=0x7f090023;
		public static final int btnCancel=0x7f090022;
		public static final int webview=0x7f090024;
		public static final int btn_title_91=0x7f090080;
		public static final int btn_title_0=0x7f090081;
		public static final int item1=0x7f090025;
		public static final int itemId=0x7f090026;
		public static final int itemImage=0x7f09004b;
		public static final int itemText=0x7f09004c;
		public static final int textView3=0x7f090003;
		public static final int textView4=0x7f090004;
		public static final int imageView=0x7f090005;
		public static final int textView=0x7f090007;
		public static final int textView5=0x7f090006;
		public static final int editText1=0x7f090013;
		public static final int imageViewBtn=0x7f09004d;
		public static final int qMListView=0x7f090057;
		public static final int tv_guanzhu=0x7f090055;
		public static final int review_chat_list_bar=0x7f090053;
		public static final int review_chat_list_bar1=0x7f090054;
		public static final int btn_guanzhu=0x7f090056;
		public static final int tv_footer=0x7f090058;
		public static final int logintitle=0x7f090078;
		public static final int textView6=0x7f090046;
		public static final int textView7=0x7f09003a;
		public static final int et_username=0x7f09004f;
		public static final int et_password=0x7f090050;
		public static final int tv_regist=0x7f090051;
		public static final int title=0x7f09004e;
		public static final int btn_login=0x7f090052;
		public static final int linearLayoutabout=0x7f090000;
		public static final int textView89=0x7f09004a;
		public static final int textView88=0x7f090049;
		public static final int textView87=0x7f090048;
		public static final int textView86=0x7f090047;
		public static final int textViewmore3=0x7f090068;
		public static final int textViewmore4=0x7f090069;
		public static final int textView85=0x7f090045;
		public static final int textView84=0x7f090044;
		public static final int textView83=0x7f090043;
		public static final int textView82=0x7f090042;
		public static final int textView81=0x7f09003b;
		public static final int textView61=0x7f090039;
		public static final int textView62=0x7f090041;
		public static final int textView13=0x7f090040;
		public static final int act_title_1=0x7f09002c;
		public static final int btn_title_1=0x7f09002d;
		public static final int dingdanlist=0x7f09002f;
		public static final int dingdan=0x7f09002e;
		public static final int scrollView=0x7f090030;
		public static final int radioButton=0x7f090031;
		public static final int textView10=0x7f09003d;
		public static final int radioButton2=0x7f090033;
		public static final int textView11=0x7f09003e;
		public static final int screen=0x7f090034;
		public static final int qiaoqiaohua=0x7f090035;
		public static final int qiaoqiaohuamima=0x7f090036;
		public static final int zhufu=0x7f090037;
		public static final int button2=0x7f090038;
		public static final int textView12=0x7f09003f;
		public static final int imageView2=0x7f090083;
		public static final int btn_title_078=0x7f090082;
		public static final int btn_title_3=0x7f090084;
		public static final int shouquanma=0x7f090085;
		public static final int review_chat_list_bar2=0x7f090086;
		public static final int sketchpad=0x7f090087;
		public static final int act_title_main=0x7f09005d;
		public static final int moreqm=0x7f09005c;
		public static final int aboutqm=0x7f090059;
		public static final int helpqm=0x7f09005a;
		public static final int tongbuqm=0x7f09005b;
		public static final int menu_canvas_layout=0x7f09005e;
		public static final int txtBgImg=0x7f090060;
		public static final int txtPenImg=0x7f090061;
		public static final int txtClearImg=0x7f09005f;
		public static final int txtFanImg=0x7f090062;
		public static final int txtDanZiImg=0x7f090063;
		public static final int txtQuanMingImg=0x7f090064;
		public static final int textViewmore=0x7f090066;
		public static final int textViewmore2=0x7f090067;
		public static final int linearLayoutmore=0x7f090065;
		public static final int myWebViewGM=0x7f090092;
		public static final int MyListItem=0x7f09006b;
		public static final int imageView1=0x7f09006e;
		public static final int ItemTitle=0x7f09006c;
		public static final int ItemText=0x7f09006d;
		public static final int pencolorselector=0x7f090088;
		public static final int linearLayout1=0x7f090089;
		public static final int widget27=0x7f09008a;
		public static final int widget32=0x7f09008b;
		public static final int widget33=0x7f09008c;
		public static final int widget41=0x7f09008d;
		public static final int widget42=0x7f09008e;
		public static final int widget43=0x7f09008f;
		public static final int widget45=0x7f090090;
		public static final int txtdownloadtip=0x7f090091;
		public static final int backqq=0x7f090096;
		public static final int bgimageqq=0x7f090094;
		public static final int penqq=0x7f090095;
		public static final int clearqq=0x7f090093;
		public static final int quanmingqq=0x7f090098;
		public static final int danziqq=0x7f090097;
		public static final int youqitishia=0x7f09001b;
		public static final int qianmingdou_tishi=0x7f09001c;
		public static final int cancelqm=0x7f09001e;
		public static final int selectallqm=0x7f09001d;
		public static final int zhifuqm=0x7f09001f;
		public static final int button=0x7f090032;
		public static final int email=0x7f090028;
		public static final int xingming=0x7f090027;
		public static final int txtBuyNickTitle=0x7f090011;
		public static final int txtLinkBuyNick=0x7f090012;
		public static final int BuyNickNameBtn=0x7f090014;
		public static final int closeBuyNick=0x7f090015;
		public static final int state=0x7f090029;
		public static final int optbtn=0x7f09002a;
		public static final int top_title=0x7f09002b;
		public static final int RelativeLayoutreg=0x7f090077;
		public static final int RegUserName=0x7f090079;
		public static final int RegUserPwd=0x7f09007a;
		public static final int RegUserEmail=0x7f09007c;
		public static final int ReRegUserPwd=0x7f09007b;
		public static final int RegUserRName=0x7f09007d;
		public static final int RegOk=0x7f09007e;
		public static final int RegCancel=0x7f09007f;
		public static final int imagebtn=0x7f09006f;
		public static final int label_name=0x7f090070;
		public static final int webView=0x7f09006a;
		public static final int waittip=0x7f090072;
		public static final int progress_view=0x7f090071;
		public static final int no_picture=0x7f090073;
		public static final int gridView=0x7f090074;
		public static final int textView9=0x7f09003c;
		public static final int ok_btn=0x7f090075;
		public static final int back_btn=0x7f090076;
		public static final int aboutme=0x7f09009a;
		public static final int helpme=0x7f09009b;
		public static final int syscme=0x7f09009c;
		public static final int moreme=0x7f09009d;
	}
	public static final class layout {
		public static final int about=0x7f030000;
		public static final int activity_login_reg=0x7f030001;
		public static final int admob=0x7f030002;
		public static final int buy_nick_name=0x7f030003;
		public static final int buylistitem=0x7f030004;
		public static final int buylistview=0x7f030005;
		public static final int buyview=0x7f030006;
		public static final int dingdan_item=0x7f030007;
		public static final int dingzhi=0x7f030008;
		public static final int help=0x7f030009;
		public static final int item=0x7f03000a;
		public static final int login=0x7f03000b;
		public static final int main=0x7f03000c;
		public static final int main1=0x7f03000d;
		public static final int main_title=0x7f03000e;
		public static final int main_tool=0x7f03000f;
		public static final int menu_canvas=0x7f030010;
		public static final int more=0x7f030011;
		public static final int more_guanzhu=0x7f030012;
		public static final int more_info=0x7f030013;
		public static final int my_listitem=0x7f030014;
		public static final int netinfo=0x7f030015;
		public static final int nocard=0x7f030016;
		public static final int pictureitem=0x7f030017;
		public static final int pictureselect=0x7f030018;
		public static final int register=0x7f030019;
		public static final int share=0x7f03001a;
		public static final int shouquan=0x7f03001b;
		public static final int sketchpad=0x7f03001c;
		public static final int splash=0x7f03001d;
		public static final int syncdata=0x7f03001e;
		public static final int title=0x7f03001f;
		public static final int xuan_gou_liu_cheng=0x7f030020;
	}
	public static final class menu {
		public static final int menu=0x7f080000;
		public static final int menu_login_reg=0x7f080001;
		public static final int menuhelp=0x7f080002;
	}
	public static final class string {
		public static final int Cancel=0x7f060000;
		public static final int Ensure=0x7f060001;
		public static final int WeiSitePath=0x7f060002;
		public static final int action_settings=0x7f060003;
		public static final int app_name=0x7f060004;
		public static final int app_show_name=0x7f060005;
		public static final int buynickname=0x7f060006;
		public static final int check_sign_failed=0x7f060007;
		public static final int confirm_install=0x7f060008;
		public static final int confirm_install_hint=0x7f060009;
		public static final int dummy_button=0x7f06000a;
		public static final int dummy_content=0x7f06000b;
		public static final int error_email_invalid=0x7f06000c;
		public static final int error_password_empty=0x7f06000d;
		public static final int error_password_length_invalid=0x7f06000e;
		public static final int error_repassword_invalid=0x7f06000f;
		public static final int error_rname_invalid=0x7f060010;
		public static final int error_rname_len_invalid=0x7f060011;
		public static final int error_tuijian_id_empty=0x7f060012;
		public static final int error_tuijian_id_net_no_use=0x7f060013;
		public static final int error_tuijian_id_not_int=0x7f060014;
		public static final int error_username_empty=0x7f060015;
		public static final int error_username_length_invalid=0x7f060016;
		public static final int hello=0x7f060017;
		public static final int hello_world=0x7f060018;
		public static final int login=0x7f060019;
		public static final int loginUserEmail=0x7f06001a;
		public static final int loginUserName=0x7f06001b;
		public static final int loginUserPwd=0x7f06001c;
		public static final int loginUserRName=0x7f06001d;
		public static final int loginUserRePwd=0x7f06001e;
		public static final int login_create_account=0x7f06001f;
		public static final int no_sdcard=0x7f060020;
		public static final int ok=0x7f060021;
		public static final int password=0x7f060022;
		public static final int regTuiJianId=0x7f060023;
		public static final int register=0x7f060024;
		public static final int remote_call_failed=0x7f060025;
		public static final int selectcolor_cancel=0x7f060026;
		public static final int selectcolor_done=0x7f060027;
		public static final int selectpicture_cancel=0x7f060028;
		public static final int selectpicture_done=0x7f060029;
		public static final int selectpicture_nopictures=0x7f06002a;
		public static final int selectpicture_nosdcard=0x7f06002b;
		public static final int selectpicture_tip=0x7f06002c;
		public static final int signal_real_email=0x7f06002d;
		public static final int signal_real_name=0x7f06002e;
		public static final int sketchpadtool_bkcolor=0x7f06002f;
		public static final int sketchpadtool_choose=0x7f060030;
		public static final int sketchpadtool_clear=0x7f060031;
		public static final int sketchpadtool_clearbg=0x7f060032;
		public static final int sketchpadtool_eraser=0x7f060033;
		public static final int sketchpadtool_eraser_size=0x7f060034;
		public static final int sketchpadtool_fontBack=0x7f060035;
		public static final int sketchpadtool_load=0x7f060036;
		public static final int sketchpadtool_pen=0x7f060037;
		public static final int sketchpadtool_pencolor=0x7f060038;
		public static final int sketchpadtool_redo=0x7f060039;
		public static final int sketchpadtool_save=0x7f06003a;
		public static final int sketchpadtool_strokesize=0x7f06003b;
		public static final int sketchpadtool_undo=0x7f06003c;
		public static final int title_activity_dingdan=0x7f06003d;
		public static final int title_activity_login_reg=0x7f06003e;
		public static final int username=0x7f06003f;
	}
	public static final class style {
		public static final int AlipayBGCanvas320x480=0x7f070000;
		public static final int AlipayDealQueryContentText320x480=0x7f070001;
		public static final int AlipayEditText320x480=0x7f070002;
		public static final int AlipayInfoText320x480=0x7f070003;
		public static final int AlipayInputCanvas320x480=0x7f070004;
		public static final int AlipayInputContentText320x480=0x7f070005;
		public static final int AlipayInputEditText320x480=0x7f070006;
		public static final int AlipayInputLongNameText320x480=0x7f070007;
		public static final int AlipayListInfoCenterText320x480=0x7f070008;
		public static final int AlipayListInfoLineText320x480=0x7f070009;
		public static final int AlipayListInfoMoneyText320x480=0x7f07000a;
		public static final int AlipayLoginPasswordInputEditText320x480=0x7f07000b;
		public static final int AlipayMoneyInputEditText320x480=0x7f07000c;
		public static final int AlipayMoneyUnit320x480=0x7f07000d;
		public static final int AlipayNormalButtonStyle320x480=0x7f07000e;
		public static final int AlipayNormalText320x480=0x7f07000f;
		public static final int AlipayRadioButtonStyle320x480=0x7f070010;
		public static final int ButtonBar=0x7f070011;
		public static final int ButtonBarButton=0x7f070012;
		public static final int FullscreenActionBarStyle=0x7f070017;
		public static final int FullscreenTheme=0x7f070013;
		public static final int InfoText320x480=0x7f070014;
		public static final int InputLongNameBeforeEditText320x480=0x7f070015;
		public static final int InputLongNameTextBeforeEdit320x480=0x7f070016;
	}
	public static final class styleable {
		/**
		 * Attributes that can be used with a ButtonBarContainerTheme.
		 * @see #ButtonBarContainerTheme_metaButtonBarButtonStyle
		 * @see #ButtonBarContainerTheme_metaButtonBarStyle
		 */
		public static final int[] ButtonBarContainerTheme = {
			0x7f010000, 0x7f010001
		};
		/**
		 * <p>This symbol is the offset where the {@link com.ralrilia.me.R.attr#metaButtonBarButtonStyle}
		 * attribute's value can be found in the {@link #ButtonBarContainerTheme} array.
		 * @attr name com.ralrilia.me:metaButtonBarButtonStyle
		 */
		public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.ralrilia.me.R.attr#metaButtonBarStyle}
		 * attribute's value can be found in the {@link #ButtonBarContainerTheme} array.
		 * @attr name com.ralrilia.me:metaButtonBarStyle
		 */
		public static final int ButtonBarContainerTheme_metaButtonBarStyle = 0;
	}
}
