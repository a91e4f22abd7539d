/*
 * Shows a calendar that spans from the start of the year 99 years back up to today, marks the days
 * on which the logged-in user has body-fat records, and hands a tapped day back to the caller.
 * initView registers this activity for each calendar callback, sets the range and scrolls to
 * today, while initData builds the marked days from the repository. The callbacks keep the header
 * text and mYear in step with the selected day, month or year. A tap on a day in range puts its
 * millis into the result intent under selectTimeKey and finishes the activity.
 */
package com.dornenex.mvpbase.ui.calendar

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.dornenex.layout.widget.calendarview.Calendar
import com.dornenex.layout.widget.calendarview.CalendarLayout
import com.dornenex.layout.widget.calendarview.CalendarView
import com.dornenex.mvpbase.R
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.toolsutils.AppConfigCommon
import com.dornenex.toolsutils.log.LogUtils

import unnamed.AppSettings
import unnamed.BodyFatRepository
import unnamed.StringResources
import unnamed.DateUtils
import unnamed.ToastUtils

class CalendarActivity : AppActivity(), CalendarView.OnCalendarSelectListener,
    CalendarView.OnCalendarLongClickListener, CalendarView.OnMonthChangeListener, CalendarView.OnYearChangeListener,
    CalendarView.OnWeekChangeListener, CalendarView.OnViewChangeListener,
    CalendarView.OnCalendarInterceptListener, CalendarView.OnYearViewChangeListener {

    /**
     * Builds the multi-line text used only by the long-click debug toast. Empty festivals or an
     * empty solar term show "无". A leapMonth of 0 shows "否", and a leapMonth of 4 shows "闰4月".
     */
    private fun getCalendarText(calendar: Calendar): String {

        return String.format(
            "新历%s \n 农历%s \n 公历节日：%s \n 农历节日：%s \n 节气：%s \n 是否闰月：%s",
            "${calendar.month}" + "月" + calendar.day + "日",
            "${calendar.lunarCalendar.month}" + "月" + calendar.lunarCalendar.day + "日",
            if (TextUtils.isEmpty(calendar.gregorianFestival)) "无" else calendar.gregorianFestival,
            if (TextUtils.isEmpty(calendar.traditionFestival)) "无" else calendar.traditionFestival,
            if (!TextUtils.isEmpty(calendar.solarTerm)) calendar.solarTerm else "无",
            if (calendar.leapMonth == 0) "否" else String.format("闰%s月", calendar.leapMonth)
        )

    }
    /**
     * Year passed to showYearSelectLayout. It is set from the current year in initData, from the
     * selected day on selection or month change, and from the chosen day in onCalendarSelect.
     */
    private var mYear = 0
    private var isMonthChange = false

    /**
     * Lazy lookups are nullable, so every use goes through ?. and does nothing if the view is
     * absent.
     */
    private val mSelectTimeTV: TextView? by lazy {
        findViewById<TextView>(R.id.mSelectTimeTV)
    }

    private val mCalendarView: CalendarView? by lazy {
        findViewById<CalendarView>(R.id.mCalendarView)
    }

    private val mCalendarLayout: CalendarLayout? by lazy {
        findViewById<CalendarLayout>(R.id.mCalendarLayout)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_calendar_layout
    }

    override fun initData() {
        // 获取登陆用户历史数据
        val loginUserBody = BodyFatRepository.instance
            .getAllByUid(StringResources.getLoginUid())

        // 有历史数据
        if(!loginUserBody.isNullOrEmpty()){

            // 标记日期
            val map = HashMap<String, Calendar>()
            // getYearMonthDay is read as [year, month, day]. Each record becomes a marker coloured
            // with the theme's main colour and labelled "有". It is keyed by the string form of an
            // equal Calendar built from the same values.
            loginUserBody.forEach {
                val yearMonthDay = DateUtils.getYearMonthDay(it.timestamp)
                map[getSchemeCalendar(
                    yearMonthDay[0],
                    yearMonthDay[1],
                    yearMonthDay[2],
                    AppConfigCommon.instance.getThemeColor(this, AppConfigCommon.ThemeColorSelector.MainColor), "有"
                ).toString()] =
                    getSchemeCalendar(
                        yearMonthDay[0],
                        yearMonthDay[1],
                        yearMonthDay[2],
                        AppConfigCommon.instance.getThemeColor(this, AppConfigCommon.ThemeColorSelector.MainColor),
                        "有")
            }
            mCalendarView?.setSchemeDate(map)
        }

        // Shows the preselected day, if any, in the header and seeds mYear with the current year.
        mCalendarView?.let {
            if (it.selectedCalendar != null){
                mSelectTimeTV?.text = DateUtils.formatDashDate(it.selectedCalendar.timeInMillis).toString()
            }
            mYear = it.curYear
        }
    }

    override fun initView() {
        setBigTitle(StringResources.getString("LI_SHI_SHU_JU"))
        setOnClickListener(mSelectTimeTV)
        appBarLayout?.setBackgroundResource(com.dornenex.theme.R.color.white)
        mCalendarView?.setOnYearChangeListener(this)
        mCalendarView?.setOnCalendarSelectListener(this)
        mCalendarView?.setOnMonthChangeListener(this)
        mCalendarView?.setOnCalendarLongClickListener(this, true)
        mCalendarView?.setOnWeekChangeListener(this)
        mCalendarView?.setOnYearViewChangeListener(this)
        mCalendarView?.setOnCalendarInterceptListener(this)
        mCalendarView?.setOnViewChangeListener(this)
        // 可查看最近一百年到今天
        if (mCalendarView != null){
            // With current year Y, the range runs from Jan 1 of Y-99 to today. Later days fall out
            // of range and reach onCalendarOutOfRange.
            mCalendarView?.setRange(mCalendarView!!.curYear - 99, 1, 1, mCalendarView!!.curYear, mCalendarView!!.curMonth,mCalendarView!!.curDay)
        }

        // Opens on today's month.
        mCalendarView?.let { it.scrollToCalendar(it.curYear, it.curMonth, it.curDay) }
    }

    override fun onCalendarInterceptClick(calendar: Calendar?, isClick: Boolean) {
        ToastUtils.debug("拦截不可点击")
    }

    /**
     * Returns false for every day, so no day is treated as intercepted.
     */
    override fun onCalendarIntercept(calendar: Calendar?): Boolean {

        // false 不拦截 true 拦截
        return false
    }

    override fun onCalendarLongClick(calendar: Calendar?) {
        ToastUtils.debug("长按不选择日期\n${calendar?.let { getCalendarText(it) }}")
    }

    override fun onCalendarLongClickOutOfRange(calendar: Calendar?) {
        ToastUtils.debug("LongClickOutOfRange $calendar")
    }

    /**
     * Reached for taps outside the range set in initView, such as future days.
     */
    override fun onCalendarOutOfRange(calendar: Calendar?) {
        ToastUtils.show(StringResources.getString("BU_NENG_WEI_LAI"))
    }

    /**
     * Every selection updates the header and mYear. Only a user click (isClick) returns the day's
     * millis and closes the screen, so a selection made by the view itself leaves the screen open.
     */
    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
        if (calendar != null){
            mSelectTimeTV?.text = DateUtils.formatDashDate(calendar.timeInMillis).toString()
            mYear = calendar.year
            if (isClick){
                // Reuses the launching intent as the result intent.
                intent.putExtra(selectTimeKey,calendar.timeInMillis)
                setResult(BaseActivity.Companion.ResultCode.SELECT_TIME_AFTER.code, intent)
                finish()
            }
        }
    }

    /**
     * The first tap on the header expands a collapsed layout and returns early, leaving the text
     * alone. A tap on an expanded layout opens the year picker at mYear and then shows that year
     * in the header.
     */
    override fun onClick(view: View) {
        when (view) {
            mSelectTimeTV -> {
                mCalendarLayout?.let {
                    // 先展开月视图，已展开时进入年视图
                    if (!it.isExpand()) {
                        it.expand()
                        return
                    }
                    mCalendarView?.showYearSelectLayout(mYear)
                }

                mSelectTimeTV?.text = mYear.toString()

            }
            else -> {}
        }
    }

    /**
     * After paging months, the header goes back to the selected day, and mYear follows that day's
     * year.
     */
    override fun onMonthChange(year: Int, month: Int) {
        mCalendarView?.let {
            isMonthChange = false
            if (it.selectedCalendar != null){
                mSelectTimeTV?.text = DateUtils.formatDashDate(it.selectedCalendar.timeInMillis).toString()
                mYear = it.selectedCalendar.year
            }
        }

    }

    override fun onViewChange(isMonthView: Boolean) {
        "  ---  ${if (isMonthView) "月视图" else "周视图"}"
    }

    override fun onWeekChange(weekCalendars: MutableList<Calendar>?) {
        for (calendar in weekCalendars!!) {
            calendar.toString()
        }
    }

    /**
     * While the year changes, the header shows the bare year instead of a full date.
     */
    override fun onYearChange(year: Int) {
        ToastUtils.debug( "年份变化" + year)
        mSelectTimeTV?.text = year.toString()
    }

    override fun onYearViewChange(isClose: Boolean) {
        LogUtils.d(
            "onYearViewChange 年视图 -- " + if (isClose) "关闭" else "打开"
        )
    }

    /**
     * Builds a bare Calendar holding only the date plus the scheme colour and text, for use as a
     * marker in setSchemeDate.
     */
    private fun getSchemeCalendar(year: Int, month: Int, day: Int, color: Int, text: String): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = color
        calendar.scheme = text
        return calendar
    }

    companion object{
        private val ymd = ArrayList<Int>()
        fun getDateParts(): ArrayList<Int> {
            return ymd
        }

        /**
         * Extra key under which onCalendarSelect stores the chosen day's timeInMillis.
         */
        const val selectTimeKey = "selectTimeKey"

        const val selectTimeSuccessCode = 1000
    }
}
