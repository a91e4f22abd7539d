package unnamed

import com.dornenex.bodyindex.BodyFatItemType
import com.dornenex.mvpbase.config.BodyFatIndexConfig
import com.dornenex.xin.db.bean.BodyFat
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar

/**
 * Presenter of the trend screen: reads the current user's records from BodyFatRepository for the
 * chosen range (all, one day, the last 7/30/90 days), failed measurements left out, hands them to
 * the chart oldest first, and reports the range, the lowest and highest value of the index shown,
 * the newest record and its result rows. The index shown is
 * TrendChartMeasureDataActivity.mCurrentTrendChartPosition, which the screen passes to
 * [loadTrendChartData].
 */
class BodyFatTrendPresenter(view: BodyFatTrendView) : PresenterBase<BodyFatTrendView>(view) {

    private var indexType: Int = BodyFatItemType.WEIGHT.type

    /** Names the index shown and its unit, and the newest value of it. */
    fun loadTrendChartData(indexType: Int, isCurrentDay: Boolean) {
        this.indexType = indexType
        val tips = BodyFatIndexConfig.buildTrendChartTips(indexType, isCurrentDay)
        viewOrNull?.getMaxMinAndUnitIndexTextSuccess(tips)
        val last = BodyFatRepository.getInstance().getLatestValidByUid(AppSettings.uid)
        if (last != null) {
            viewOrNull?.getLastDataSuccess(formatValue(indexType, last), tips.unit.toString())
        }
    }

    fun loadAllData() {
        showRecords(BodyFatRepository.getInstance().getAllByUid(AppSettings.uid), false)
    }

    /** The records of the day that [time] falls on. */
    fun loadDataByTime(time: Long) {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val start = calendar.timeInMillis
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        val end = calendar.timeInMillis
        val list = BodyFatRepository.getInstance().getAllByUid(AppSettings.uid)
            .filter { it.timestamp in start until end }
        showRecords(list, true)
    }

    /** The records of the last [days] days, today included. */
    fun loadDataByRange(days: Int) {
        val since = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000
        val list = BodyFatRepository.getInstance().getAllByUid(AppSettings.uid)
            .filter { it.timestamp >= since }
        showRecords(list, false)
    }

    /** The result rows of one record (the newest, or the one picked on the chart). */
    fun loadBodyFatData(bodyFat: BodyFat) {
        val items = BodyFatIndexCalculator.calculateIndexList(
            bodyFatModel = BodyFatConverter.toPPBodyFatModel(bodyFat),
            weightUnit = UnitTypeUtils.getUnitType(AppSettings.weightUnit),
            accuracyType = bodyFat.accuracyType,
            weightUnitStr = AppSettings.getWeightUnitLabel(),
            sui = AppSettings.translate("SUI"),
            fen = AppSettings.translate("FEN")
        )
        viewOrNull?.buildBodyFatDataSuccess(items, bodyFat)
    }

    private fun showRecords(records: List<BodyFat>, isCurrentDay: Boolean) {
        val view = viewOrNull ?: return
        // failed measurements (dataType 2) hold no index values: they are neither charted nor shown
        val newestFirst = records.filter { it.dataType != 2 }
        if (newestFirst.isEmpty()) {
            // with no valid record at all the screen is empty; with records outside the range it
            // keeps the newest value on show
            val last = BodyFatRepository.getInstance().getLatestValidByUid(AppSettings.uid)
            if (last == null) {
                view.showEmptyNoData()
            } else {
                if (isCurrentDay) {
                    view.selectBodyDataIsNull()
                } else {
                    view.bodyDataIsNull(formatValue(indexType, last), BodyFatIndexConfig.buildTrendChartTips(indexType, false).unit.toString())
                }
            }
            return
        }
        val list = newestFirst.sortedBy { it.timestamp }
        view.getChartDataSuccess(list)
        view.showDataTimeRange(
            DateUtils.formatIsoDate(list.first().timestamp) + "~" + DateUtils.formatIsoDate(list.last().timestamp),
            isCurrentDay
        )
        val min = list.minByOrNull { indexValue(indexType, it) }!!
        val max = list.maxByOrNull { indexValue(indexType, it) }!!
        view.getAllDataMinAndMaxDataInfo(formatValue(indexType, min), formatValue(indexType, max))
        view.getLastBodyFatSuccess(list.last())
    }

    private fun isWeightLike(type: Int): Boolean = type in listOf(
        BodyFatItemType.WEIGHT.type, BodyFatItemType.MUSCLE.type, BodyFatItemType.BODY_FAT_KG.type,
        BodyFatItemType.NO_FAT_WEIGHT.type, BodyFatItemType.MUSCLE_CONTROL.type, BodyFatItemType.FAT_CONTROL_KG.type,
        BodyFatItemType.CONTROL_WEIGHT.type, BodyFatItemType.BONE.type
    )

    // the stored value of the trend menu's indices (kilograms for the weight-like ones)
    private fun indexValue(type: Int, bodyFat: BodyFat): Double = when (type) {
        BodyFatItemType.FAT.type -> bodyFat.fat
        BodyFatItemType.BMI.type -> bodyFat.bmi
        BodyFatItemType.MUSCLE.type -> bodyFat.muscleKg
        BodyFatItemType.BMR.type -> bodyFat.bmr.toDouble()
        BodyFatItemType.WATER.type -> bodyFat.waterPercentage
        BodyFatItemType.BODY_FAT_KG.type -> bodyFat.bodyFatKg
        BodyFatItemType.PROTEIN.type -> bodyFat.proteinPercentage
        BodyFatItemType.NO_FAT_WEIGHT.type -> bodyFat.loseFatWeightKg
        BodyFatItemType.SUB_FAT.type -> bodyFat.vfPercentage
        BodyFatItemType.BODY_SKELETAL.type -> bodyFat.bonePercentage
        BodyFatItemType.MUSCLE_RATE.type -> bodyFat.musclePercentage
        BodyFatItemType.MUSCLE_CONTROL.type -> bodyFat.bodyMuscleControl
        BodyFatItemType.FAT_CONTROL_KG.type -> bodyFat.fatControlKg
        BodyFatItemType.CONTROL_WEIGHT.type -> bodyFat.controlWeightKg
        BodyFatItemType.BONE.type -> bodyFat.boneKg
        BodyFatItemType.VFAL.type -> bodyFat.visceralFat
        BodyFatItemType.BODY_GRADE.type -> bodyFat.bodyScore.toDouble()
        else -> bodyFat.weightKg
    }

    private fun formatValue(type: Int, bodyFat: BodyFat): String {
        val value = indexValue(type, bodyFat)
        return when {
            type == BodyFatItemType.WEIGHT.type -> WeightFormatter.formatWeightByAccuracy(value, bodyFat.accuracyType)
            isWeightLike(type) -> WeightFormatter.formatWeight(value)
            type == BodyFatItemType.BMR.type || type == BodyFatItemType.BODY_GRADE.type -> value.toInt().toString()
            else -> BigDecimal(value.toString()).setScale(1, RoundingMode.HALF_UP).toPlainString()
        }
    }
}
