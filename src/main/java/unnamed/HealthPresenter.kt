/*
 * Presenter for a health home screen that pulls body-fat records, devices, user info and claimed
 * scale data from the server into local repositories, then tells the HomeView what to show. Most
 * flows follow one path: a network or repository callback fills or reads local storage, builds
 * display items, and ends in a view callback. Food data takes a chain: buildFoodNutritionItems
 * builds rows, loadLastSevenCalories fills the first row and hands the list to the view. The
 * presenter keeps one piece of state, the page counter used by syncBodyFatHistory, while flags
 * such as needRefresh and the food report status live in AppSettings.
 */
package unnamed

import androidx.core.content.ContextCompat
import com.dornenex.bodyindex.BodyFatItemVo
import com.dornenex.health.R
import com.dornenex.health.model.FoodDetailMoreItem
import com.dornenex.mvpbase.api.ClaimDeviceHistoryDataVo
import com.dornenex.mvpbase.config.BodyFatIndexConfig
import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.network.net.ContentVo
import com.dornenex.network.net.NetDataObserverImpl
import com.dornenex.toolsutils.log.LogUtils
import com.dornenex.toolsutils.vo.FoodScaleDetailAllVo
import com.dornenex.toolsutils.vo.FoodScaleDetailVo
import com.dornenex.xin.db.bean.BodyFat
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.db.bean.DeviceHistoryData
import com.dornenex.xin.db.bean.UserInfo
import java.math.BigDecimal

class HealthPresenter(healthView: HomeView): PresenterBase<HomeView>(healthView) {

    /**
     * Next server page to request in syncBodyFatHistory; it starts at 1 and is reset to 1 once
     * paging ends.
     */
    var page: Int = 1

    fun syncBodyFatHistory() {
        if (AppSettings.instance.isAccountIdEmpty) return
        // Requests one page per call and calls itself again after each non-empty page, so pages 1
        // and 2 with data and an empty page 3 make three requests, then leave page back at 1.
        ApiProvider.getHealthApi().getUserAllBodyDataFromServer(pageNum = page).subscribe(object :
            NetDataObserverImpl<ArrayList<BodyFat>>() {
            override fun onResponse(data: ArrayList<BodyFat>?, code: Int) {
                if(!data.isNullOrEmpty()) {
                    for (it in data) {
                        // Records from the server are stored with flag 1, unlike claimed records
                        // built locally in pullDeviceHistoryData, which get 0.
                        it.flag = 1
                    }
                    BodyFatRepository.getInstance().saveAll(data)
                    page++
                    syncBodyFatHistory()

                } else {
                    // Reached only on an empty or null page, so the status is set and the latest
                    // record loaded once all pages are stored.
                    AppSettings.instance.rebuildBodyFatStatus = 1
                    page = 1
                    loadLastBodyFat() // 从服务器同步完成后，再去加载数据
                }
            }
        })
    }

    fun syncDevices() {
        // 从服务器同步完成后，再去加载数据
        if(AppSettings.instance.isAccountIdEmpty) return
        ApiProvider.getHealthApi().getUserAllDeviceList().subscribe(object :
            NetDataObserverImpl<ArrayList<Device>>() {
            override fun onResponse(data: ArrayList<Device>?, code: Int) {
                if(!data.isNullOrEmpty()) {
                    for (device in data) {
                        device.flag = 1
                    }
                    DeviceRepository.getInstance().saveAll(data)
                    loadDevices()
                } else {
                    // An empty or null device list from the server leads to the binding guide
                    // instead of loading devices.
                    view?.showBindingGuide()
                }
            }
        })
    }

    suspend fun rebuildBodyFatData() {
        // Recomputes every valid stored record on the background dispatcher and saves each result
        // back one at a time.
        CoroutineLauncher.withContext(AppDispatchers.background()) {
            LogUtils.w(arrayOf("数据重构开始时间:${System.currentTimeMillis()}"))
            val bodyFats = BodyFatRepository.getInstance().getAllValidForUsers()
            if (bodyFats.isNotEmpty()) {
                for (bf in bodyFats) {
                    val newBf = BodyFatConverter.refreshBodyFat(bf)
                    BodyFatRepository.getInstance().save(newBf)
                }
                // The end time is logged only when there was something to rebuild.
                LogUtils.w(arrayOf("数据重构结束时间:${System.currentTimeMillis()}"))
            }
        }
    }

    fun loadLastSevenCalories(foodDetailMoreList: MutableList<FoodDetailMoreItem>) {
        val lastSevenCalorieList = ArrayList<Double>()
        FoodScaleRepo.loadLastSevenCalories() { it ->
            if (!it.isNullOrEmpty()) {
                it.forEach { item ->
                    LogUtils.d("卡路里统计", item.total)
                    val d = item.total
                    val value = BigDecimal(d)
                    // Rounds each total to one decimal with half-up, so 123.46 becomes 123.5.
                    lastSevenCalorieList.add(value.setScale(1, BigDecimal.ROUND_HALF_UP).toDouble())
                }
                // Index 0 must be the calorie row, as buildFoodNutritionItems puts it first; a
                // non-empty result replaces its seven-day list.
                foodDetailMoreList[0].lastSevenCalorieList.clear()
                foodDetailMoreList[0].lastSevenCalorieList.addAll(lastSevenCalorieList)
            }
            // The view is notified even when no totals came back, so the rows still show with
            // their existing lists.
            view?.getFoodCountDataSuccess(foodDetailMoreList)
        }
    }

    fun checkFoodDataThenShowCard() {
        if (AppSettings.instance.needRefresh) {
            // Loads only the first page of ten history entries, enough to know whether any food
            // data exists.
            FoodScaleRepo.loadFoodHistory(
                1,
                10,
            ) { foodHistoryList ->
                AppSettings.instance.needRefresh = false
                if (!foodHistoryList.isNullOrEmpty()) {
                    // The result is cached as 1 or 0 so later calls without needRefresh can decide
                    // from the stored status without loading.
                    AppSettings.instance.setFoodReportStatus(1)
                    showCardsByData(true)
                } else {
                    AppSettings.instance.setFoodReportStatus(0)
                    showCardsByData(false)
                }
            }
        } else {
            val hasFoodData = AppSettings.instance.getFoodReportStatus() == 1
            showCardsByData(hasFoodData)
        }
    }

    /**
     * Picks one of four cards: both data kinds give the two-card layout, one kind gives its own
     * card, neither gives the default card.
     */
    fun showCardsByData(hasFoodData: Boolean) {
        val hasBodyFatData = BodyFatRepository.getInstance().hasDataForCurrentUser()
        if(hasBodyFatData && hasFoodData){
            view?.showTwoCardCard()
        } else if (hasBodyFatData) {
            view?.showBodyFatCard()
        } else if (hasFoodData) {
            view?.showFoodScaleCard()
        } else {
            view?.showDefaultCard()
        }
    }

    fun promptBodyFatTarget() {
        view?.setUserBodyFatTarget()
    }

    fun promptWeightTarget() {
        view?.setUserWeightTarget()
    }

    fun saveUserInfo(userInfo: UserInfo) {
        // Without an account the user is only stored locally, with isDelete 0 and flag left as it
        // was.
        if (AppSettings.instance.isAccountIdEmpty) {
            userInfo.isDelete = 0
            UserInfoRepository.getInstance().saveUser(userInfo)
        } else {
            ApiProvider.getUserApi().uploadUserInfo(userInfo).subscribe(object :
                NetDataObserverImpl<Any>(){
                override fun onResponse(data: Any?, code: Int) {
                    // After an upload response the local copy is saved with flag 1 as well as
                    // isDelete 0.
                    userInfo.isDelete = 0
                    userInfo.flag = 1
                    UserInfoRepository.getInstance().saveUser(userInfo)
                }

                override fun onResponseCode(rsp: ContentVo<*>?) {
                    rsp?.let {
                        // Shows the message of a response that came back with a code.
                        ToastUtils.show(rsp.msg.toString())
                    }
                }
            })
        }
    }

    fun buildBodyFatItems(lastBodyFatByUid: BodyFat) {
        val bodyFatItemList: MutableList<BodyFatItemVo> = ArrayList()
        // Converts the stored record to the model that the index calculator takes; unit, accuracy,
        // unit label and the two translated texts come from settings and the record.
        val model = BodyFatConverter.toPPBodyFatModel(lastBodyFatByUid)
        val pp = model

        val lastData: List<BodyFatItemVo> =
            BodyFatIndexCalculator.buildIndexItems(
                pp, unitType = UnitTypeUtils.getUnitType(AppSettings.instance.weightUnit),
                accuracyType = lastBodyFatByUid.accuracyType,
                hintSymbol = AppSettings.instance.getWeightUnitLabel(),
                baseSuiTxt = AppSettings.instance.translate("SUI"),
                baseFenTxt = AppSettings.instance.translate("FEN")
            )

        // Keeps only the index types listed as basic in BodyFatIndexConfig.
        val list: List<BodyFatItemVo> = lastData.filter { vo ->
            vo.indexType in BodyFatIndexConfig.getBasicIndexTypes()
        }

        bodyFatItemList.addAll(list)

        for (i in bodyFatItemList) {
            if (i == null) continue
            // Each item carries the record's timestamp so the view can show when it was measured.
            i.timeStamp = lastBodyFatByUid.timestamp
        }
        view?.buildBodyFatDataSuccess(
            bodyFatItemList,
            lastBodyFatByUid
        )
    }

    fun buildDefaultBodyFatItems() {
        val bodyFatItemList: MutableList<BodyFatItemVo> = ArrayList()
        // Builds placeholder index items from the unit label alone, for when no record exists.
        val lastData: List<BodyFatItemVo> =
            BodyFatIndexCalculator.buildDefaultIndexItems(AppSettings.instance.getWeightUnitLabel())

        val list: List<BodyFatItemVo> = lastData.filter { vo ->
            vo.indexType in BodyFatIndexConfig.getBasicIndexTypes()
        }

        bodyFatItemList.addAll(list)

        for (i in bodyFatItemList) {
            if (i == null) continue
            // Placeholder items get timestamp 0 and are passed with an empty BodyFat.
            i.timeStamp = 0
        }
        view?.buildBodyFatDataSuccess(
            bodyFatItemList,
            BodyFat()
        )
    }

    fun countFoodByDate(uid: String, yyyyMMddTime: String) {
        // The nutrition rows need both the daily count and today's nutrition, so the second load
        // runs inside the first callback.
        FoodScaleRepo.loadDailyFoodCount(uid, yyyyMMddTime) { foodScaleDetailAllVo ->
            FoodScaleRepo.loadTodayNutrition(uid, yyyyMMddTime) {
                buildFoodNutritionItems(foodScaleDetailAllVo, it)
            }
            // This call does not depend on the nutrition result.
            view?.countByDateByUidSuccess(foodScaleDetailAllVo)
        }
    }

    fun buildFoodNutritionItems(
        foodScaleDetailAllVo: FoodScaleDetailAllVo?,
        foodScaleDetailVo: FoodScaleDetailVo?,
    ) {
        // A context is needed for the progress colours, so without one no rows are built and the
        // view hears nothing.
        val ct = context2?: return
        val firstRowItemList = ArrayList<FoodDetailMoreItem>()
        val nutritionItemList = ArrayList<FoodDetailMoreItem>()

        // 卡路里
        firstRowItemList.add(
            FoodDetailMoreItem(
                foodName = AppSettings.instance.translate("calories"),
                foodUnit = "kcal",
                iconId = R.drawable.pic_icon_data_meirisherureliang_n,
                viewType = 2,
                calorie = foodScaleDetailAllVo?.calorie ?: 0,
                recommendCalorie = foodScaleDetailVo?.recommendCalorie ?: 1500,
                timeYYMMDD = foodScaleDetailVo?.yyyyMMddTime
            )
        )
        // 蛋白质
        nutritionItemList.add(
            FoodDetailMoreItem(
                foodName = AppSettings.instance.translate("DAN"),
                foodCurrentValue = foodScaleDetailAllVo?.protein ?: 0.0,
                foodUnit = "g",
                targetValue = foodScaleDetailAllVo?.xinmiaoNutritionSugguest?.protein ?: 10.0,
                progressColorId = ContextCompat.getColor(ct, com.dornenex.theme.R.color.col_858CF1),
                hasReport = foodScaleDetailAllVo != null,
                iconId = R.drawable.pic_icon_data_sandayingyangsudanbaizhi_n,
            )
        )
        // 脂肪
        nutritionItemList.add(
            FoodDetailMoreItem(
                foodName = AppSettings.instance.translate("ZHI_FANG"),
                foodCurrentValue = foodScaleDetailAllVo?.fat ?: 0.0,
                foodUnit = "g",
                targetValue = foodScaleDetailAllVo?.xinmiaoNutritionSugguest?.fat ?: 10.0,
                progressColorId = ContextCompat.getColor(ct, com.dornenex.theme.R.color.col_FF7E29),
                hasReport = foodScaleDetailAllVo != null,
                iconId = R.drawable.pic_icon_data_sandayingyangsuzhifang_n,
            )
        )
        // 碳水
        nutritionItemList.add(
            FoodDetailMoreItem(
                foodName = AppSettings.instance.translate("TAN_SHUI_HUA_HE_WU"),
                foodCurrentValue = foodScaleDetailAllVo?.carbohydrate ?: 0.0,
                foodUnit = "g",
                targetValue = foodScaleDetailAllVo?.xinmiaoNutritionSugguest?.carbohydrate ?: 10.0,
                progressColorId = ContextCompat.getColor(ct, com.dornenex.theme.R.color.col_14CCAD),
                hasReport = foodScaleDetailAllVo != null,
                iconId = R.drawable.pic_icon_data_sandayingyangsutanshui_n,
            )
        )

        // Nutrient rows use view type 3, the calorie row type 2.
        nutritionItemList.forEach { el ->
            el.viewType = 3
        }
        firstRowItemList.addAll(nutritionItemList)
        // Ending in loadLastSevenCalories means the view receives these rows only after the
        // seven-day totals are fetched.
        loadLastSevenCalories(firstRowItemList)
    }

    fun loadUserList() {
        val list = UserInfoRepository.getInstance().getUsersSortedByCreateTime(
            AppSettings.instance.accountId
        ) ?: return
        // A null or empty user list leaves the view untouched.
        if (list.isEmpty()) return

        val index = list.indexOfFirst { it.uid == AppSettings.instance.uid }

        // The current uid selects its own position; if it is missing, the first user in
        // create-time order is chosen.
        if (index != -1) {
            view?.getAllUserListSuccess(list, index)
        } else {
            // 找不到时默认选中第一个用户
            view?.getAllUserListSuccess(list, 0)
        }
    }

    fun pullDeviceHistoryData(accountId: String) {
        DeviceApiProvider.getDeviceApi().getDeviceHistoryDataByAcc(accountId).subscribe(object :
            NetDataObserverImpl<List<DeviceHistoryData>>() {

            override fun onResponse(data: List<DeviceHistoryData>?, code: Int) {
                // An empty or null result is reported as zero records.
                if (data.isNullOrEmpty()) {
                    view?.getDeviceHistoryDataByAccSuccess(0)
                } else {
                    val claimNoticeList: MutableList<String> = ArrayList()

                    data.forEach { dhd ->
                        ToastUtils.show(data.size.toString() + AppSettings.instance.translate("TIAO_SHU_JU_YI_FEN_PEI"))
                        LogUtils.d("拉取到的认领数据:uid:${dhd.uid},体重:${dhd.weight}")
                        // A record becomes a BodyFat only when its uid matches a stored user; it
                        // is then saved with flag 0 and uploaded.
                        val user = UserInfoRepository.getInstance().getUserByUid(dhd.uid)
                        user?.let {
                            BodyFatConverter.historyToBodyFat(it, dhd).apply {
                                flag = 0
                            }
                        }?.also {
                            // 保存到数据库
                            BodyFatRepository.getInstance().save(it)
                            // 执行上传操作
                            uploadBodyFat(it)
                        }.also {
                            // 记录需要通知服务器的认领ID
                            claimNoticeList.add(dhd.infoId)
                        }

                    }
                    if (claimNoticeList.isNotEmpty()) {
                        // All collected ids are sent in one claim request with status 1.
                        claimDeviceHistory(
                            ClaimDeviceHistoryDataVo(
                                claimNoticeList, 1
                            )
                        )
                    }
                    // Raised so screens using BaseActivity know body-fat data changed.
                    BaseActivity.isNeedRefreshBodyFatInfo = true
                    view?.getDeviceHistoryDataByAccSuccess(data.size)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Both network errors and failure messages are reported to the view as one
                // failure.
                view?.getDeviceHistoryDataByAccFail()
            }

            override fun onFailure(failureMsg: String?) {
                super.onFailure(failureMsg)
                view?.getDeviceHistoryDataByAccFail()
            }
        })
    }

}
