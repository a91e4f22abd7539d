/*
 * Shows the account's users as one list of header rows and user rows, and lets the user open, add
 * or delete members. getAllSubUserList rebuilds the rows from UserInfoRepository and also decides
 * which add menu the button opens; it runs on start, after a MINE_UPLOAD_USER_INFO result and
 * after a delete. Opening or adding a user starts UserInfoActivity with a jumType extra and passes
 * this activity as the result callback. A delete calls the user API first and only then changes
 * the local repository, the current uid and the list.
 */
package com.dornenex.mine.ui

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.mine.R
import com.dornenex.mine.adapter.UserMemberManagerAdapter
import com.dornenex.mvpbase.adapter.BaseAdapter
import com.dornenex.mvpbase.basedialog.BaseDialog
import com.dornenex.mvpbase.basedialog.dialog.MenuDialog
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.mvpbase.widget.StatusLayout
import com.dornenex.network.net.ContentVo
import com.dornenex.network.net.NetDataObserverImpl
import com.dornenex.xin.db.bean.UserInfo
import unnamed.ApiProvider
import unnamed.AppSettings
import unnamed.DeviceListView
import unnamed.DialogBuilder
import unnamed.ToastUtils
import unnamed.UserInfoRepository

class MemberManagerActivity : AppActivity(), BaseAdapter.OnItemClickListener, BaseAdapter.OnItemLongClickListener,
    BaseActivity.ActivityResultCallback, DeviceListView {

    private val mUserManagerRV: RecyclerView? by lazy { findViewById(R.id.mUserManagerRV) }

    private val mAddUserMemberTv: ShapeButton? by lazy { findViewById(R.id.mAddUserMemberTv) }
    private val mStatusLayout: StatusLayout? by lazy { findViewById(R.id.mStatusLayout) }

    /**
     * The adapter holds header rows (viewType 0) and user rows (viewType 1) together, so positions
     * from the click callbacks index into that mixed list.
     */
    private val mUserMemberManagerAdapter: UserMemberManagerAdapter by lazy { UserMemberManagerAdapter(context = context) }

    override fun getLayoutId(): Int {
        return R.layout.activity_member_manager_layout
    }

    override fun getStatusLayout(): StatusLayout? {
        return mStatusLayout
    }

    override fun initData() {
        getAllSubUserList()
    }

    override fun initView() {
        setBigTitle(AppSettings.translate("CHENG_YUAN_GUAN_LI"))
        mAddUserMemberTv?.text = AppSettings.translate("TIAN_JIA_CHENG_YUAN")
        setOnClickListener(mAddUserMemberTv)
        mUserMemberManagerAdapter.setOnItemClickListener(this)
        mUserMemberManagerAdapter.setOnItemLongClickListener(this)
        mUserManagerRV?.adapter = mUserMemberManagerAdapter
    }

    /**
     * Receives results from the UserInfoActivity launches below, because each passes this activity
     * as the callback; any other result code leaves the list as it is.
     */
    override fun onActivityResult(resultCode: Int, data: Intent?) {
        if (resultCode == BaseActivity.Companion.ResultCode.MINE_UPLOAD_USER_INFO.code) {
            getAllSubUserList()
        }
    }

    override fun onClick(view: View) {
        if (view == mAddUserMemberTv) {
            // The flag reflects the last rebuild of the list, so a change made elsewhere only
            // counts once getAllSubUserList runs again.
            if (isShowBabyDialog) {
                showAddBabyMemberDialog()
            } else {
                showAddAllMemberDialog()
            }
        }
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        val intent = Intent(context, UserInfoActivity::class.java)
        // Header rows are UserInfo objects too; they are marked with viewType 0 and open nothing.
        val userInfo: UserInfo? = mUserMemberManagerAdapter.getItem(position) as UserInfo?
        if (userInfo?.viewType == 0) return
        // When getItem gives null, UserInfoActivity still starts, but without a jumType or uid
        // extra.
        if (userInfo != null) {
            // A type-0 user opens in UpdateUser mode and every other user in UpdateSubUser mode;
            // both pass the uid under the key from UserInfoActivity.
            if (UserInfoRepository.getInstance().isUserType0(userInfo)) {
                intent.putExtra("jumType", BaseActivity.Companion.JumType.UpdateUser.value)
            } else {
                intent.putExtra("jumType", BaseActivity.Companion.JumType.UpdateSubUser.value)
            }
            intent.putExtra(UserInfoActivity.getUserInfoIdKey(), userInfo.uid)
        }
        startActivityForResult(intent, this)
    }

    override fun onItemLongClick(recyclerView: RecyclerView?, itemView: View?, position: Int): Boolean {
        //根据点击条目获取实体
        val userInfo: UserInfo? = mUserMemberManagerAdapter.getItem(position) as UserInfo?
        //如果实体不为空，并且不是主用户，则显示是否需要删除
        if (userInfo != null && !UserInfoRepository.getInstance().isUserType0(userInfo)) {
            // Only a non-null user that isn't type 0 gets the confirm dialog and consumes the long
            // click with true; otherwise the method returns false.
            DialogBuilder.Builder(this)
                .setMessage(AppSettings.translate("QUE_DING_SHAN_CHU"))
                .setListener(object : DialogBuilder.Listener {
                    override fun onConfirm(dialog: BaseDialog?) {
                        // The progress dialog stays up until one of the two callbacks in
                        // deleteUserInfoForUid calls hideDialog.
                        showDialog("")
                        deleteUserInfoForUid(userInfo.uid)
                        dialog?.dismiss()
                    }
                })
                .show()
            return true
        }
        return false
    }

    /**
     * Set by getAllSubUserList and read by onClick to choose between the one-entry and the
     * three-entry add menu.
     */
    private var isShowBabyDialog: Boolean = false

    /**
     * Rows are a ZHU_YONG_HU header and the first user by create time, then, if any user's type
     * isn't 0, a YI_YOU_CHENG_YUAN header with their count followed by those users. For example A
     * (type 0), B (type 1), C (type 2) gives: header, A, header "(2)", B, C. A null or empty list
     * shows only the first header.
     */
    private fun getAllSubUserList() {
        val mainUsers: MutableList<UserInfo>? =
            UserInfoRepository.getInstance().getUsersSortedByCreateTime(AppSettings.accountId)
        val adultUsers: List<UserInfo>? =
            UserInfoRepository.getInstance().getUsersNotType2(AppSettings.accountId)

        val allUsers = mutableListOf<UserInfo>()
        // Counts users that aren't type 2: with 10 or more the add button offers only the YING_ER
        // entry, and with 9 or a null list it offers all three.
        isShowBabyDialog = adultUsers != null && adultUsers.size >= 10
        val headerZhuYongHu = UserInfo().apply {
            userName = AppSettings.translate("ZHU_YONG_HU")
            viewType = 0
        }
        allUsers.add(headerZhuYongHu)
        mainUsers?.let {
            if (it.isNotEmpty()) {
                // viewType is written onto the repository's own objects, which is how the adapter
                // tells user rows from headers.
                var yiyouuser: UserInfo = it[0]
                yiyouuser.viewType = 1
                allUsers.add(yiyouuser)
                val subUser = mutableListOf<UserInfo>()
                for (userInfo in it) {
                    if (userInfo.userType != 0) {
                        subUser.add(userInfo)
                    }
                }
                if (subUser.isNotEmpty()) {
                    val header = UserInfo().apply {
                        viewType = 0
                        userName =
                            AppSettings.translate("YI_YOU_CHENG_YUAN") + " (" + subUser.size.toString() + ")"
                    }
                    allUsers.add(header)
                    for (userInfo in subUser) {
                        userInfo.viewType = 1
                        allUsers.add(userInfo)
                    }
                }
            }
        }

        mUserMemberManagerAdapter.setData(allUsers)
    }

    private fun showAddAllMemberDialog() {
        // The chosen type travels through the static BaseActivity.mSubUserType, not the intent, so
        // it must be set before UserInfoActivity starts.
        MenuDialog.Builder(this)
            .setTitle(AppSettings.translate("LEI_XING"))
            .setList(
                AppSettings.translate("CHENG_REN"), AppSettings.translate("YING_ER"), AppSettings.translate("YUN_DONG_YUAN")
            )
            .setCancel(AppSettings.translate("QU_XIAO"))
            .setListener(object : MenuDialog.OnListener<String> {

                override fun onSelected(dialog: BaseDialog?, position: Int, data: String) {
                    // Position 0 maps to 1, position 1 to 2, and any later position to 3.
                    if (position == 0) {
                        BaseActivity.mSubUserType = (1)
                    } else if (position == 1) {
                        BaseActivity.mSubUserType = (2)
                    } else {
                        BaseActivity.mSubUserType = (3)
                    }
                    val intent = Intent(context, UserInfoActivity::class.java)
                    intent.putExtra("jumType", BaseActivity.Companion.JumType.CreateSubUser.value)
                    startActivityForResult(intent, this@MemberManagerActivity)
                }
            })
            .show()
    }

    private fun showAddBabyMemberDialog() {
        MenuDialog.Builder(this)
            .setTitle(AppSettings.translate("LEI_XING"))
            .setList(
                AppSettings.translate("YING_ER")
            )
            .setCancel(AppSettings.translate("QU_XIAO"))
            .setListener(object : MenuDialog.OnListener<String> {

                override fun onSelected(dialog: BaseDialog?, position: Int, data: String) {
                    // The only entry is YING_ER, so the type is always 2, the same value the full
                    // menu gives that entry.
                    BaseActivity.mSubUserType = (2)
                    val intent = Intent(context, UserInfoActivity::class.java)
                    intent.putExtra("jumType", BaseActivity.Companion.JumType.CreateSubUser.value)
                    startActivityForResult(intent, this@MemberManagerActivity)
                }
            })
            .show()
    }
    /**
     * Nothing changes locally until the server answers through onResponse; the onResponseCode path
     * only closes the dialog and shows the message when one is present.
     */
    fun deleteUserInfoForUid(uid: String) {
        ApiProvider.getUserApi().deleteUserInfo(uid).subscribe(object : NetDataObserverImpl<Any>() {
            override fun onResponse(data: Any?, code: Int) {
                // The local delete, the uid switch and the list rebuild run 300 ms after the
                // response, and the dialog closes at that point too.
                postDelayed({
                    hideDialog()
                    UserInfoRepository.getInstance().deleteByUid(uid)
                    // Deleting the current user makes the account's main user current and sets
                    // isNeedRefreshBodyFatInfo; with no main user, AppSettings.uid stays
                    // unchanged.
                    if (uid == AppSettings.uid) {
                        val mainUser = UserInfoRepository.getInstance().getMainUser(AppSettings.accountId)
                        if (mainUser != null) {
                            AppSettings.uid = mainUser.uid
                            BaseActivity.isNeedRefreshBodyFatInfo = true
                        }
                    }
                    getAllSubUserList()
                }, 300)
            }

            override fun onResponseCode(contentVo: ContentVo<*>?) {
                hideDialog()
                if (contentVo != null) {
                    ToastUtils.show("${contentVo.msg}")
                }
            }
        })
    }
}
