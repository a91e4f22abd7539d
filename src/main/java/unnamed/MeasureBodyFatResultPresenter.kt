/*
 * Prepares a stored BodyFat record for the result screen. It converts the record to a
 * PPBodyFatModel, computes the index items, filters which ones are shown, and passes the weight
 * item's standards to the view. In the same pass it decides whether a measurement report is
 * offered, and it either prepares the report request in mMeasureReportVo or clears it.
 * uploadMeasureReport depends on that field, so loadBodyFatData must run first; otherwise the
 * upload goes straight to the failure callback. View calls go through viewOrNull, so they are
 * skipped when no view is attached.
 */
package unnamed

import com.dornenex.bodyindex.BodyFatItemVo
import com.dornenex.health.model.BodyFatIndexStandardVo
import com.dornenex.mvpbase.api.BodyFatApi
import com.dornenex.mvpbase.api.MeasureReportH5Vo
import com.dornenex.mvpbase.api.PPBodyData
import com.dornenex.mvpbase.api.PPBodyH5ReportCallBackVo
import com.dornenex.mvpbase.api.PPBodyH5ReportDataVo
import com.dornenex.network.gson.GsonFactory
import com.dornenex.network.net.NetDataObserverImpl
import com.dornenex.xin.db.bean.BodyFat
import com.dornenex.bodyindex.BodyFatItemType
import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.data.PPBodyDetailInfoModel
import com.norveto.ppscale.vo.BodyFatErrorType
import com.norveto.ppscale.vo.PPBodyFatModel

class MeasureBodyFatResultPresenter(measureBodyFatResultView: MeasureBodyFatResultView) :
    PresenterBase<MeasureBodyFatResultView>(measureBodyFatResultView) {

    /**
     * Holds the pending report request; null means there is no report, and the upload then shows
     * failure.
     */
    @JvmField
    var mMeasureReportVo: MeasureReportH5Vo? = null
    companion object {
        /**
         * Whether the item is a heart rate entry with the value 0
         */
        private fun isHeartRateZero(item: BodyFatItemVo?): Boolean {
            // Both the item and its value must be non-null, since !! throws otherwise; the value
            // is compared as the string "0".
            return item!!.indexType == BodyFatItemType.HEART_RATE.type && item.value!! == "0"
        }
    }

    /**
     * The weight unit comes from app settings, and the translated "SUI" and "FEN" labels are
     * passed into the index calculation.
     */
    fun loadBodyFatData(lastBodyFatByUid: BodyFat) {
        //Build the body fat index list
        val indexItemList: MutableList<BodyFatItemVo> = ArrayList()
        val fatModel: PPBodyFatModel = BodyFatConverter.toPPBodyFatModel(lastBodyFatByUid)
        val appSettings = AppSettings
        val ppUnitType: PPUnitType = UnitTypeUtils.getUnitType(appSettings.weightUnit)
        val totalIndexList = BodyFatIndexCalculator.calculateIndexList(
            bodyFatModel = fatModel, weightUnit = ppUnitType, accuracyType = lastBodyFatByUid.accuracyType,
            weightUnitStr = appSettings.getWeightUnitLabel(), sui = appSettings.translate("SUI"),
            fen = appSettings.translate("FEN")
        )
        //The report is only shown for HT_8 data without an error
        if (fatModel.ppSDKVersion != null && fatModel.ppSDKVersion!!.contains("HT_8") && fatModel.errorType.type == BodyFatErrorType.PP_ERROR_TYPE_NONE.type) {
            buildMeasureReport(lastBodyFatByUid, fatModel)
            viewOrNull?.showMeasureReportInlet(fatModel, true)
        } else {
            viewOrNull?.showMeasureReportInlet(fatModel, false)
            // Cleared so a report built for an earlier record cannot be uploaded for this one.
            mMeasureReportVo = null
        }
        //The weight standard values are generated from the weight item's body fat model
        val weightList = totalIndexList.filter { it != null && it.indexType == BodyFatItemType.WEIGHT.type }
        if (weightList.isNotEmpty()) {
            val weightBean = weightList[0]
            loadWeightIndexStandard(weightBean?.bodyFat)
        }
        // totalIndexList is edited in place here, dropping heart-rate items whose value is "0".
        if (fatModel.ppFat > 0) {
            //With a body fat value, a heart rate of 0 is not shown
            totalIndexList.removeIf { isHeartRateZero(it) }
            indexItemList.addAll(totalIndexList)
        } else {
            //Without body fat only BMI, weight and a measured heart rate are shown
            val collect = totalIndexList.filter {
                it!!.indexType == BodyFatItemType.BMI.type
                        || it.indexType == BodyFatItemType.WEIGHT.type
                        || (it.indexType == BodyFatItemType.HEART_RATE.type && lastBodyFatByUid.heartRate > 0)
            }
            indexItemList.addAll(collect)
        }
        // The view receives the filtered list together with the original record.
        viewOrNull?.buildBodyFatDataSuccess(indexItemList, lastBodyFatByUid)
    }

    /**
     * Wraps the body data with the record's infoId, timestamp and device MAC, serializes it to
     * JSON with the shared Gson, and stores it with the account id, the record uid and the built
     * H5 URL.
     */
    private fun buildMeasureReport(bodyFat: BodyFat, fatModel: PPBodyFatModel) {
        val ppBodyData = convertToPPBodyData(fatModel)
        val ppBodyH5ReportDataVo = PPBodyH5ReportDataVo(
            ppBodyData, bodyFat.infoId, bodyFat.timestamp, bodyFat.deviceMac
        )
        //Build the H5 report request
        val jsonString: String = GsonFactory.getSingletonGson().toJson(ppBodyH5ReportDataVo).toString()
        mMeasureReportVo = MeasureReportH5Vo(
            AppSettings.accountId, jsonString, "", 1,
            bodyFat.getUid(), H5UrlBuilder.buildUrl()
        )
    }

    /**
     * Builds a serializable PPBodyData
     */
    private fun convertToPPBodyData(fatModel: PPBodyFatModel): PPBodyData {
        // Copies the model field by field in constructor order. Enums become their names, or their
        // type codes for health and fat grade, and null optional enums pass through as null.
        return PPBodyData(
            fatModel.errorType.name,fatModel.ppAge,
            fatModel.ppBMI,
            fatModel.ppBMIList,
            fatModel.ppBMR,
            fatModel.ppBMRList,
            fatModel.ppBodyAge,
            fatModel.ppBodyAgeList,
            fatModel.ppBodyFatKgLeftArm,
            fatModel.ppBodyFatKgLeftLeg,
            fatModel.ppBodyFatKgRightArm,
            fatModel.ppBodyFatKgRightLeg,
            fatModel.ppBodyFatKgTrunk,
            fatModel.ppBodyFatRateLeftArm,
            fatModel.ppBodyFatRateLeftLeg,
            fatModel.ppBodyFatRateRightArm,
            fatModel.ppBodyFatRateRightLeg,
            fatModel.ppBodyFatRateTrunk,
            fatModel.ppBodyFatSubCutKg,
            fatModel.ppBodyFatSubCutKgList,
            fatModel.ppBodyFatSubCutPercentage,
            fatModel.ppBodyFatSubCutPercentageList,
            fatModel.ppBodyHealth?.type,
            fatModel.ppBodyHealthList,
            fatModel.ppBodyMuscleControl,
            fatModel.ppBodyScore,
            fatModel.ppBodyScoreList,
            fatModel.ppBodySkeletal,
            fatModel.ppBodySkeletalKg,
            fatModel.ppBodySkeletalKgList,
            fatModel.ppBodySkeletalList,
            fatModel.ppBodyStandardWeightKg,
            fatModel.ppBodyType?.name,
            fatModel.ppBodyfatKg,
            fatModel.ppBodyfatKgList,
            fatModel.ppBoneKg,
            fatModel.ppBoneKgList,
            fatModel.ppCellMassKg,
            fatModel.ppCellMassKgList,
            fatModel.ppControlWeightKg,
            fatModel.ppDCI,
            fatModel.ppFat,
            fatModel.ppFatControlKg,
            fatModel.ppFatGrade?.type,
            fatModel.ppFatGradeList,
            fatModel.ppFatList,
            fatModel.ppHeartRate,
            fatModel.ppHeartRateList,
            fatModel.ppHeightCm,
            fatModel.ppIdealWeightKg,
            fatModel.ppLoseFatWeightKg,
            fatModel.ppLoseFatWeightKgList,
            fatModel.ppMineralKg,
            fatModel.ppMineralKgList,
            fatModel.ppMuscleKg,
            fatModel.ppMuscleKgLeftArm,
            fatModel.ppMuscleKgLeftLeg,
            fatModel.ppMuscleKgList,
            fatModel.ppMuscleKgRightArm,
            fatModel.ppMuscleKgRightLeg,
            fatModel.ppMuscleKgTrunk,
            fatModel.ppMusclePercentage,
            fatModel.ppMusclePercentageList,
            fatModel.ppObesity,
            fatModel.ppObesityList,
            fatModel.ppProteinKg,
            fatModel.ppProteinKgList,
            fatModel.ppProteinPercentage,
            fatModel.ppProteinPercentageList,
            fatModel.ppSDKVersion,
            fatModel.ppSex.name,
            fatModel.ppStandTime,
            fatModel.ppVisceralFat,
            fatModel.ppVisceralFatList,
            fatModel.ppWaterECWKg,
            fatModel.ppWaterECWKgList,
            fatModel.ppWaterICWKg,
            fatModel.ppWaterICWKgList,
            fatModel.ppWaterKg,
            fatModel.ppWaterKgList,
            fatModel.ppWaterPercentage,
            fatModel.ppWaterPercentageList,
            fatModel.ppWeightKg,
            fatModel.ppWeightKgList
        )
    }


    /**
     * Standards come from the weight item's detail model, which may be null when that item has
     * none.
     */
    private fun loadWeightIndexStandard(pPBodyDetailInfoModel: PPBodyDetailInfoModel?) {
        val standardVoList: List<BodyFatIndexStandardVo> = BodyFatDataUtils.getIndexStandardListVo(pPBodyDetailInfoModel)
        viewOrNull?.getWeightIndexStandardSuccess(standardVoList)
    }

    /**
     * Uploads the report and opens its H5 page
     */
    fun uploadMeasureReport() {
        // A null request skips the network call entirely.
        if (mMeasureReportVo != null) {
            val bodyFatApi: BodyFatApi = ApiProvider.getBodyFatApi()
            val call =
                bodyFatApi.uploadH5ReportBodyDataInfo(mMeasureReportVo!!)
            // Only onResponse is handled here; a null result or an empty URL counts as failure.
            call.subscribe(object : NetDataObserverImpl<PPBodyH5ReportCallBackVo>() {
                override fun onResponse(t: PPBodyH5ReportCallBackVo?, errorCode: Int) {
                    if (t != null && t.url.length > 0) {
                        // A non-empty returned URL opens the report page.
                        viewOrNull?.jumperMeasureReportDetailsH5(t.url)
                    } else {
                        viewOrNull?.showMeasureReportFail()
                    }
                }
            })
        }
        else {
            viewOrNull?.showMeasureReportFail()
        }
    }
}
