/*
 * Extension functions that set up the health screen of HealthFragment: pull-to-refresh, a two-tab
 * pager, device binding behind a Bluetooth-scan permission, the user header and a user-switch
 * dialog. The fragment itself is registered as the refresh, page-change and tab listener. initTabs
 * fills the tab adapter and the pager adapter in the same order, so tab and page indices stay
 * aligned. Switching user first writes AppSettings.uid, then reloads presenter data and both child
 * fragments.
 */
package unnamed

import com.dornenex.device.ui.bind.BindDeviceTypeGuideActivity
import com.dornenex.main.ui.HealthFragment
import com.dornenex.main.ui.HomeActivity
import com.dornenex.main.ui.health.HealthBodyDataFragment
import com.dornenex.main.ui.health.HealthFoodScaleReportDataFragment
import com.dornenex.mvpbase.R
import com.dornenex.mvpbase.adapter.FragmentPagerAdapter
import com.dornenex.mvpbase.basedialog.BaseDialog
import com.dornenex.mvpbase.basedialog.dialog.UserListMenuDialog
import com.dornenex.mvpbase.other.PermissionType
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.xin.db.bean.UserInfo
import com.scwang.smart.refresh.header.MaterialHeader

fun HealthFragment.initRefreshLayout() {
    // The fragment is the refresh listener; refresh is enabled explicitly, and the header is built
    // on the attached activity.
    mRefreshData?.setOnRefreshListener(this)
    mRefreshData?.setEnableRefresh(true)
    val header = MaterialHeader(attachActivity)
    mRefreshData?.setRefreshHeader(header)
}

fun HealthFragment.initTabs(){
    // Cleared first so a repeat call does not duplicate titles; index 0 is body data and index 1
    // is food data, the same order as the fragments added below.
    mTabList.clear()
    mTabList.add(AppSettings.translate("SHEN_TI_SHU_JU"))
    mTabList.add(AppSettings.translate("YIN_SHI_SHU_JU"))
    mHealthBodyDataTabRV?.let {
        it.adapter = tabAdapter
    }
    tabAdapter?.setData(mTabList)

    // Each call builds a new adapter and new child fragments, replacing the previous references.
    pagerAdapter = FragmentPagerAdapter(this)
    mHealthBodyDataFragment = HealthBodyDataFragment()
    mHealthFoodScaleReportDataFragment = HealthFoodScaleReportDataFragment()
    pagerAdapter?.addFragment(mHealthBodyDataFragment!!)
    pagerAdapter?.addFragment(mHealthFoodScaleReportDataFragment!!)
    mBodyDataDetailsViewPager?.let {
        it.adapter = pagerAdapter
        it.addOnPageChangeListener(this)
    }

    tabAdapter?.setOnTabListener(this)
}

fun HealthFragment.bindDeviceWithPermission() {
    var activity: HomeActivity? = null
    // With no attached activity, no permission is requested and nothing happens.
    if (null != getActivity()) {
        activity = getActivity() as HomeActivity
    }
    activity?.applyForPermission(
        PermissionType.BLUETOOTH_SCAN,
        object : AppActivity.PermissionCallback {
            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                // all is true only when every requested permission was granted; otherwise the
                // device guide opens with argument 0 instead of the bind flow.
                if (all) {
                    BindDeviceTypeGuideActivity.start(
                        mContext,
                        BindDeviceTypeGuideActivity.Companion.JumType.BindNormal.value
                    )
                } else {
                    DeviceHelper.openDeviceGuide(context!!, 0)
                }
            }
        },
        false
    )
}

fun HealthFragment.showUserInfo(userInfo: UserInfo) {
    mHealthUserNameACTV?.text = userInfo.userName

    // The avatar loads only if the view exists; the default header drawable shows until the image
    // arrives, and the image is cropped to a circle.
    mHealthUserHeaderSIV?.let {
        ImageLoader.with(this)
            .load(userInfo.userHeadImage)
            .placeholder(R.drawable.icon_user_default_header_image)
            .transform(RequestOptionsHolder(CircleCropTransform(), PlaceholderTransform()))
            .into(it)
    }
}

fun HealthFragment.showUserSwitchDialog(
    userListForAccountId: MutableList<UserInfo>,
    position: Int
) {
    attachActivity?.let { ctAt ->
        UserListMenuDialog.Builder(ctAt)
            .title(AppSettings.translate("XUAN_ZE_YONG_HU"))
            .data(userListForAccountId)
            .selectedIndex(position)
            .listener(object : UserListMenuDialog.Listener<UserInfo> {
                override fun onCancel(dialog: BaseDialog?) {
                    super.onCancel(dialog)
                }

                // The uid is stored before the reloads, because the food count below reads it back
                // through AppSettings.uid.
                override fun onItemSelected(dialog: BaseDialog?, position: Int, user: UserInfo) {
                    // 切换当前用户并刷新数据
                    AppSettings.uid = user.uid
                    // Reloads the header data, then counts food for the new uid on today's date,
                    // formatted from the current time.
                    this@showUserSwitchDialog.presenter.loadUserInfo()
                    this@showUserSwitchDialog.presenter.countFoodByDate(
                        AppSettings.uid,
                        DateUtils.formatIsoDate(System.currentTimeMillis())
                    )
                    // Each child fragment reloads its own data; a call is skipped if initTabs has
                    // not yet created that fragment.
                    mHealthFoodScaleReportDataFragment?.loadCountByDateByUid()
                    mHealthBodyDataFragment?.loadLastBodyFatData()
                }
            })
            .cancelText(AppSettings.translate("QU_XIAO"))
            .show()
    }
}
