/*
 * Screen for creating or editing either the account's own profile or a sub-user's profile, with
 * the mode picked from the "jumType" extra. initData sets the title and prepares the working
 * userInfo record for that mode. Row clicks open pickers or selection screens, and saving is
 * handed to UserInfoActivityHelper. The presenter calls back into getUserInfoSuccess,
 * uploadUserInfoSuccess and deleteUserInfoSuccess, which fill the screen or set a result and
 * finish. State outlives one instance through mSubUserType and the static selection fields of
 * DeviceUserHeaderSelectActivity, so onDestroy and showUserInfo keep those in step.
 */
package com.dornenex.mine.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.hjq.bar.TitleBar
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.layout.widget.view.SettingBar
import com.dornenex.mine.R
import com.dornenex.mvpbase.basedialog.BaseDialog
import com.dornenex.mvpbase.config.BodyFatIndexConfig
import com.dornenex.mvpbase.model.UserInfoVo
import com.dornenex.mvpbase.other.PermissionType
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.mvpbase.ui.BaseActivityWithPresenter
import com.dornenex.mvpbase.ui.camer.ImagePreviewActivity
import com.dornenex.mvpbase.ui.camer.ImageSelectActivity
import com.dornenex.xin.db.bean.UserInfo
import java.io.File
import java.util.UUID
import unnamed.ActivityStack
import unnamed.AppSettings
import unnamed.openHome
import unnamed.DateUtils
import unnamed.DialogBuilder
import unnamed.CircleCropTransform
import unnamed.ImageLoader
import unnamed.PlaceholderTransform
import unnamed.RequestOptionsHolder
import unnamed.UserInfoActivityHelper
import unnamed.UserInfoPresenter
import unnamed.UserInfoView

class UserInfoActivity : BaseActivityWithPresenter<UserInfoPresenter, UserInfoView>(), UserInfoView {

    /**
     * Each view is looked up lazily on first access, and Kotlin's lazy caches the result. Touching
     * one before the layout is set would cache null for good, so these are only read from initView
     * onward.
     */
    val mUserHeaderImageACIV: AppCompatImageView? by lazy { findViewById(R.id.mUserHeaderImageACIV) }
    private val mUserEditHeaderImageACIV: AppCompatImageView? by lazy { findViewById(R.id.mUserEditHeaderImageACIV) }
    val mUserNameEditSettingBar: SettingBar? by lazy { findViewById(R.id.mUserNameEditSettingBar) }
    val mUserSexEditSettingBar: SettingBar? by lazy { findViewById(R.id.mUserSexEditSettingBar) }
    val mUserBirthdayEditSettingBar: SettingBar? by lazy { findViewById(R.id.mUserBirthdayEditSettingBar) }
    val mUserHeightEditSettingBar: SettingBar? by lazy { findViewById(R.id.mUserHeightEditSettingBar) }
    val mSubUserTypeSettingBar: SettingBar? by lazy { findViewById(R.id.mSubUserTypeSettingBar) }
    val mDeviceUserHeaderSettingBar: SettingBar? by lazy { findViewById(R.id.mDeviceUserHeaderSettingBar) }
    val mDeviceUserHeaderIV: ImageView? by lazy { findViewById(R.id.mDeviceUserHeaderIV) }
    val mSaveUserInfoACB: ShapeButton? by lazy { findViewById(R.id.mSaveUserInfoACB) }

    /**
     * Working record that the pickers edit and that saving submits. initData replaces it with a
     * blank UserInfo, and onDestroy drops it.
     */
    var userInfo: UserInfo? = null

    /**
     * Set only in the UpdateSubUser mode. Both loading and deleting go through subUid?.let, so
     * while it is null a confirmed delete does nothing.
     */
    var subUid: String? = null

    /**
     * Decides what an avatar tap does: when it is non-null the image is previewed, and when it is
     * null the image picker opens.
     */
    var avatarUrl: String? = null

    /**
     * Compared with the JumType values in initData and in the success callbacks, where a value of
     * 0 leads to openHome.
     */
    var jumType: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_user_info_layout
    }

    override fun initView() {
        // The device header row is shown only when the app config flag is set. showSubUserType and
        // onlyShowSubUserType can hide it again for type 2.
        val appConfigInfo = BodyFatIndexConfig.AppConfigInfo().userInfoUIHasDeviceHeaderImage
        mDeviceUserHeaderSettingBar?.setVisibility(if (appConfigInfo) View.VISIBLE else View.GONE)
        // One listener serves all these views; onClick tells them apart by comparing the clicked
        // view with each field.
        setOnClickListener(
            mUserHeaderImageACIV,
            mUserEditHeaderImageACIV,
            mUserNameEditSettingBar,
            mUserSexEditSettingBar,
            mUserBirthdayEditSettingBar,
            mUserHeightEditSettingBar,
            mSaveUserInfoACB,
            mDeviceUserHeaderSettingBar
        )
        UserInfoActivityHelper.applyLocalizedTexts(this)
    }

    override fun initData() {
        // The delete icon is hidden by default, and only the UpdateSubUser branch shows it again,
        // so onRightClick is reachable in that mode alone.
        titleBar?.rightView?.setVisibility(View.GONE)
        // Every mode starts from a blank record. If jumType matches none of the branches below,
        // the record stays blank and no title is set.
        userInfo = UserInfo()
        jumType = getInt("jumType")
        when {
            jumType == BaseActivity.Companion.JumType.CreateUser.value -> {
                setBigTitle(AppSettings.getString("WAN_SHAN_XIN_XI"))
                UserInfoActivityHelper.setDefaultAdultValues(this)
                UserInfoActivityHelper.fillUserInfoDefaults(this)
            }

            jumType == BaseActivity.Companion.JumType.UpdateUser.value -> {
                setBigTitle(AppSettings.getString("GE_REN_XIN_XI"))
                UserInfoActivityHelper.syncAccountInfo(this)
            }

            // A new member is built only when mSubUserType is already set; with it null, userInfo
            // stays a blank UserInfo and the type row stays hidden.
            jumType == BaseActivity.Companion.JumType.CreateSubUser.value || jumType == BaseActivity.Companion.JumType.CreateSubUserToMeasure.value -> {
                setBigTitle(AppSettings.getString("TIAN_JIA_CHENG_YUAN"))
                if (mSubUserType != null) {
                    // A new member gets flag 0, device header index 0, a random UUID as uid and
                    // the current time as its creation time, under the current accountId.
                    userInfo?.userType = mSubUserType!!
                    userInfo!!.flag = 0
                    userInfo?.accountId = AppSettings.accountId
                    userInfo?.deviceHeaderIndex = 0
                    userInfo?.uid = UUID.randomUUID().toString()
                    userInfo?.createTime = DateUtils.formatDateTime(System.currentTimeMillis())
                    showSubUserType()
                }
            }

            jumType == BaseActivity.Companion.JumType.UpdateSubUser.value -> {
                titleBar?.rightView?.setVisibility(View.VISIBLE)
                setBigTitle(AppSettings.getString("CHENG_YUAN_XIN_XI"))
                setRightIcon(com.dornenex.mvpbase.R.drawable.icon_delete)
                // The member id comes from the extras under userInfoIdKey. The loaded record
                // arrives later in getUserInfoSuccess.
                subUid = getString(userInfoIdKey)
                subUid?.let { presenter.loadUserInfo(it) }
            }
        }
    }

    override fun getCreatePresenter(): () -> UserInfoPresenter = { UserInfoPresenter(this) }

    private fun selectPic() {
        applyForPermission()
    }

    /**
     * The picker opens only when every requested permission is granted, and it allows one image.
     * The first selected path goes on to cropping.
     */
    private fun applyForPermission() {
        applyForPermission(
            PermissionType.SELECT_PIC,
            object : AppActivity.PermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        ImageSelectActivity.startSelect(
                            this@UserInfoActivity,
                            1,
                            object : ImageSelectActivity.Callback {
                                override fun onSelected(data: List<String>) {
                                    UserInfoActivityHelper.startImageCrop(this@UserInfoActivity, File(data[0]))
                                }

                                override fun onCancel() {
                                    super.onCancel()
                                }
                            })
                    }
                }
            }
        )
    }

    override fun onClick(v: View) {
        when (v) {
            // Views are matched by equality against the lazy fields, so a view missing from the
            // layout (null field) never matches.
            mUserHeaderImageACIV -> {
                if (avatarUrl != null) {
                    ImagePreviewActivity.startPreview(this, avatarUrl!!)
                } else {
                    selectPic()
                }
            }

            mUserEditHeaderImageACIV -> selectPic()
            mUserNameEditSettingBar -> UserInfoActivityHelper.showNicknameInput(this)
            mUserSexEditSettingBar -> UserInfoActivityHelper.showSexPicker(this)
            mUserBirthdayEditSettingBar -> UserInfoActivityHelper.showBirthdayPicker(this)
            mUserHeightEditSettingBar -> {
                // Only the exact label "cm" chooses the centimetre picker. Any other unit label
                // falls through to the inch picker.
                if (AppSettings.getLengthUnitLabel() == "cm") {
                    UserInfoActivityHelper.showHeightCmPicker(this)
                } else {
                    UserInfoActivityHelper.showHeightInchPicker(this)
                }
            }

            // The chosen header is read from DeviceUserHeaderSelectActivity's static list and
            // mPositionSelect, not from the result Intent. A matching result code also enables the
            // save button and stores the index in userInfo.
            mDeviceUserHeaderSettingBar -> startActivityForResult(DeviceUserHeaderSelectActivity::class.java, object :
                BaseActivity.ActivityResultCallback {
                override fun onActivityResult(resultCode: Int, data: Intent?) {
                    if (resultCode == BaseActivity.Companion.ResultCode.DEVICE_USER_HEADER_SELECT.code) {
                        mDeviceUserHeaderIV?.setImageResource(DeviceUserHeaderSelectActivity.mDeviceUserHeardList.get(DeviceUserHeaderSelectActivity.mPositionSelect))
                        mSaveUserInfoACB?.setEnabled(true)
                        userInfo?.deviceHeaderIndex = DeviceUserHeaderSelectActivity.mPositionSelect
                    }
                }
            })

            mSaveUserInfoACB -> UserInfoActivityHelper.submitUserInfo(this)
        }
    }

    /**
     * Asks for confirmation first. On confirm it deletes the member with subUid, and the outcome
     * comes back through deleteUserInfoSuccess.
     */
    override fun onRightClick(titleBar: TitleBar?) {
        val builder = DialogBuilder.Builder(this)
        builder.setMessage(AppSettings.getString("QUE_DING_SHAN_CHU"))
            .setListener(object : DialogBuilder.OnDialogListener {
                override fun onShow(dialog: BaseDialog?) {
                    super.onShow(dialog)
                }

                override fun onConfirm(dialog: BaseDialog?) {
                    subUid?.let { presenter.deleteUser(it) }
                    dialog?.dismiss()
                }

                override fun onDismiss(dialog: BaseDialog?) {
                    super.onDismiss(dialog)
                }
            }).show()
    }

    /**
     * Draws the record into the rows and records its head image URL as avatarUrl. The image is
     * loaded with a circle crop and a default placeholder.
     */
    private fun showUserInfo(userInfo: UserInfo) {
        mUserNameEditSettingBar?.setRightText(userInfo.getUserName())
        mUserHeightEditSettingBar?.setRightText(userInfo.getCurrentHeight())
        mUserBirthdayEditSettingBar?.setRightText(DateUtils.formatDashDate(userInfo.getBirthdayTime()))
        avatarUrl = userInfo.getUserHeadImage()
        mUserHeaderImageACIV?.let {
            ImageLoader.with(mContext)
                .load(userInfo.getUserHeadImage())
                .placeholder(com.dornenex.mvpbase.R.drawable.icon_user_default_header_image)
                .transform(RequestOptionsHolder(CircleCropTransform(), PlaceholderTransform()))
                .into(it)
        }
        // Sex 0 shows one label; any other value, including unexpected ones, shows the other.
        if (userInfo.getSex() == 0) {
            mUserSexEditSettingBar?.setRightText(AppSettings.getString("NV"))
        } else {
            mUserSexEditSettingBar?.setRightText(AppSettings.getString("NAN"))
        }
        // Only indexes 0 to 9 are applied. They also set the selection screen's shared
        // mPositionSelect so it opens on the current choice. For example, an index of 12 leaves
        // both the image and mPositionSelect unchanged.
        if (userInfo.getDeviceHeaderIndex() in 0..9) {
            mDeviceUserHeaderIV?.setImageResource(DeviceUserHeaderSelectActivity.mDeviceUserHeardList.get(userInfo.getDeviceHeaderIndex()))
            DeviceUserHeaderSelectActivity.mPositionSelect = userInfo.getDeviceHeaderIndex()
        }
    }

    /**
     * Shows the type row with its label and applies that type's default values. Type 2 also hides
     * the device header row. Any type other than 1, 2 or 3 shows the row with no label and no
     * defaults.
     */
    private fun showSubUserType() {
        mSubUserTypeSettingBar?.setVisibility(View.VISIBLE)
        when {
            mSubUserType == 1 -> {
                mSubUserTypeSettingBar?.setRightHint(AppSettings.getString("CHENG_REN"))
                UserInfoActivityHelper.setDefaultAdultValues(this)
            }

            mSubUserType == 2 -> {
                UserInfoActivityHelper.setDefaultInfantValues(this)
                mSubUserTypeSettingBar?.setRightHint(AppSettings.getString("YING_ER"))
                mDeviceUserHeaderSettingBar?.setVisibility(View.GONE)
            }

            mSubUserType == 3 -> {
                UserInfoActivityHelper.setDefaultAdultValues(this)
                mSubUserTypeSettingBar?.setRightHint(AppSettings.getString("YUN_DONG_YUAN"))
            }
        }
    }

    /**
     * Same labels and hiding as showSubUserType, but it applies no defaults, so values already
     * loaded stay as they are.
     */
    private fun onlyShowSubUserType() {
        mSubUserTypeSettingBar?.setVisibility(View.VISIBLE)
        when {
            mSubUserType == 1 -> mSubUserTypeSettingBar?.setRightHint(AppSettings.getString("CHENG_REN"))
            mSubUserType == 2 -> {
                mSubUserTypeSettingBar?.setRightHint(AppSettings.getString("YING_ER"))
                mDeviceUserHeaderSettingBar?.setVisibility(View.GONE)
            }

            mSubUserType == 3 -> mSubUserTypeSettingBar?.setRightHint(AppSettings.getString("YUN_DONG_YUAN"))
        }
    }

    /**
     * Copies the fetched record into the screen's state before drawing it. For the member-edit
     * flow, mSubUserType is taken from the record and only the label is shown, so the existing
     * height and birthday are not reset to type defaults.
     */
    override fun getUserInfoSuccess(userInfo: UserInfo) {
        UserInfoActivityHelper.copyUserInfoFrom(this, userInfo)
        showUserInfo(userInfo)
        if (jumType == BaseActivity.Companion.JumType.UpdateSubUser.value) {
            mSubUserType = userInfo.getUserType()
            onlyShowSubUserType()
        }
    }

    /**
     * A jumType of 0 opens home. The create-to-measure flow switches AppSettings.uid to the new
     * user, returns CREATE_USER_AND_SWITCH and closes the measuring screen if it is on the stack.
     * Every other mode returns MINE_UPLOAD_USER_INFO. Every branch then finishes.
     */
    override fun uploadUserInfoSuccess(userInfo: UserInfo) {
        if (jumType == 0) {
            openHome()
        } else if (jumType == BaseActivity.Companion.JumType.CreateSubUserToMeasure.value) {
            AppSettings.uid = userInfo.getUid()
            setResult(BaseActivity.Companion.ResultCode.CREATE_USER_AND_SWITCH.code)
            // The measuring screen is found by class name, as ActivityStack routes screens.
            ActivityStack.getInstance().getActivityClass("com.dornenex.device.ui.common.MeasureBodyFatActivity")
                ?.let { ActivityStack.getInstance().finishActivity(it) }
        } else {
            setResult(BaseActivity.Companion.ResultCode.MINE_UPLOAD_USER_INFO.code)
        }
        finish()
    }

    override fun deleteUserInfoSuccess() {
        // With jumType 0 the home screen opens as well, but the result is set and the screen
        // finishes in every mode.
        if (jumType == 0) openHome()
        setResult(BaseActivity.Companion.ResultCode.MINE_UPLOAD_USER_INFO.code)
        finish()
    }

    /**
     * Error codes go straight to the base class's tip handling, and no state on this screen
     * changes.
     */
    override fun handleErrorCode(code: Int) {
        handleErrorCodeTips(code)
    }

    /**
     * Clears the shared mSubUserType so a later instance does not inherit this one's member type.
     */
    override fun onDestroy() {
        super.onDestroy()
        this.userInfo = null
        mSubUserType = null
    }

    companion object {

        /**
         * Process-wide holder that keeps its value across instances until setUserInfoVo replaces
         * it.
         */
        private var userInfoVo: UserInfoVo? = null

        /**
         * The extra key under which callers pass the sub-user id, exposed through getUserInfoIdKey
         * so both sides use the same string.
         */
        private val userInfoIdKey = "UserInfoIdKey"

        fun startUserInfo(context: Context, jumType: Int) {
            val intent = Intent(context, UserInfoActivity::class.java)
            intent.putExtra("jumType", jumType)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as an application context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        fun setUserInfoVo(userInfoVo: UserInfoVo?) {
            Companion.userInfoVo = userInfoVo
        }

        fun getUserInfoVo(): UserInfoVo? = userInfoVo

        fun getUserInfoIdKey(): String = userInfoIdKey

    }


}
