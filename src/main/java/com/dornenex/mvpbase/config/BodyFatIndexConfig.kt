/*
 * Decides which body-measurement index types are shown, in what order, and with which label, unit
 * and color. Each of the five type-list functions asks UserInfoRepository whether the current uid
 * is user type 2 and, if so, returns a list holding only the weight type; otherwise it returns its
 * own fixed ordered list. getTrendChartConfigs filters its chart entries against
 * getDisplayIndexTypes. sortByOrder ranks items by getTrendChartIndexTypes, while
 * sortAndFilterItems ranks by getExtendedIndexTypes and then drops types missing from
 * getDetailedIndexTypes. Nothing is cached: every call builds new lists and repeats the user-type
 * query, so results follow the uid current at call time.
 */
package com.dornenex.mvpbase.config

import com.dornenex.bodyindex.BodyFatItemType
import com.dornenex.bodyindex.BodyFatItemVo
import com.dornenex.mvpbase.R
import com.dornenex.toolsutils.AppConfigCommon
import unnamed.StringResources as AppSettings // texts, uid and unit label as StringResources gives them
import unnamed.UserInfoRepository
import java.io.Serializable

/**
 * 身体数据项配置管理类
 * 统一管理所有身体数据项相关的排序、筛选和配置
 * 
 * 功能说明：
 * 1. 提供不同场景下的身体数据项类型列表（详细、基础、扩展、显示）
 * 2. 提供趋势图相关的配置（配色、标签、排序）
 * 3. 提供身体数据项的排序和筛选功能
 * 4. 支持根据用户类型动态调整显示内容
 */
object BodyFatIndexConfig {

    /**
     * 展示项：用户类型为2时仅保留体重项
     */
    fun getDisplayIndexTypes(): ArrayList<Int> {
        // The full list of 18 types is built before the user-type check and is only returned for
        // users who are not type 2. Its set matches the 18 types that buildTrendChartTips and
        // getTrendChartConfigs know about, so adding a type here without adding it there gives a
        // chart entry with no config or tips.
        val types = ArrayList<Int>()

        // The weight type is first, so anything ordered by this list puts weight at the top.
        types.add(BodyFatItemType.WEIGHT.getType());

        types.add(BodyFatItemType.FAT.getType());   //体脂率
        types.add(BodyFatItemType.MUSCLE.getType());   //肌肉量
        types.add(BodyFatItemType.WATER.getType());   //水分比率
        types.add(BodyFatItemType.PROTEIN.getType());   //蛋白质比例
        types.add(BodyFatItemType.BODY_FAT_KG.getType());   //体脂量

        types.add(BodyFatItemType.BMI.getType());   //bmi
        types.add(BodyFatItemType.BMR.getType());   //基础代谢

        types.add(BodyFatItemType.NO_FAT_WEIGHT.getType());   //去脂体重
        types.add(BodyFatItemType.SUB_FAT.getType());   //皮下脂肪
        types.add(BodyFatItemType.BODY_SKELETAL.getType());   //骨骼肌率
        types.add(BodyFatItemType.VFAL.getType());   //内脏脂肪
        types.add(BodyFatItemType.MUSCLE_RATE.getType());   //肌肉率
        types.add(BodyFatItemType.MUSCLE_CONTROL.getType());   //肌肉控制
        types.add(BodyFatItemType.CONTROL_WEIGHT.getType());   //控制体重
        types.add(BodyFatItemType.FAT_CONTROL_KG.getType());   //体脂控制
        types.add(BodyFatItemType.BONE.getType());   //骨量
        types.add(BodyFatItemType.BODY_GRADE.getType());   //身体得分



        // For type-2 users this single-entry list is returned instead of the one above. In
        // getTrendChartConfigs that leaves only the weight chart entry.
        val displayIndexTypes = arrayListOf(
            BodyFatItemType.WEIGHT.getType()
        )

        // The uid is read and looked up on every call, and this function is called once per chart
        // entry inside getTrendChartConfigs, so the cost of this lookup is multiplied there.
        if (UserInfoRepository.instance.isUserType2ByUid(AppSettings.getUid())) {
            //用户类型：2
            return displayIndexTypes
        } else {
            //用户类型：其他
            return types
        }
    }

    /**
     * 给数据中“体重”项设置展示图标
     */
    fun applyWeightIcon(dataList: List<BodyFatItemVo>): List<BodyFatItemVo> {
        // The items are changed in place and the same list is returned, so callers holding the
        // list see the new icon without using the return value.
        for (item in dataList) {
            if (item == null) continue
            // Only weight items are touched. Every other item keeps whatever indexIconId it
            // already had.
            if (item.indexType == BodyFatItemType.WEIGHT.getType()) {
                item.indexIconId = R.drawable.pic_icon_data_tizhong_main
            }
        }
        return dataList
    }

    /**
     * A Serializable bundle of UI feature switches whose defaults apply whenever a field is
     * omitted. The two Int fields carry typeface choices as plain numbers, and the Boolean fields
     * switch individual screens' elements on or off.
     */
    data class AppConfigInfo(
        val settingBarLeftTextTypeface: Int = 1,
        val configShapeButtonTextTypeface: Int = 1,
        val userInfoUIHasDeviceHeaderImage: Boolean = true,
        val homeBodyDataHasTrendChart: Boolean = true,
        val homeBodyWeightHasIndependenceUI: Boolean = false,
        val bodyDetailsHasTrendChartInlet: Boolean = false,
        val deviceSettingHasShortcuts: Boolean = false,
        /**
         * 测量报告h5地址
         */
        val measureReportH5Url: String = AppConfigCommon.serverUrl + AppConfigCommon.h5Path + "#/measurementReport",
    ): Serializable
    
    /**
     * 获取详细的身体数据项类型列表
     * 包含所有可用的身体数据项，用于筛选身体数据项
     * 
     * @return 详细身体数据项类型列表
     */
    fun getDetailedIndexTypes(): ArrayList<Int> {
        // Builds the list that sortAndFilterItems uses as its filter. An item whose type is not
        // listed here is removed from that result, even if it appears in the display or extended
        // lists.
        val types = ArrayList<Int>()
        // For type-2 users the filter is weight only, so sortAndFilterItems keeps nothing but
        // weight items.
        if (UserInfoRepository.instance.isUserType2ByUid(AppSettings.getUid())) {
            types.add(BodyFatItemType.WEIGHT.getType());
        } else {
            types.add(BodyFatItemType.WEIGHT.getType());   //体重
            types.add(BodyFatItemType.HEART_RATE.getType());   //心率
            types.add(BodyFatItemType.BMR.getType());   //基础代谢
            types.add(BodyFatItemType.BMI.getType());   //bmi

            types.add(BodyFatItemType.FAT.getType());   //体脂率
            types.add(BodyFatItemType.BODY_FAT_KG.getType());   //体脂量

            types.add(BodyFatItemType.MUSCLE_RATE.getType());   //肌肉率
            types.add(BodyFatItemType.MUSCLE.getType());   //肌肉量
            types.add(BodyFatItemType.PROTEIN.getType());   //蛋白质比例
            types.add(BodyFatItemType.PROTEIN_KG.getType());   //蛋白质公斤
            types.add(BodyFatItemType.WATER.getType());   //水分比率
            types.add(BodyFatItemType.WATER_KG.getType());   //水分公斤

            types.add(BodyFatItemType.SUB_FAT.getType());   //皮下脂肪
            types.add(BodyFatItemType.BODY_FAT_SUBCUT_KG.getType());   //皮下脂肪公斤

            types.add(BodyFatItemType.BODY_FAT_RATE_LEFT_ARM.getType());   //左上肢脂肪率
            types.add(BodyFatItemType.BODY_FAT_RATE_RIGHT_ARM.getType());   //右上肢脂肪率
            types.add(BodyFatItemType.BODY_FAT_KG_LEFT_ARM.getType());   //左上肢脂肪公斤
            types.add(BodyFatItemType.BODY_FAT_KG_RIGHT_ARM.getType());   //右上肢脂肪公斤
            types.add(BodyFatItemType.MUSCLE_RATE_LEFT_ARM.getType());   //左上肢肌肉率
            types.add(BodyFatItemType.MUSCLE_RATE_RIGHT_ARM.getType());   //右上肢肌肉率
            types.add(BodyFatItemType.MUSCLE_KG_LEFT_ARM.getType());   //左上肢肌肉公斤
            types.add(BodyFatItemType.MUSCLE_KG_RIGHT_ARM.getType());   //右上肢肌肉公斤
            types.add(BodyFatItemType.BODY_FAT_RATE_LEFT_LEG.getType());   //左下肢脂肪率
            types.add(BodyFatItemType.BODY_FAT_RATE_RIGHT_LEG.getType());   //右下肢脂肪率
            types.add(BodyFatItemType.BODY_FAT_KG_LEFT_LEG.getType());   //左下肢脂肪公斤
            types.add(BodyFatItemType.BODY_FAT_KG_RIGHT_LEG.getType());   //右下肢脂肪公斤
            types.add(BodyFatItemType.MUSCLE_RATE_LEFT_LEG.getType());   //左下肢肌肉率
            types.add(BodyFatItemType.MUSCLE_RATE_RIGHT_LEG.getType());   //右下肢肌肉率
            types.add(BodyFatItemType.MUSCLE_KG_LEFT_LEG.getType());   //左下肢肌肉公斤
            types.add(BodyFatItemType.MUSCLE_KG_RIGHT_LEG.getType());   //右下肢肌肉公斤
            types.add(BodyFatItemType.BODY_FAT_RATE_TRUNK.getType());   //躯干脂肪率
            types.add(BodyFatItemType.BODY_FAT_KG_TRUNK.getType());   //躯干脂肪公斤
            types.add(BodyFatItemType.MUSCLE_RATE_TRUNK.getType());   //躯干肌肉率
            types.add(BodyFatItemType.MUSCLE_KG_TRUNK.getType());   //躯干肌肉公斤
            types.add(BodyFatItemType.WATER_ICW_KG.getType());   //细胞内水公斤
            types.add(BodyFatItemType.WATER_ECW_KG.getType());   //细胞外水公斤
            types.add(BodyFatItemType.BODY_SKELETAL.getType());   //骨骼肌率
            types.add(BodyFatItemType.BODY_SKELETAL_KG.getType());   //骨骼肌公斤

            // Only the fat-control type is in this group. MUSCLE_CONTROL and CONTROL_WEIGHT appear
            // in getDisplayIndexTypes but not here, so sortAndFilterItems drops them.
            types.add(BodyFatItemType.FAT_CONTROL_KG.getType());   //体脂控制

            types.add(BodyFatItemType.NO_FAT_WEIGHT.getType());   //去脂体重
            types.add(BodyFatItemType.VFAL.getType());   //内脏脂肪
            types.add(BodyFatItemType.BONE.getType());   //骨量
            types.add(BodyFatItemType.SMI.getType());   //骨骼肌指数
            types.add(BodyFatItemType.BODY_TYPE.getType());   //体型类型
            types.add(BodyFatItemType.BODY_AGE.getType());   //身体年龄
            types.add(BodyFatItemType.BODY_HEALTH.getType());   //身体健康
            types.add(BodyFatItemType.BODY_GRADE.getType());   //身体得分
            types.add(BodyFatItemType.CELL_MASS_KG.getType());   //细胞质量公斤
            types.add(BodyFatItemType.MINERAL_KG.getType());   //矿质公斤
            types.add(BodyFatItemType.WHR.getType());   //腰臀比
            types.add(BodyFatItemType.DCI.getType());   //每日卡路里量

        }
        
        // A new list is returned on each call, so callers may change it without affecting other
        // callers.
        return types
    }

    /**
     * 获取扩展的身体数据项类型列表
     * 包含基础和扩展的身体数据项，默认用作排序规则
     * 
     * @return 扩展身体数据项类型列表
     */
    fun getExtendedIndexTypes(): ArrayList<Int> {
        // This list has the same entries in the same relative order as getDetailedIndexTypes, plus
        // five types in the control group further down. Because of that, any item that passes the
        // detailed filter has a real position in this order.
        val types = ArrayList<Int>()
        if (UserInfoRepository.instance.isUserType2ByUid(AppSettings.getUid())) {
            types.add(BodyFatItemType.WEIGHT.getType());

        } else {
            types.add(BodyFatItemType.WEIGHT.getType());   //体重
            types.add(BodyFatItemType.HEART_RATE.getType());   //心率
            types.add(BodyFatItemType.BMR.getType());   //基础代谢
            types.add(BodyFatItemType.BMI.getType());   //bmi

            types.add(BodyFatItemType.FAT.getType());   //体脂率
            types.add(BodyFatItemType.BODY_FAT_KG.getType());   //体脂量

            types.add(BodyFatItemType.MUSCLE_RATE.getType());   //肌肉率
            types.add(BodyFatItemType.MUSCLE.getType());   //肌肉量
            types.add(BodyFatItemType.PROTEIN.getType());   //蛋白质比例
            types.add(BodyFatItemType.PROTEIN_KG.getType());   //蛋白质公斤
            types.add(BodyFatItemType.WATER.getType());   //水分比率
            types.add(BodyFatItemType.WATER_KG.getType());   //水分公斤

            types.add(BodyFatItemType.SUB_FAT.getType());   //皮下脂肪
            types.add(BodyFatItemType.BODY_FAT_SUBCUT_KG.getType());   //皮下脂肪公斤

            types.add(BodyFatItemType.BODY_FAT_RATE_LEFT_ARM.getType());   //左上肢脂肪率
            types.add(BodyFatItemType.BODY_FAT_RATE_RIGHT_ARM.getType());   //右上肢脂肪率
            types.add(BodyFatItemType.BODY_FAT_KG_LEFT_ARM.getType());   //左上肢脂肪公斤
            types.add(BodyFatItemType.BODY_FAT_KG_RIGHT_ARM.getType());   //右上肢脂肪公斤
            types.add(BodyFatItemType.MUSCLE_RATE_LEFT_ARM.getType());   //左上肢肌肉率
            types.add(BodyFatItemType.MUSCLE_RATE_RIGHT_ARM.getType());   //右上肢肌肉率
            types.add(BodyFatItemType.MUSCLE_KG_LEFT_ARM.getType());   //左上肢肌肉公斤
            types.add(BodyFatItemType.MUSCLE_KG_RIGHT_ARM.getType());   //右上肢肌肉公斤
            types.add(BodyFatItemType.BODY_FAT_RATE_LEFT_LEG.getType());   //左下肢脂肪率
            types.add(BodyFatItemType.BODY_FAT_RATE_RIGHT_LEG.getType());   //右下肢脂肪率
            types.add(BodyFatItemType.BODY_FAT_KG_LEFT_LEG.getType());   //左下肢脂肪公斤
            types.add(BodyFatItemType.BODY_FAT_KG_RIGHT_LEG.getType());   //右下肢脂肪公斤
            types.add(BodyFatItemType.MUSCLE_RATE_LEFT_LEG.getType());   //左下肢肌肉率
            types.add(BodyFatItemType.MUSCLE_RATE_RIGHT_LEG.getType());   //右下肢肌肉率
            types.add(BodyFatItemType.MUSCLE_KG_LEFT_LEG.getType());   //左下肢肌肉公斤
            types.add(BodyFatItemType.MUSCLE_KG_RIGHT_LEG.getType());   //右下肢肌肉公斤
            types.add(BodyFatItemType.BODY_FAT_RATE_TRUNK.getType());   //躯干脂肪率
            types.add(BodyFatItemType.BODY_FAT_KG_TRUNK.getType());   //躯干脂肪公斤
            types.add(BodyFatItemType.MUSCLE_RATE_TRUNK.getType());   //躯干肌肉率
            types.add(BodyFatItemType.MUSCLE_KG_TRUNK.getType());   //躯干肌肉公斤
            types.add(BodyFatItemType.WATER_ICW_KG.getType());   //细胞内水公斤
            types.add(BodyFatItemType.WATER_ECW_KG.getType());   //细胞外水公斤
            types.add(BodyFatItemType.BODY_SKELETAL.getType());   //骨骼肌率
            types.add(BodyFatItemType.BODY_SKELETAL_KG.getType());   //骨骼肌公斤

            // OBE_LEVEL, OBESITY, MUSCLE_CONTROL, CONTROL_WEIGHT and IDEAL_WEIGHT are the five
            // entries found only here. They take part in ordering, but sortAndFilterItems filters
            // them out by default.
            types.add(BodyFatItemType.OBE_LEVEL.getType());   //肥胖程度
            types.add(BodyFatItemType.OBESITY.getType());   //肥胖
            types.add(BodyFatItemType.FAT_CONTROL_KG.getType());   //体脂控制
            types.add(BodyFatItemType.MUSCLE_CONTROL.getType());   //肌肉控制
            types.add(BodyFatItemType.CONTROL_WEIGHT.getType());   //控制体重
            types.add(BodyFatItemType.IDEAL_WEIGHT.getType());   //理想体重

            types.add(BodyFatItemType.NO_FAT_WEIGHT.getType());   //去脂体重
            types.add(BodyFatItemType.VFAL.getType());   //内脏脂肪
            types.add(BodyFatItemType.BONE.getType());   //骨量
            types.add(BodyFatItemType.SMI.getType());   //骨骼肌指数
            types.add(BodyFatItemType.BODY_TYPE.getType());   //体型类型
            types.add(BodyFatItemType.BODY_AGE.getType());   //身体年龄
            types.add(BodyFatItemType.BODY_HEALTH.getType());   //身体健康
            types.add(BodyFatItemType.BODY_GRADE.getType());   //身体得分
            types.add(BodyFatItemType.CELL_MASS_KG.getType());   //细胞质量公斤
            types.add(BodyFatItemType.MINERAL_KG.getType());   //矿质公斤
            types.add(BodyFatItemType.WHR.getType());   //腰臀比
            types.add(BodyFatItemType.DCI.getType());   //每日卡路里量

        }
        
        return types
    }



    /**
     * 获取基础的身体数据项类型列表
     * 包含最核心的身体数据项
     * 
     * @return 基础身体数据项类型列表
     */
    fun getBasicIndexTypes(): ArrayList<Int> {
        // Gives five core types for users who are not type 2 and weight alone for type-2 users. No
        // other function in this object reads this list.
        val types = ArrayList<Int>()
        if (UserInfoRepository.instance.isUserType2ByUid(AppSettings.getUid())) {
            types.add(BodyFatItemType.WEIGHT.getType());
        } else {
            types.add(BodyFatItemType.WEIGHT.getType());   //体重
            types.add(BodyFatItemType.FAT.getType());   //体脂率
            types.add(BodyFatItemType.MUSCLE.getType());   //肌肉量
            types.add(BodyFatItemType.WATER.getType());   //水分比率
            types.add(BodyFatItemType.PROTEIN.getType());   //蛋白质比例
        }
        
        return types
    }

    /**
     * 获取趋势图相关的身体数据项类型列表
     * 用于趋势图数据排序
     * 
     * @return 趋势图身体数据项类型列表
     */
    fun getTrendChartIndexTypes(): ArrayList<Int> {
        // This list is the default order for sortByOrder. It holds 16 types in an order of its
        // own, different from the display list.
        val types = ArrayList<Int>()
        
        if (UserInfoRepository.instance.isUserType2ByUid(AppSettings.getUid())) {
            types.add(BodyFatItemType.WEIGHT.getType());   //体重
        } else {
            // BODY_AGE and BODY_TYPE are ordered here but have no branch in buildTrendChartTips
            // and no entry in getTrendChartConfigs. Items of types not listed here sort ahead of
            // every listed type.
            types.add(BodyFatItemType.WEIGHT.getType());   //体重
            types.add(BodyFatItemType.BMI.getType());   //BMI
            types.add(BodyFatItemType.MUSCLE.getType());   //肌肉量
            types.add(BodyFatItemType.PROTEIN.getType());   //蛋白质比例
            types.add(BodyFatItemType.FAT.getType());   //体脂率
            types.add(BodyFatItemType.WATER.getType());   //水分比率
            types.add(BodyFatItemType.BONE.getType());   //骨量
            types.add(BodyFatItemType.SUB_FAT.getType());   //皮下脂肪
            types.add(BodyFatItemType.VFAL.getType());   //内脏脂肪
            types.add(BodyFatItemType.NO_FAT_WEIGHT.getType());   //无脂体重
            types.add(BodyFatItemType.BODY_SKELETAL.getType());   //骨骼肌率
            types.add(BodyFatItemType.BMR.getType());   //基础代谢
            types.add(BodyFatItemType.BODY_AGE.getType());   //身体年龄
            types.add(BodyFatItemType.CONTROL_WEIGHT.getType());   //控制体重
            types.add(BodyFatItemType.MUSCLE_CONTROL.getType());   //肌肉控制
            types.add(BodyFatItemType.BODY_TYPE.getType());   //体型评定
        }

        
        return types
    }

    /**
     * 根据身体数据项类型构建趋势图提示信息
     * 
     * @param indexType 身体数据项类型
     * @param isCurrentLatest 是否为当前最新值
     * @return 提示信息对象
     */
    fun buildTrendChartTips(indexType: Int, isCurrentLatest: Boolean): TrendChartTipsVo {
        // Each branch sets four fields from localized text: maxTips and minTips as "<label>:<index
        // name>", the unit, and the index name. For example, WEIGHT with isCurrentLatest false
        // gives maxTips = getString("ZUI_GAO") + ":" + getString("TI_ZHONG"), and the unit comes
        // from the weight-unit label.
        val tipsVo = TrendChartTipsVo()
        
        // Types are matched top to bottom through an if/else chain. A type with no branch, such as
        // BODY_AGE, leaves every field at TrendChartTipsVo's own defaults.
        if (indexType == BodyFatItemType.WEIGHT.getType()) {   //体重
            val indexName = AppSettings.getString("TI_ZHONG")  // 体重
            // The index name is placed after a colon that is part of the code, not of the
            // localized text.
            tipsVo.maxTips = AppSettings.getString("ZUI_GAO") + ":" + indexName   // 最高
            tipsVo.minTips = AppSettings.getString("ZUI_DI") + ":" + indexName   // 最低
            // Mass-type indexes (weight, muscle, fat mass, lean mass, control values, bone) read
            // the unit from the user's weight-unit setting, so it tracks that setting at call
            // time.
            tipsVo.unit = AppSettings.getWeightUnitLabel()
            tipsVo.indexName = indexName
        } else if (indexType == BodyFatItemType.FAT.getType()) {   //体脂率
            // The FAT name comes from the "Bodyfat_name" key, while getTrendChartConfigs labels
            // FAT with the "TI" key. Changing one key does not change the other.
            val indexName = AppSettings.getString("Bodyfat_name")  // 体脂率
            tipsVo.maxTips = AppSettings.getString("ZUI_GAO") + ":" + indexName   // 最高
            tipsVo.minTips = AppSettings.getString("ZUI_DI") + ":" + indexName   // 最低
            tipsVo.unit = "%"
            tipsVo.indexName = indexName
        } else if (indexType == BodyFatItemType.BMI.getType()) {   //bmi
            val indexName = AppSettings.getString("BMI_name")  // BMI
            tipsVo.maxTips = AppSettings.getString("ZUI_GAO") + ":" + indexName   // 最高
            tipsVo.minTips = AppSettings.getString("ZUI_DI") + ":" + indexName   // 最低
            // BMI has no unit, so the unit is an empty string rather than null.
            tipsVo.unit = ""
            tipsVo.indexName = indexName
        } else if (indexType == BodyFatItemType.MUSCLE.getType()) {   //肌肉量
            val indexName = AppSettings.getString("mus_name")  // 肌肉量
            tipsVo.maxTips = AppSettings.getString("ZUI_GAO") + ":" + indexName   // 最高
            tipsVo.minTips = AppSettings.getString("ZUI_DI") + ":" + indexName   // 最低
            tipsVo.unit = AppSettings.getWeightUnitLabel()
            tipsVo.indexName = indexName
        } else if (indexType == BodyFatItemType.BMR.getType()) {   //基础代谢
            val indexName = AppSettings.getString("BMR_name")  // 基础代谢
            tipsVo.maxTips = AppSettings.getString("ZUI_GAO") + ":" + indexName   // 最高
            tipsVo.minTips = AppSettings.getString("ZUI_DI") + ":" + indexName   // 最低
            // Basal metabolism has a fixed, non-localized "Kcal" unit, unlike the mass units,
            // which follow the user setting.
            tipsVo.unit = "Kcal"
            tipsVo.indexName = indexName
        } else if (indexType == BodyFatItemType.WATER.getType()) {   //水分比率
            val indexName = AppSettings.getString("water_name")  // 水分比率
            tipsVo.maxTips = AppSettings.getString("ZUI_GAO") + ":" + indexName   // 最高
            tipsVo.minTips = AppSettings.getString("ZUI_DI") + ":" + indexName   // 最低
            tipsVo.unit = "%"
            tipsVo.indexName = indexName
        } else if (indexType == BodyFatItemType.BODY_FAT_KG.getType()) {   //体脂量
            val indexName = AppSettings.getString("BodyFatKg_name")  // 体脂量
            tipsVo.maxTips = AppSettings.getString("ZUI_GAO") + ":" + indexName   // 最高
            tipsVo.minTips = AppSettings.getString("ZUI_DI") + ":" + indexName   // 最低
            tipsVo.unit = AppSettings.getWeightUnitLabel()
            tipsVo.indexName = indexName
        } else if (indexType == BodyFatItemType.PROTEIN.getType()) {   //蛋白质比例
            val indexName = AppSettings.getString("proteinPercentage_name")  // 蛋白质比例
            tipsVo.maxTips = AppSettings.getString("ZUI_GAO") + ":" + indexName   // 最高
            tipsVo.minTips = AppSettings.getString("ZUI_DI") + ":" + indexName   // 最低
            tipsVo.unit = "%"
            tipsVo.indexName = indexName
        } else if (indexType == BodyFatItemType.NO_FAT_WEIGHT.getType()) {   //无脂体重
            val indexName = AppSettings.getString("BodyLBW_name")  // 无脂体重
            tipsVo.maxTips = AppSettings.getString("ZUI_GAO") + ":" + indexName   // 最高
            tipsVo.minTips = AppSettings.getString("ZUI_DI") + ":" + indexName   // 最低
            tipsVo.unit = AppSettings.getWeightUnitLabel()
            tipsVo.indexName = indexName
        } else if (indexType == BodyFatItemType.SUB_FAT.getType()) {   //皮下脂肪
            val indexName = AppSettings.getString("BodySubcutaneousFat_name")  // 皮下脂肪
            tipsVo.maxTips = AppSettings.getString("ZUI_GAO") + ":" + indexName   // 最高
            tipsVo.minTips = AppSettings.getString("ZUI_DI") + ":" + indexName   // 最低
            tipsVo.unit = "%"
            tipsVo.indexName = indexName
        } else if (indexType == BodyFatItemType.BODY_SKELETAL.getType()) {   //骨骼肌率
            val indexName = AppSettings.getString("BodySkeletal_name")  // 骨骼肌
            tipsVo.maxTips = AppSettings.getString("ZUI_GAO") + ":" + indexName   // 最高
            tipsVo.minTips = AppSettings.getString("ZUI_DI") + ":" + indexName   // 最低
            tipsVo.unit = "%"
            tipsVo.indexName = indexName
        } else if (indexType == BodyFatItemType.VFAL.getType()) {   //内脏脂肪
            val indexName = AppSettings.getString("visfat_name")  // 内脏脂肪
            tipsVo.maxTips = AppSettings.getString("ZUI_GAO") + ":" + indexName   // 最高
            tipsVo.minTips = AppSettings.getString("ZUI_DI") + ":" + indexName   // 最低
            // Visceral fat is shown without a unit, like BMI.
            tipsVo.unit = ""
            tipsVo.indexName = indexName
        } else if (indexType == BodyFatItemType.MUSCLE_RATE.getType()) {   //肌肉率
            val indexName = AppSettings.getString("MusRate_name")  // 肌肉率
            tipsVo.maxTips = AppSettings.getString("ZUI_GAO") + ":" + indexName   // 最高
            tipsVo.minTips = AppSettings.getString("ZUI_DI") + ":" + indexName   // 最低
            tipsVo.unit = "%"
            tipsVo.indexName = indexName
        } else if (indexType == BodyFatItemType.MUSCLE_CONTROL.getType()) {   //肌肉控制
            val indexName = AppSettings.getString("MuscleControl_name")  // 肌肉控制
            tipsVo.maxTips = AppSettings.getString("ZUI_GAO") + ":" + indexName   // 最高
            tipsVo.minTips = AppSettings.getString("ZUI_DI") + ":" + indexName   // 最低
            tipsVo.unit = AppSettings.getWeightUnitLabel()
            tipsVo.indexName = indexName
        } else if (indexType == BodyFatItemType.FAT_CONTROL_KG.getType()) {   //体脂控制
            val indexName = AppSettings.getString("BodyControlLiang_name")  // 控制脂肪
            tipsVo.maxTips = AppSettings.getString("ZUI_GAO") + ":" + indexName   // 最高
            tipsVo.minTips = AppSettings.getString("ZUI_DI") + ":" + indexName   // 最低
            tipsVo.unit = AppSettings.getWeightUnitLabel()
            tipsVo.indexName = indexName
        } else if (indexType == BodyFatItemType.CONTROL_WEIGHT.getType()) {   //控制体重
            val indexName = AppSettings.getString("BodyControl_name")  // 控制体重
            tipsVo.maxTips = AppSettings.getString("ZUI_GAO") + ":" + indexName   // 最高
            tipsVo.minTips = AppSettings.getString("ZUI_DI") + ":" + indexName   // 最低
            tipsVo.unit = AppSettings.getWeightUnitLabel()
            tipsVo.indexName = indexName
        } else if (indexType == BodyFatItemType.BONE.getType()) {   //骨量
            val indexName = AppSettings.getString("bone_name")  // 骨量
            tipsVo.maxTips = AppSettings.getString("ZUI_GAO") + ":" + indexName   // 最高
            tipsVo.minTips = AppSettings.getString("ZUI_DI") + ":" + indexName   // 最低
            tipsVo.unit = AppSettings.getWeightUnitLabel()
            tipsVo.indexName = indexName
        } else if (indexType == BodyFatItemType.BODY_GRADE.getType()) {   //身体得分
            val indexName = AppSettings.getString("BodyScore_name")  // 身体得分
            tipsVo.maxTips = AppSettings.getString("ZUI_GAO") + ":" + indexName   // 最高
            tipsVo.minTips = AppSettings.getString("ZUI_DI") + ":" + indexName   // 最低
            // The score's unit is a localized string, not a literal symbol.
            tipsVo.unit = AppSettings.getString("FEN")
            tipsVo.indexName = indexName
        }

        // Only maxTips is replaced; minTips keeps the "lowest" text set above. This runs after the
        // chain, so it also applies to types that matched no branch, giving an object with only
        // maxTips set.
        if (isCurrentLatest) {
            tipsVo.maxTips = AppSettings.getString("DANG_QIAN_ZUI_XIN")   // 当前最新
        }
        
        return tipsVo
    }

    /**
     * 获取趋势图颜色配置
     * 为趋势图提供颜色和数据项的映射关系
     * 使用TrendChartConfigVo来统一管理配色和请求数据
     *
     * @return 趋势图配置列表
     */
    fun getTrendChartConfigs(): ArrayList<TrendChartConfigVo> {
        // The clear() and reassignment are followed by a fresh ArrayList built from the array
        // below. The variable then holds the complete, unfiltered set of 18 entries.
        var types = ArrayList<TrendChartConfigVo>()
        types.clear()

        // Each entry pairs a localized label, an index type and a color literal. The colors are
        // written out again here rather than taken from getIndexColor, so a palette change has to
        // be made in both places. The order of entries is the order the filtered result keeps.
        types =arrayOf(
            TrendChartConfigVo(AppSettings.getString("TI_ZHONG"), BodyFatItemType.WEIGHT.getType(), "#00D864")
            ,TrendChartConfigVo(AppSettings.getString("TI"), BodyFatItemType.FAT.getType(), "#BD64AC")
            ,TrendChartConfigVo(AppSettings.getString("BMI_name"), BodyFatItemType.BMI.getType(), "#9E5FFF")


            ,TrendChartConfigVo(AppSettings.getString("mus_name"), BodyFatItemType.MUSCLE.getType(), "#FF651A")
           , TrendChartConfigVo(AppSettings.getString("BMR_name"), BodyFatItemType.BMR.getType(), "#2A7FFF")   //基础代谢
            ,TrendChartConfigVo(AppSettings.getString("water_name"), BodyFatItemType.WATER.getType(), "#41ADFF")
            , TrendChartConfigVo(AppSettings.getString("BodyFatKg_name"), BodyFatItemType.BODY_FAT_KG.getType(), "#BD64AC")
            , TrendChartConfigVo(AppSettings.getString("proteinPercentage_name"), BodyFatItemType.PROTEIN.getType(), "#2A7FFF")
            , TrendChartConfigVo(AppSettings.getString("BodyLBW_name"), BodyFatItemType.NO_FAT_WEIGHT.getType(), "#9E5FFF")
            , TrendChartConfigVo(AppSettings.getString("BodySubcutaneousFat_name"), BodyFatItemType.SUB_FAT.getType(), "#FEA600")
            , TrendChartConfigVo(AppSettings.getString("BodySkeletal_name"), BodyFatItemType.BODY_SKELETAL.getType(), "#00D864")
            , TrendChartConfigVo(AppSettings.getString("MusRate_name"), BodyFatItemType.MUSCLE_RATE.getType(), "#FF651A")
            , TrendChartConfigVo(AppSettings.getString("MuscleControl_name"), BodyFatItemType.MUSCLE_CONTROL.getType(), "#FA5A97")
            , TrendChartConfigVo(AppSettings.getString("BodyControlLiang_name"), BodyFatItemType.FAT_CONTROL_KG.getType(), "#FF651A")
            , TrendChartConfigVo(AppSettings.getString("BodyControl_name"), BodyFatItemType.CONTROL_WEIGHT.getType(), "#FEA600")
            , TrendChartConfigVo(AppSettings.getString("bone_name"), BodyFatItemType.BONE.getType(), "#FF445F")
            , TrendChartConfigVo(AppSettings.getString("visfat_name"), BodyFatItemType.VFAL.getType(), "#00D864")
            , TrendChartConfigVo(AppSettings.getString("BodyScore_name"), BodyFatItemType.BODY_GRADE.getType(), "#9E5FFF")
        ).toCollection(ArrayList())

        // Keeps only entries whose type is in the display list, in their original order. For
        // type-2 users the display list is weight only, so a single entry survives.
        val visTypes = ArrayList<TrendChartConfigVo>()
        for (typeVo in types) {
            // getDisplayIndexTypes is called anew for each of the 18 entries, and each call
            // rebuilds its lists and repeats the user-type lookup. Hoisting it out of the loop
            // gives the same result for a fixed uid.
            if (getDisplayIndexTypes().contains(typeVo.indexType)) {
                visTypes.add(typeVo)
            }
        }

        // If none of the entries' types were displayed, this would be an empty list, not null.
        return visTypes
    }

    /**
     * 根据身体数据项类型获取对应的颜色值
     * 
     * @param indexType 身体数据项类型
     * @return 对应的颜色值（十六进制）
     */
    fun getIndexColor(indexType: Int): String {
        // The when branches are non-constant expressions, so they are checked top to bottom and
        // the first type that matches wins. Any type not listed falls to the else color, which is
        // the same as WATER's, so unknown types are not visually distinct from water.
        return when (indexType) {
            BodyFatItemType.WEIGHT.getType() -> { "#00D864"  }
            BodyFatItemType.FAT.getType() -> { "#BD64AC"  }
            BodyFatItemType.BMI.getType() -> { "#9E5FFF"  }
            BodyFatItemType.BMR.getType() -> { "#2A7FFF"  }
            BodyFatItemType.NO_FAT_WEIGHT.getType() -> { "#9E5FFF"  }
            BodyFatItemType.SUB_FAT.getType() -> { "#FEA600"  }
            BodyFatItemType.BODY_SKELETAL.getType() -> { "#00D864"  }
            BodyFatItemType.BODY_FAT_KG.getType() -> { "#BD64AC"  }
            BodyFatItemType.MUSCLE_RATE.getType() -> { "#FF651A"  }
            BodyFatItemType.MUSCLE_CONTROL.getType() -> { "#FA5A97"  }
            BodyFatItemType.FAT_CONTROL_KG.getType() -> { "#FF651A"  }
            BodyFatItemType.CONTROL_WEIGHT.getType() -> { "#FEA600"  }
            BodyFatItemType.BONE.getType() -> { "#FF445F"  }
            BodyFatItemType.MUSCLE.getType() -> { "#FF651A" }
            BodyFatItemType.VFAL.getType() -> { "#FA5A97" }
            BodyFatItemType.BODY_GRADE.getType() -> { "#9E5FFF" }
            BodyFatItemType.WATER.getType() -> { "#41ADFF" }
            BodyFatItemType.PROTEIN.getType() -> { "#2A7FFF" }
            else -> { "#41ADFF" }
        }
    }

    /**
     * 按照指定的排序规则对身体数据项进行排序
     * 
     * @param dataList 待排序的身体数据项列表
     * @param orderList 排序规则列表（默认使用趋势图排序）
     * @return 排序后的身体数据项列表
     */
    fun sortByOrder(dataList: List<BodyFatItemVo>, orderList: List<Int> = getTrendChartIndexTypes()): List<BodyFatItemVo> {
        // sortedWith is stable and returns a new list, so dataList is left unchanged and items
        // with the same rank keep their input order. The default orderList is evaluated on each
        // call, including the user-type lookup. For example, order [WEIGHT, BMI, MUSCLE] and items
        // [MUSCLE, X unlisted, WEIGHT] give ranks 2, -1, 0, so the result is [X, WEIGHT, MUSCLE].
        return dataList.sortedWith(IndexOrderComparator2(orderList)).toMutableList()
    }

    /**
     * 根据指定的顺序对身体数据项进行排序
     * 再按详细身体数据项类型列表进行筛选
     * 
     * @param dataList 待处理的身体数据项列表
     * @param orderList 排序规则列表（默认使用扩展排序）
     * @return 处理后的身体数据项列表
     */
    fun sortAndFilterItems(dataList: List<BodyFatItemVo>, orderList: List<Int> = getExtendedIndexTypes()): List<BodyFatItemVo> {
        
        // 先按照指定顺序排序
        val sortedList = dataList.sortedWith(IndexOrderComparator(orderList)).toMutableList()
        
        // 然后进行额外的筛选
        val filteredList = ArrayList<BodyFatItemVo>()
        // Sorting happens before filtering, so the survivors keep the sorted order. With the
        // default orderList, every survivor is in the extended list, so none is left in the
        // unlisted (-1) group at the front.
        for(item in sortedList){
            // The detailed list, including the user-type lookup, is rebuilt for every item. For n
            // items this means n lookups, and an empty dataList means none, returning an empty
            // list.
            val detailedTypes = getDetailedIndexTypes()
            // Membership is tested on the Int type only. Duplicate items of a listed type are all
            // kept.
            if(detailedTypes.contains(item.indexType)){
                filteredList.add(item)
            }
        }
        return filteredList.toMutableList()
    }

    /**
     * 身体数据项排序比较器
     * 按照指定的排序规则对身体数据项进行排序
     * 
     * @param orderList 排序规则列表
     */
    class IndexOrderComparator(private val orderList: List<Int>) : Comparator<BodyFatItemVo> {

        /**
         * 比较两个身体数据项的顺序
         * 根据orderList中的索引位置来确定排序顺序
         * 
         * @param o1 第一个身体数据项
         * @param o2 第二个身体数据项
         * @return 比较结果，负数表示o1在o2之前，正数表示o1在o2之后
         */
        override fun compare(o1: BodyFatItemVo, o2: BodyFatItemVo): Int {
            // indexOf scans the list linearly and returns the first position, so a type repeated
            // in orderList ranks by its earliest entry. A type missing from orderList gets -1 and
            // therefore ranks before every listed type.
            val index1 = orderList.indexOf(o1.indexType)
            val index2 = orderList.indexOf(o2.indexType)
            // Comparing positions, not the type values themselves, means the order comes entirely
            // from orderList. Items sharing a position compare as equal, and a stable sort leaves
            // them in input order.
            return compareValues(index1, index2)
        }
    }

    /**
     * 身体数据项排序比较器2
     * 按照指定的排序规则对身体数据项进行简单排序
     * 
     * @param orderList 排序规则列表
     */
    class IndexOrderComparator2(private val orderList: List<Int>) : Comparator<BodyFatItemVo> {

        /**
         * 比较两个身体数据项的顺序
         * 根据orderList中的索引位置来确定排序顺序
         * 
         * @param o1 第一个身体数据项
         * @param o2 第二个身体数据项
         * @return 比较结果，负数表示o1在o2之前，正数表示o1在o2之后
         */
        override fun compare(o1: BodyFatItemVo, o2: BodyFatItemVo): Int {
            // The ranking is the same as IndexOrderComparator: linear indexOf, first occurrence
            // wins, and unlisted types get -1 and sort first. sortByOrder uses this class, while
            // sortAndFilterItems uses the other one.
            val index1 = orderList.indexOf(o1.indexType)
            val index2 = orderList.indexOf(o2.indexType)
            // The result is negative when o1's type appears earlier in orderList than o2's, and
            // zero for equal positions. For example, in order [WEIGHT, BMI], comparing BMI with
            // WEIGHT compares 1 with 0 and gives a positive value.
            return compareValues(index1, index2)
        }
    }
}
