package com.dornenex.main;

public final class R {
    public static final class drawable {
        public static final int bg_health_title_right = 2131230896;
        public static final int custom_progress_bar_round = 2131230969;
        public static final int fat_seven_data_color = 2131230986;
        public static final int health_title_bg = 2131230995;
        public static final int home_custom_selector = 2131230996;
        public static final int home_device_selector = 2131230997;
        public static final int home_home_selector = 2131230998;
        public static final int home_me_selector = 2131231001;
        public static final int ic_chu_fang_scale = 2131231011;
        public static final int ic_edit_food_target_kcal = 2131231015;
        public static final int shape_splash_bg = 2131231269;
        public static final int splash_bg = 2131231271;
        public static final int weight_seven_data_color = 2131231299;
        public static final int mine_title_bg_one = 2131231168;
        public static final int mine_title_bg_two = 2131231169;
        public static final int icon_mine_edit = 2131231096;
        public static final int icon_mine_user_info = 2131231105;
        public static final int icon_mine_tab_device = 2131231099;
        public static final int icon_mine_tab_cheng_yuan = 2131231098;
        public static final int icon_mine_tab_zheng_ce = 2131231104;
        public static final int icon_mine_tab_tong_yong = 2131231103;
        public static final int icon_mine_tab_san_fang = 2131231102;
        public static final int icon_mine_tab_feedback = 2131231101;
        public static final int icon_mine_tab_faq = 2131231100;
        public static final int icon_mine_tab_about = 2131231097;
        public static final int icon_health_title_device_enter = 2131231088;
        public static final int icon_health_title_add_device = 2131231087;

        public static final int icon_health_device_empty = 2131231083;
        public static final int icon_health_body_index_click_tips = 2131231082;
        public static final int icon_home_shang_cheng = 2131231090;
        public static final int icon_down_more_san_jiao = 2131231064;
        public static final int progress_bar_kcal_bg = 2131231260;
        public static final int progress_bar_fill = 2131231259;
        public static final int icon_selecte_user_more = 2131231119;
        public static final int image_target_weight_guo_du = 2131231137;
        public static final int splash_icon = 2131231272;
    }

    public static final class id {
        public static final int mSplashBg = 2131297022;
        public static final int mSplashIcon = 2131297024;
        public static final int mSplashNameTV = 2131297025;
        public static final int mSplashDebugSTV = 2131297023;
        public static final int mOneConstraintLayout = 2131296988;
        public static final int mGuideCL = 2131296824;
        public static final int mGuideTitleOneTV = 2131296825;
        public static final int mIconStartOneIV = 2131296857;
        public static final int mGuideTitleTwoTV = 2131296827;
        public static final int mSanjiaoIV = 2131297003;
        public static final int mShapeLinearLayout = 2131297019;
        public static final int mGuideTitleThreeTV = 2131296826;
        public static final int mLine = 2131296890;
        public static final int mLine2 = 2131296891;
        public static final int mICPTV = 2131296855;
        public static final int mCloseGuideIV = 2131296633;

        public static final int tv_home_navigation_title = 2131297396;
        public static final int iv_home_navigation_icon = 2131296515;
        public static final int mLineChart = 2131296892;
        public static final int mOtherTV = 2131296989;
        public static final int mCurrentValueTV = 2131296649;
        public static final int mCurrentValueUnitTV = 2131296650;
        public static final int mCurrentWeightTipsTV = 2131296651;
        public static final int mCurrentValueNameTV = 2131296646;
        public static final int mDifferenceWeightTV = 2131296757;
        public static final int mDifferenceWeightLL = 2131296756;
        public static final int mCurrentValuePB = 2131296647;
        public static final int mCurrentValueProgressTV = 2131296648;
        public static final int mTargetWeightTV = 2131297039;
        public static final int mTargetWeightTipsTV = 2131297040;
        public static final int mTargetKcalTipsTV = 2131297037;
        public static final int mUploadKcalTargetIV = 2131297069;
        public static final int mCurrentKcalValueACTV = 2131296643;
        public static final int mDataUnitACTV = 2131296659;
        public static final int mTargetDataUnitACTV = 2131297035;
        public static final int mTargetWeightValueACTV = 2131297041;
        public static final int mTargetWeightValueCL = 2131297042;
        public static final int mWeightTabNameTV = 2131297111;
        public static final int mWeightValueACTV = 2131297116;
        public static final int mWeightDataTimeDTV = 2131297106;
        public static final int mHealthBodyDataTabRV = 2131296834;
        public static final int mHealthBodyDataSRV = 2131296833;
        public static final int mClickIconIV = 2131296632;
        public static final int mLineView = 2131296893;
        public static final int mHealthBodyDataItemSLL = 2131296832;
        public static final int mHealthUserHeaderSIV = 2131296840;
        public static final int mHealthUserNameACTV = 2131296841;
        public static final int mHealthDevicePower = 2131296835;
        public static final int mBodyDataDetailsViewPager = 2131296592;
        public static final int mFoodDataNameIconSIV = 2131296799;
        public static final int mFoodDataNameDTV = 2131296798;
        public static final int mFoodDataTimeDTV = 2131296800;
        public static final int mFoodNutritionValueACTV = 2131296804;
        public static final int mFoodReportDataRV = 2131296805;
        public static final int mHealthFoodDataItemSLL = 2131296836;
        public static final int mUserInfoLL = 2131297081;
        public static final int mMineFragmentUserHeaderImage = 2131296969;
        public static final int mMineUserNameACTV = 2131296971;
        public static final int mMineUserEmailACTV = 2131296970;
        public static final int mMineDeviceSettingBar = 2131296966;
        public static final int mMemberManagerSettingBar = 2131296955;
        public static final int mUserAccountManagerSettingBar = 2131297074;
        public static final int mGeneralSettingsSettingBar = 2131296814;
        public static final int mFeedbackSettingBar = 2131296790;
        public static final int mFAQSettingBar = 2131296781;
        public static final int mThirdPartyServicesSettingBar = 2131297049;
        public static final int mUserClausePolicySettingBar = 2131297076;
        public static final int mAboutAppSettingBar = 2131296556;
        public static final int mDeviceTypeButton = 2131296732;
        public static final int mDeviceHintLayout = 2131296695;
        public static final int mDeviceRecycleView = 2131296722;
        public static final int mDeviceTypeNameACTV = 2131296733;
        public static final int mDeviceItemLL = 2131296704;
        public static final int mDeviceItemImage = 2131296703;
        public static final int mDeviceBrandLogoIV = 2131296666;
        public static final int mDeviceItemDeviceTypeTV = 2131296702;
        public static final int mDeviceItemNameTV = 2131296705;
        public static final int mDeviceIconSIV = 2131296696;
        public static final int mDeviceNameAPTV = 2131296713;
        public static final int mDevicePower = 2131296720;
        public static final int mGoToDeviceListIV = 2131296820;
        public static final int mDeviceToScaleIV = 2131296731;
        public static final int mDataNameIconSIV = 2131296657;
        public static final int mDataNameDTV = 2131296656;
        public static final int mMeasureWeightIV = 2131296946;
        public static final int mRefreshData = 2131296992;
        public static final int mHomeNavigationRV = 2131296852;
        public static final int mHomeNavigationItemLL = 2131296851;
        public static final int mHomePagerNVP = 2131296853;
        public static final int mDangAnTV = 2131296654;
        public static final int mAppVersionNameTV = 2131296578;
        public static final int mRightIconIV = 2131297002;
    }

    public static final class layout {
        public static final int guide_go_sacle_layout = 2131493056;
        public static final int adapter_health_body_weight_and_fat_data_layout = 2131492961;
        public static final int splash_activity_layout = 2131493115;

        public static final int home_navigation_item = 2131493059;
        public static final int adapter_health_body_data_layout = 2131492959;
        public static final int adapter_health_body_data_weight_layout = 2131492960;
        public static final int adapter_health_device_data_layout = 2131492962;
        public static final int adapter_health_select_user_item_layout = 2131492963;
        public static final int adapter_item_food_detail_more = 2131492973;
        public static final int adapter_item_health_food_kcal = 2131492974;
        public static final int adapter_item_health_food_nutrition = 2131492975;
        public static final int device_item_layout = 2131493022;
        public static final int fragment_device_model_layout = 2131493051;
        public static final int fragment_health_body_data = 2131493052;
        public static final int fragment_health_food_scale_report_data = 2131493053;
        public static final int fragment_health_model_layout = 2131493054;
        public static final int fragment_mine_model_layout = 2131493055;
        public static final int home_activity = 2131493058;
    }

    public static final class string {
        public static final int theme_bind_device_title_name = 2131820864;
    }
}
