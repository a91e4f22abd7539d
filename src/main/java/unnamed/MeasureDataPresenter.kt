package unnamed

import com.dornenex.health.adapter.HistoryMeasureDataAdapter
import com.dornenex.xin.db.bean.BodyFat
import com.dornenex.xin.db.bean.HistoryBodyFatItemVo

/**
 * Presenter of the measurement history: the current user's records from BodyFatRepository, newest
 * first, a page of [PAGE_SIZE] at a time, each day's records under a title row with its date; and
 * deleting records from the phone's database.
 */
class MeasureDataPresenter(view: MeasureDataView) : PresenterBase<MeasureDataView>(view) {

    companion object {
        const val PAGE_SIZE = 20
    }

    /**
     * Pages count from 1; page 1 restarts the list.
     */
    private var page = 1

    // the device whose records are listed; empty lists the records of every scale
    private var address: String = ""

    // the rows handed to the screen so far, titles included
    private val dataList = ArrayList<HistoryBodyFatItemVo>()

    fun setPage(page: Int) {
        this.page = page
    }

    fun getPage(): Int = page

    fun getDataList(): List<HistoryBodyFatItemVo> = dataList

    /** Lists from the first page again, for the scale with MAC [address] (all scales when empty). */
    fun loadHistoryData(address: String) {
        this.address = address
        page = 1
        loadData()
    }

    /** Hands the screen the rows of the current page. */
    fun loadData() {
        // All the user's records are read and filtered again for every page.
        val records = BodyFatRepository.getInstance().getAllByUid(AppSettings.uid)
            .filter { address.isEmpty() || address == it.deviceMac }
        // Offset is the item rows shown so far, titles left out: after two full pages, 40.
        val from = if (page == 1) 0 else dataList.count { it.viewType == HistoryMeasureDataAdapter.TYPE_ITEM }
        // An offset past the end gives an empty page rather than an error.
        val pageRecords = if (from < records.size) records.subList(from, minOf(from + PAGE_SIZE, records.size)) else emptyList()
        // Cleared only after the offset is taken; page 1 does not use the count anyway.
        if (page == 1) {
            dataList.clear()
        }
        val rows = ArrayList<HistoryBodyFatItemVo>()
        // Continues the day of the last row shown, so a day split over two pages gets one title.
        var lastDay: String? = dataList.lastOrNull()?.bodyFat?.timeYYMMDD
        for (record in pageRecords) {
            if (record.timeYYMMDD != lastDay) {
                rows.add(HistoryBodyFatItemVo(HistoryMeasureDataAdapter.TYPE_TITLE, record))
                lastDay = record.timeYYMMDD
            }
            rows.add(HistoryBodyFatItemVo(HistoryMeasureDataAdapter.TYPE_ITEM, record))
        }
        dataList.addAll(rows)
        // Only this page's rows go to the screen, which appends them for pages after the first.
        viewOrNull?.getHistoryMeasureDataListSuccess(rows, page)
    }

    /**
     * Deletes the records of [items] (title rows hold no record of their own) and tells the screen
     * which row went, [position].
     */
    fun deleteHistoryData(items: List<HistoryBodyFatItemVo>, position: Int) {
        val dao = BodyFatRepository.getInstance().bodyFatDao
        // Title rows hold no record of their own, so they are skipped.
        val records: List<BodyFat> = items.filter { it.viewType == HistoryMeasureDataAdapter.TYPE_ITEM }.map { it.bodyFat }
        for (record in records) {
            dao.delete(record)
        }
        // Matched by identity, so only these very record objects go; title rows always stay.
        dataList.removeAll { row -> row.viewType == HistoryMeasureDataAdapter.TYPE_ITEM && records.any { it === row.bodyFat } }
        // position is passed back as given, not worked out from the rows removed.
        viewOrNull?.deleteBodyDataSuccess(position)
    }
}
