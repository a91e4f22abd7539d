package com.dornenex.health;

public final class R {

    public static final class drawable {
        public static final int icon_mian_ze_sheng_ming = 2131231095;
        public static final int marker2 = 2131231154;
        public static final int icon_close_measure_error = 2131231036;
        public static final int bg_measure_error_im = 2131230904;
        public static final int bg_body_type_left = 2131230890;
        public static final int bg_body_type_bottom = 2131230889;
        public static final int icon_health_tab_select_tag = 2131231086;
        public static final int icon_empty_trendchart = 2131231069;
        public static final int calorielast_seven_data_color = 2131230941;
        public static final int pic_icon_data_meirisherureliang_n = 2131231214;
        public static final int pic_icon_data_sandayingyangsuzhifang_n = 2131231225;
        public static final int pic_icon_data_sandayingyangsudanbaizhi_n = 2131231223;
        public static final int pic_icon_data_sandayingyangsutanshui_n = 2131231224;



        public static final int bg_weight_error_1 = 2131230922;
        public static final int bg_weight_error_2 = 2131230923;
        public static final int bg_weight_error_3 = 2131230924;

        public static final int bg_height_error_1 = 2131230897;
        public static final int bg_height_error_2 = 2131230898;
        public static final int bg_height_error_3 = 2131230899;

        public static final int bg_age_error_1 = 2131230885;
        public static final int bg_age_error_2 = 2131230886;
        public static final int bg_age_error_3 = 2131230887;


        public static final int fade_data_color = 2131230985;
        public static final int ic_device_nomal = 2131231014;

    }

    public static final class id {
        public static final int mAppBarLayout = 2131296575;
        public static final int mLeft = 2131296888;
        public static final int mCollapsingToolbarLayout = 2131296634;
        public static final int mMaxWeightCL = 2131296920;

        public static final int mErrorLL = 2131296776;
        public static final int mMeasureErrorCloseIV = 2131296929;
        public static final int mErrorIV3 = 2131296775;
        public static final int mErrorIV2 = 2131296774;
        public static final int mErrorIV1 = 2131296773;
        public static final int mErrorTipsTV = 2131296777;


        public static final int mMeasureResultTimeACTV = 2131296937;
        public static final int mMeasureResultUserHeaderImageSIV = 2131296938;
        public static final int mMeasureResultUserNameACTV = 2131296939;
        public static final int mCurrentWeightValueTV = 2131296653;


        public static final int mCurrentValueTV = 2131296649;
        public static final int mCurrentValueNameTV = 2131296646;
        public static final int mCurrentValueUnitTV = 2131296650;

        public static final int mMinWeightIndexUnitTV = 2131296960;
        public static final int mMinWeightValueTV = 2131296961;
        public static final int mMinTipsTV = 2131296958;
        public static final int mMinWeightCL = 2131296959;

        public static final int mHistoryRightBackACIV = 2131296847;
        public static final int mMeasureReportButton = 2131296936;
        public static final int mCircularProgressBar = 2131296624;

        public static final int mStatusLayout = 2131297026;


        public static final int mTitleRightShareIV = 2131297056;
        public static final int mTitleMoreIV = 2131297055;
        public static final int mBodyTypeRV = 2131296613;
        public static final int mBodyTypeNameTV = 2131296612;


        public static final int mNestedScrollView = 2131296975;
        public static final int mBodyNameACTV = 2131296606;
        public static final int mBodyValueACTV = 2131296616;
        public static final int mBodyValueUnitACTV = 2131296617;

        public static final int mBMIStandardListRV = 2131296579;
        public static final int mShowBodyDataItemRV = 2131297021;

        public static final int mBodyFatNameYTV = 2131296598;
        public static final int mBodyFatNameYTipsSTV = 2131296599;
        public static final int mBodyFatDataRV = 2131296596;
        public static final int mWeightAnalyseLL = 2131297104;
        public static final int mWeightAnalyseTitleSTV = 2131297105;
        public static final int mWeightAnalyseDetailedSTV = 2131297103;
        public static final int mWeightIndexStandardACTV = 2131297108;
        public static final int mBodyDetailsWeightIndexStandardListRV = 2131296595;

        public static final int mTabNameSlidingSTV = 2131297034;
        public static final int mTabLineSlidingSIV = 2131297032;
        public static final int mTabNameDesignSTV = 2131297033;
        public static final int mTabLineDesignSIV = 2131297031;

        public static final int mIndexColorSIV = 2131296863;
        public static final int mIndexNameTV = 2131296865;
        public static final int mIndexSuggestAndTipsSLL = 2131296866;


        public static final int mIndexNameACTV = 2131296864;
        public static final int mWeightIndexStandardListRV = 2131297109;


        public static final int mBodyDataDetailsViewPager = 2131296592;
        public static final int mBodyDataTabRV = 2131296593;

        public static final int mManualInputSaveUserInfoACB = 2131296917;
        //======= device_manual_input_weight_layout
        public static final int mManualInputTimeEditSettingBar = 2131296918;
        public static final int mManualInputDateEditSettingBar = 2131296912;
        public static final int mManualInputFatEditSettingBar = 2131296913;
        public static final int mManualInputWeightEditSettingBar = 2131296919;

        public static final int mBodyIndexImageACIV = 2131296600;
        public static final int mBodyIndexValueACTV = 2131296605;
        public static final int mBodyIndexNameACTV = 2131296602;
        public static final int mBodyIndexUnitACTV = 2131296604;
        public static final int mBodyIndexStandardACTV = 2131296603;
        public static final int mBodyDescribeACTV = 2131296594;
        public static final int mBodyStandardNameACTV = 2131296609;
        public static final int mBodyStandardExplainTitleACTV = 2131296608;
        public static final int mBodyStandardExplainContentACTV = 2131296607;
        public static final int mBodySuggestTitleACTV = 2131296611;
        public static final int mBodySuggestContentACTV = 2131296610;
        public static final int mBodyTypeStandardListRV = 2131296615;
        public static final int mBodyTypeRootLL = 2131296614;

        public static final int mBodyIndexInfoLL = 2131296601;

        public static final int mImpedanceErrorIV = 2131296859;
        //---------------> dialog_device_menu_select
        public static final int mDialogCloseIV = 2131296753;
        public static final int mDialogTitleTV = 2131296755;
        public static final int mSelectDeviceMenuRV = 2131297011;

        public static final int mDeviceNameIV = 2131296714;


        public static final int mDeviceNameTV = 2131296716;
        public static final int mDeviceTypeTV = 2131296735;


        public static final int mHistoryTimeYYMMDD = 2131296848;
        public static final int mHistoryDeleteSelectCB = 2131296846;
        public static final int mHistoryDataDeleteACTV = 2131296844;
        public static final int mHistoryDataDeviceImageSIV = 2131296845;
        public static final int mHealthHistoryMeasureDataRV = 2131296837;
        public static final int mNoMoreDataACTV = 2131296986;

        public static final int mRefreshData = 2131296992;
        public static final int mHealthTabNameSTV = 2131296838;
        public static final int mHealthTabSelectIV = 2131296839;


        public static final int tvContent = 2131297390;
        public static final int mMeasureErrorTipsLL = 2131296930;
        public static final int mMeasureErrorTipsTV = 2131296931;
        public static final int mMeasureTimeDTV = 2131296941;
        public static final int mTestTV = 2131297045;
        public static final int mTestVersionTV = 2131297046;
        public static final int mDeviceImageDataIV = 2131296700;

        public static final int mMeasureBmiNameACTV = 2131296921;
        public static final int mIndexUnitTV = 2131296867;
        public static final int mMeasureWeightValueACTV = 2131296948;
        public static final int mValueRL = 2131297098;
        public static final int mMeasureCurrentBmiValueACTV = 2131296927;

        public static final int mMeasureWeightNameACTV = 2131296947;
        public static final int mMeasureCurrentWeightValueACTV = 2131296928;
        public static final int mWeightUnitTV = 2131297115;
        public static final int mWeightTimeTV = 2131297112;
        public static final int mWeightUnitACTV = 2131297113;
        public static final int mDataTrendChartSB = 2131296658;
        public static final int mLineChart = 2131296892;
        public static final int mLineView = 2131296893;
        public static final int mLinearLayoutCompat = 2131296895;
        public static final int mDay90DataSTV = 2131296662;
        public static final int mDay30DataSTV = 2131296660;
        public static final int mDay7DataSTV = 2131296661;
        public static final int mDaySelectSTV = 2131296664;
        public static final int mDayCountSTV = 2131296663;
        public static final int mDaySelectTimeSTV = 2131296665;
        public static final int mSelectTimeTV = 2131297013;
        public static final int mmBodyTypeNameSLL = 2131297152;



        public static final int mXBmiNameTV = 2131297126;
        public static final int mXMuscleRateSTV = 2131297127;

        public static final int mEmptyStatusLayout = 2131296763;
        public static final int mTimeTipsTV ;
        public static final int mDisclaimerTV ;
        public static final int mDisclaimerTipsTV ;

        static {
            mDisclaimerTipsTV = 2131296759;
            mTimeTipsTV = 2131297051;
            mDisclaimerTV = 2131296758;

        }
    }

    public static final class layout {
        public static final int activity_health_measure_body_result_layout = 2131492916;


        public static final int adapter_health_tab_title_design_layout = 2131492964;
        public static final int adapter_health_weight_standard_index_layout = 2131492965;

        public static final int device_manual_input_weight_layout = 2131493024;


        public static final int dialog_device_menu_select = 2131493033;
        public static final int adapter_dialog_select_device_menu_item = 2131492955;

        public static final int adapter_history_item_adapter_list_layout = 2131492970;

        public static final int activity_history_body_data_layout = 2131492917;
        public static final int adapter_history_body_item_layout = 2131492966;
        public static final int adapter_history_body_item_layout1 = 2131492967;
        public static final int adapter_history_body_item_title_layout = 2131492968;

        public static final int adapter_measure_body_data_layout = 2131492978;

        public static final int adapter_fragment_body_type_item_layout = 2131492958;
        public static final int adapter_body_details_tab_title_design_layout = 2131492947;
        public static final int adapter_body_details_tab_title_sliding_layout = 2131492948;
        public static final int fragment_body_details_layout = 2131493049;
        public static final int activity_measure_body_details_layout = 2131492925;
        public static final int activity_measure_body_fat_error_layout = 2131492926;


        public static final int title_expand_right_two_layout = 2131493135;

        public static final int custom_marker_view = 2131492995;
        public static final int activity_trend_chart_layout = 2131492936;
    }

    public static final class string {
        public static final int idex_standard = 2131820702;
        public static final int idex_high = 2131820700;
        public static final int idex_lower = 2131820701;

        public static final int health_no_more_data = 2131820692;
        public static final int health_all_measure_report = 2131820690;
    }
}
