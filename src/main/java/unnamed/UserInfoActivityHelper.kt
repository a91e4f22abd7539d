/*
 * Fills, edits and submits the user profile held by a UserInfoActivity, keeping its `userInfo`
 * object and its setting-bar labels in step. Defaults come from visitor mode, the account value
 * object, or fixed adult and infant presets. Pickers and the avatar crop-and-upload flow write
 * each choice into both the label and `userInfo`, then call `refreshSaveButtonState`. That call
 * enables saving once name, sex, birthday and height all show text. `submitUserInfo` then chooses
 * local saving, profile upload or sub-user creation from the activity's `jumType`.
 */
package unnamed

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.dornenex.mine.ui.UserInfoActivity
import com.dornenex.mine.ui.VisitorModeTreatyActivity
import com.dornenex.mvpbase.R
import com.dornenex.mvpbase.basedialog.BaseDialog
import com.dornenex.mvpbase.basedialog.dialog.DateDialog
import com.dornenex.mvpbase.basedialog.dialog.HeightCmDialog
import com.dornenex.mvpbase.basedialog.dialog.HeightInchDialog
import com.dornenex.mvpbase.basedialog.dialog.MenuDialog
import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.mvpbase.ui.camer.ImageCropActivity
import com.dornenex.toolsutils.log.LogUtils
import com.dornenex.xin.db.bean.UserInfo
import java.io.File
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.launch

object UserInfoActivityHelper {
    @JvmStatic
    fun fillUserInfoDefaults(activity: UserInfoActivity) {
        // In visitor mode, safe calls skip all writes when `userInfo` is null and a random UUID
        // becomes the uid. Otherwise `userInfo` must be non-null, because the first write uses
        // `!!`, and every account field is copied from the shared user-info value object.
        if (VisitorModeTreatyActivity.getVisitorMode()) {
            activity.userInfo?.setEmail("88888888@mail.example")
            activity.userInfo?.setFlag(0)
            activity.userInfo?.setUid(UUID.randomUUID().toString())
        } else {
            activity.userInfo!!.setFlag(0)
            // Each field reads `getUserInfoVo()` again through a safe call, so a missing value
            // object stores nulls rather than throwing.
            activity.userInfo?.setAccountId(UserInfoActivity.getUserInfoVo()?.accountId)
            activity.userInfo?.setEmail(UserInfoActivity.getUserInfoVo()?.email)
            activity.userInfo?.setIdd(UserInfoActivity.getUserInfoVo()?.idd)
            activity.userInfo?.setPhoneNum(UserInfoActivity.getUserInfoVo()?.phoneNum)
            activity.userInfo?.setUid(UserInfoActivity.getUserInfoVo()?.uid)
            activity.userInfo?.setDeviceHeaderIndex(0)
            activity.userInfo?.setCreateTime(
                DateUtils.formatDateTime(
                    System.currentTimeMillis()
                )
            )
        }
    }

    /**
     * 进入裁切界面
     */
    @JvmStatic
    fun startImageCrop(activity: UserInfoActivity, sourceFile: File) {
        // The two integer arguments go to ImageCropActivity unchanged. Only a successful crop
        // leads to an upload; failure and cancel do nothing here.
        ImageCropActivity.startCrop(
            activity,
            sourceFile,
            1,
            1,
            object : ImageCropActivity.CropListener {
                override fun onCropSuccess(fileUri: Uri, fileName: String) {
                    // Running the follow-up in `lifecycleScope` ties it to the activity's
                    // lifecycle, so it is cancelled if the activity is destroyed before it starts.
                    activity.lifecycleScope.launch {
                        cropImageFile(activity, fileUri, fileName)

                    }
                }

                override fun onCropFail(details: String) {


                }

                override fun onCancel() {
                    super.onCancel()
                }
            })
    }

    /**
     * 图像裁切结果处理
     */
    @JvmStatic
    fun cropImageFile(activity: UserInfoActivity, fileUri: Uri, fileName: String) {
        // The cropped content Uri is turned into a local file before upload. When that conversion
        // yields no file, `absolutePath` stays null and no upload starts.
        val file =
            LogFileRepository.uriToFile(
                activity.context,
                fileUri,
                fileName
            )
        val absolutePath = file?.absolutePath
        LogUtils.d(
            "fileName=$fileName 和路径absolutePath=$absolutePath"
        )
        if (absolutePath != null) {
            HeadImageUploader.uploadImage(
                activity.context,
                fileName,
                absolutePath,
                object :
                    HeadImageUploader.UploadListener {
                    override fun onSuccess(imageUrl: String) {
                        LogUtils.d(
                            "图片地址:imageUrl=$imageUrl"
                        )
                        // UI and model updates run through `activity.post`. In order, the local
                        // cropped file is deleted, the returned URL is stored as `avatarUrl` and
                        // as the head image, and the avatar view is reloaded if it exists.
                        activity.post {
                            FileHelper.deleteFile(file)
                            activity.avatarUrl = imageUrl
                            activity.userInfo!!.setUserHeadImage(activity.avatarUrl)

                            activity.mUserHeaderImageACIV?.let {
                                ImageLoader.with(activity.mContext)
                                    .load(activity.avatarUrl)
                                    .placeholder(R.drawable.icon_user_default_header_image)
                                    .transform(
                                        RequestOptionsHolder(
                                            CircleCropTransform(),
                                            PlaceholderTransform()
                                        )
                                    )
                                    .into(it)
                            }
                            // A new avatar counts as an edit, so the save-button state is checked
                            // again. The avatar itself is not one of the four required fields.
                            refreshSaveButtonState(activity)
                        }

                    }

                    override fun uploadFail() {
                        super.uploadFail()
                    }
                })

        }
    }
    /**
     * 保存数据库或者更新用戶
     */
    @JvmStatic
    fun submitUserInfo(activity: UserInfoActivity) {
        // Creating the main user goes through `saveCreatedUser`, which either stores the user
        // locally in visitor mode or uploads it. Any `jumType` not matched by these branches
        // submits nothing.
        if (activity.jumType == BaseActivity.Companion.JumType.CreateUser.value) {
            saveCreatedUser(activity)

        }else if (activity.jumType == BaseActivity.Companion.JumType.UpdateUser.value
            || activity.jumType == BaseActivity.Companion.JumType.UpdateSubUser.value) {
            val userInfo = activity.userInfo
            if (userInfo != null) {
                //更新用戶信息
                if (activity.jumType == BaseActivity.Companion.JumType.UpdateUser.value) {
                    // Only a main-user update makes this uid the current uid in AppSettings. A
                    // sub-user update is uploaded without changing it.
                    AppSettings.uid = userInfo.uid
                }
                activity.presenter.uploadUserInfo(userInfo)
            }
        } else if (activity.jumType == BaseActivity.Companion.JumType.CreateSubUser.value|| activity.jumType == BaseActivity.Companion.JumType.CreateSubUserToMeasure.value) {
            val userInfo = activity.userInfo
            if (userInfo != null) {
                // Sub-user type 2 is sent without the repository filling an ideal weight. A null
                // type, or any other value, gets the fill first.
                if (BaseActivity.Companion.mSubUserType == null || BaseActivity.Companion.mSubUserType!! != 2) {
                    UserInfoRepository.instance.fillIdealWeight(userInfo)
                }
                activity.presenter.addSubUser(userInfo)
            }

        }
    }

    /**
     * 设置成人的默认信息
     */
    @JvmStatic
    fun setDefaultAdultValues(activity: UserInfoActivity) {
        /*******************************************************************************************
         * 生日
         */
        activity.mUserSexEditSettingBar?.setRightText(AppSettings.translate("NV"))
        // The same date literal feeds the label here and the parsed millis below, so the displayed
        // birthday and the stored `birthdayTime` match.
        activity.mUserBirthdayEditSettingBar?.setRightText("2005-06-16")

        /*******************************************************************************************
         * 设置数据库中的生日数据（毫秒）
         */

        var time: Long = 0

        val ymd = DateUtils.parseDayToMillis("2005-06-16")
        time = ymd
        // `setSex(0)` uses `!!` and throws if `userInfo` is null. The following writes use safe
        // calls.
        activity.userInfo!!.setSex(0)
        activity.userInfo?.setBirthdayTime(time)

        /*******************************************************************************************
         * 身高
         */
        if (AppSettings.getLengthUnitLabel() == "cm") {
            // Both unit branches store the same 168.0 height. Only the display string in
            // `currentHeight` depends on the unit label.
            activity.userInfo?.setHeight(168.0f)
            activity.userInfo?.setCurrentHeight("168cm")
        } else {
            activity.userInfo?.setHeight(168.0f)
            activity.userInfo?.setCurrentHeight("5'.5\"inch")
        }

        // The height label is copied from `currentHeight`, so it shows the string chosen above for
        // the active unit.
        activity.mUserHeightEditSettingBar?.setRightText(activity.userInfo?.currentHeight.toString())
    }

    /**
     * 设置婴儿的默认信息
     */
    @JvmStatic
    fun  setDefaultInfantValues(activity: UserInfoActivity) {
        /*******************************************************************************************
         * 生日
         */
        activity.mUserSexEditSettingBar?.setRightText(AppSettings.translate("NV"))
        // A single timestamp is taken once and used for both the displayed date and
        // `birthdayTime`, so the two cannot differ by a clock tick.
        val uang = System.currentTimeMillis()
        activity.mUserBirthdayEditSettingBar?.setRightText(
            DateUtils.formatIsoDate(
                uang
            ).toString()
        )

        /*******************************************************************************************
         * 设置数据库中的生日数据（毫秒）
         */
        activity.userInfo!!.setSex(0)
        activity.userInfo?.setBirthdayTime(uang)

        /*******************************************************************************************
         * 身高
         */
        if (AppSettings.getLengthUnitLabel() == "cm") {
            // As in the adult preset, the numeric height is 70.0 in both branches and only the
            // stored display string changes with the unit.
            activity.userInfo?.setHeight(70.0f)
            activity.userInfo?.setCurrentHeight("70cm")
        } else {
            activity.userInfo?.setHeight(70.0f)
            activity.userInfo?.setCurrentHeight("2'.3\"inch")

        }
        activity.mUserHeightEditSettingBar?.setRightText(activity.userInfo?.currentHeight.toString())
    }

    @JvmStatic
    fun  refreshSaveButtonState(activity: UserInfoActivity) {
        // Reads the label text of each of the four required bars. A bar that is null yields null
        // and therefore counts as not filled.
        val name = activity.mUserNameEditSettingBar?.getRightText()
        val sex = activity.mUserSexEditSettingBar?.getRightText()
        val birthday = activity.mUserBirthdayEditSettingBar?.getRightText()
        val height = activity.mUserHeightEditSettingBar?.getRightText()
        LogUtils.info("用户信息" + name + sex)
        // The button is enabled only when all four texts are non-null and non-empty. Any missing
        // bar or blank text disables it, and a null button is skipped.
        if (name != null && name.isNotEmpty()
            && sex != null && sex.isNotEmpty()
            && birthday != null && birthday.isNotEmpty()
            && height != null && height.isNotEmpty()
        ) {
            activity.mSaveUserInfoACB?.setEnabled(true)
        } else {
            activity.mSaveUserInfoACB?.setEnabled(false)
        }
    }

    @JvmStatic
    fun  saveCreatedUser(activity: UserInfoActivity) {
        // The ideal weight is filled before either branch, so a locally saved visitor user and an
        // uploaded user both carry it.
        val currentUserLocalCached = activity.userInfo
        if (currentUserLocalCached != null) {
            UserInfoRepository.instance.fillIdealWeight(currentUserLocalCached)
        }

        //本机临时用户
        if (VisitorModeTreatyActivity.getVisitorMode()) {
            // Visitor mode is cleared before the user is saved. The same account then counts as a
            // normal login: its uid becomes both `uid` and `mainUid`, and `isLogin` is set.
            VisitorModeTreatyActivity.setVisitorMode(false)
            val userInfo = activity.userInfo
            if (userInfo != null) {
                //创建主用户
                UserInfoRepository.instance.saveUser(userInfo)
                val appSettings = AppSettings
                appSettings.uid = userInfo.uid
                appSettings.mainUid = userInfo.uid
            }
            val appSettings = AppSettings
            appSettings.isLogin = true
            // Home opens and this screen finishes even when `userInfo` is null, in which case no
            // user was saved.
            activity.openHome()
            activity.finish()

        } else {

            val userInfo = activity.userInfo
            if (userInfo != null) {
                // Outside visitor mode nothing is stored locally here; the presenter uploads the
                // profile.
                activity.presenter.uploadUserInfo(userInfo)
            }
        }
    }

    @JvmStatic
    fun  applyLocalizedTexts(activity: UserInfoActivity) {
        // Every label and hint comes from `AppSettings.translate` with a fixed key. Any bar that
        // is null is skipped through its safe call.
        activity.mUserNameEditSettingBar?.setLeftText(AppSettings.translate("NI_CHENG"))
        activity.mUserSexEditSettingBar?.setLeftText(AppSettings.translate("XING_BIE"))
        activity.mUserSexEditSettingBar?.setRightHint(AppSettings.translate("QING"))
        activity.mUserBirthdayEditSettingBar?.setRightHint(AppSettings.translate("QING"))
        activity.mUserHeightEditSettingBar?.setRightHint(AppSettings.translate("QING"))


        activity.mUserNameEditSettingBar?.setRightHint(AppSettings.translate("QING_SHU_RU_NI_CHENG"))
        activity.mSubUserTypeSettingBar?.setRightHint(AppSettings.translate("CHENG_REN"))
        activity.mUserBirthdayEditSettingBar?.setLeftText(AppSettings.translate("SHENG_RI"))
        activity.mUserHeightEditSettingBar?.setLeftText(AppSettings.translate("SHEN_GAO"))
        activity.mSubUserTypeSettingBar?.setLeftText(AppSettings.translate("LEI_XING"))
        activity.mDeviceUserHeaderSettingBar?.setLeftText(AppSettings.translate("YONG_HU_SHE_BEI_TOU_XIANG"))
        activity.mSaveUserInfoACB?.text = AppSettings.translate("BAO_CUN")

        // The big title is set through the activity as well, so all visible text on the screen
        // follows the current translation.
        activity.setBigTitle(AppSettings.translate("WAN_SHAN_XIN_XI"))
    }

    @JvmStatic
    fun  fillIdealAndTargetWeight(userInfo: UserInfo) {
        // Only a non-positive ideal weight is replaced, so values that are already set are kept.
        // For height 168: sex 0 gives |168 − 70| × 0.6 = 58.8, and any other sex gives |168 − 80|
        // × 0.7 = 61.6.
        if (userInfo.getIdealWeight() <= 0) {
            //如果没有标准体重自动添加
            if (userInfo.sex == 0) {
                userInfo.setIdealWeight(Math.abs((userInfo.height - 70) * 0.6))
            } else {
                userInfo.setIdealWeight(Math.abs((userInfo.height - 80) * 0.7))
            }
        }
        // The target weight uses the same formulas on its own. It is filled when it is
        // non-positive, even if an ideal weight already existed.
        if (userInfo.targetWeight <= 0) {
            //如果没有目标体重自动添加
            if (userInfo.sex == 0) {
                //女
                userInfo.setTargetWeight(Math.abs((userInfo.height - 70) * 0.6))
            } else {

                userInfo.setTargetWeight(Math.abs((userInfo.height - 80) * 0.7))
            }
        }
    }

    /**
     * 生日
     */
    @JvmStatic
    fun  showBirthdayPicker(activity: UserInfoActivity) {
        val builder = DateDialog.Builder(activity)
        builder.setTitle(AppSettings.translate("SHENG_RI"))
            .setConfirmText(AppSettings.translate("QUE_DING"))
            .setCancelText(AppSettings.translate("QU_XIAO"))
            .setListener(object : DateDialog.DateListener {
                override fun onCancel(dialog: BaseDialog?) {

                }

                override fun onSelected(
                    dialog: BaseDialog?,
                    year: Int,
                    month: Int,
                    day: Int
                ) {
                    // `Calendar.getInstance()` starts at the current moment, so only year, month
                    // and day are replaced. The time of day stays at now and ends up in
                    // `timeInMillis`.
                    val calendar = Calendar.getInstance()
                    calendar.set(Calendar.YEAR, year)
                    // The dialog's month is one-based while `Calendar.MONTH` is zero-based. For
                    // example, 6 from the dialog becomes 5, which is June.
                    calendar[Calendar.MONTH] = month - 1
                    calendar[Calendar.DAY_OF_MONTH] = day
                    val date = DateUtils.formatDate(calendar.time)

                    /**
                     * 生日
                     */
                    activity.mUserBirthdayEditSettingBar?.setRightText(date)
                    // The label shows the formatted date while `birthdayTime` stores the full
                    // millis. The save-button check runs afterwards because the birthday is one of
                    // the required fields.
                    activity.userInfo!!.setBirthdayTime(calendar.timeInMillis)
                    refreshSaveButtonState(activity)
                }
            })
        // The dialog is pre-set from the current birthday label when it has text. The cast assumes
        // the bar returns a String.
        val text = activity.mUserBirthdayEditSettingBar?.rightText
        if (text != null) {
            val ymdText = text as String
            val defaultMillis = DateUtils.parseDayToMillis(ymdText)
            // The parsed millis are passed as the preset date only when their Int truncation is
            // non-zero. Otherwise the dialog opens without a preset date.
            if (defaultMillis.toInt() != 0) {
                builder.setDate(defaultMillis).show()
            } else {
                builder.show()
            }
        } else {
            builder.show()
        }
    }

    /**
     * cm
     */
    @JvmStatic
    fun  showHeightCmPicker(activity: UserInfoActivity) {
        // The title adds the active unit label in parentheses after the translated heading.
        HeightCmDialog.HeightCmBuilder(activity)
            .setTitle(
                AppSettings.translate("SHEN_GAO") + "(" + AppSettings
                    .getLengthUnitLabel() + ")"
            )
            .setHeight(activity.userInfo!!.height.toInt().toString())
            .setHeightListener(object : HeightCmDialog.HeightListener {
                override fun onCancel(dialog: BaseDialog?) {
                    super.onCancel(dialog)
                }

                override fun onConfirm(dialog: BaseDialog?, height: String) {
                    activity.mUserHeightEditSettingBar?.setRightText("${height}cm")
                    // `parseFloat` throws on text that is not a number. The same text, with "cm"
                    // appended, becomes both the label and `currentHeight`.
                    activity.userInfo?.setHeight(java.lang.Float.parseFloat(height))
                    activity.userInfo?.setCurrentHeight("${height}cm")
                    refreshSaveButtonState(activity)
                }

            }).show()
    }

    /**
     * 英尺inch
     */
    @JvmStatic
    fun  showHeightInchPicker(activity: UserInfoActivity) {
        // The dialog is pre-set from the stored display string, not from the numeric height.
        HeightInchDialog.Builder(activity)
            .setTitle(
                AppSettings.translate("SHEN_GAO") + "(" + AppSettings
                    .getLengthUnitLabel() + ")"
            )
            .setInchString(activity.userInfo!!.currentHeight)
            .setListener(object : HeightInchDialog.HeightInchListener {
                override fun onCancel(dialog: BaseDialog?) {
                    super.onCancel(dialog)
                }


                override fun onConfirm(
                    dialog: BaseDialog?,
                    inchOne: String,
                    inchTwo: String
                ) {
                    LogUtils.d("inchOne=$inchOne, inchTwo=$inchTwo")
                    // The two parts are joined as feet'inches"inch for the label and
                    // `currentHeight`. The numeric height is stored in cm through `UnitConverter`.
                    activity.mUserHeightEditSettingBar?.setRightText("${inchOne}'${inchTwo}\"inch")
                    // Both parts go through `toInt()`, which throws on non-numeric text. In
                    // centimetres the stored height matches the cm picker's unit.
                    activity.userInfo?.setHeight(
                        UnitConverter.feetInchesToCm(
                            inchOne.toInt(),
                            inchTwo.toInt()
                        )
                    )
                    activity.userInfo?.setCurrentHeight("${inchOne}'${inchTwo}\"inch")
                    refreshSaveButtonState(activity)
                }
            })
            .show()
    }


    /**
     * 性别选择弹窗
     */
    @JvmStatic
    fun  showSexPicker(activity: UserInfoActivity) {
        val sexSelect: CharSequence? = activity.mUserSexEditSettingBar?.rightText
        var initIndex = -1
        // A blank or missing label gives -1. A label equal to the first list entry's text gives 0.
        // Any other text gives 1, the second entry.
        if (sexSelect == null || sexSelect.isEmpty()) {
            //默认-1
            initIndex = -1
        } else if (sexSelect == AppSettings.translate("NAN")) {
            //男
            initIndex = 0
        } else {
            //女
            initIndex = 1
        }
        // The list holds exactly two translated entries in this order, so list positions 0 and 1
        // match the `initIndex` values computed above.
        MenuDialog.Builder(activity)
            .setTitle(AppSettings.translate("XING_BIE"))
            .setList(AppSettings.translate("NAN"), AppSettings.translate("NV"))
            .setSelect(initIndex)
            .setCancel(AppSettings.translate("QU_XIAO"))
            .setListener(object : MenuDialog.OnListener<String> {
                override fun onCancel(dialog: BaseDialog?) {
                    super.onCancel(dialog)
                }

                override fun onSelected(
                    dialog: BaseDialog?,
                    position: Int,
                    data: String
                ) {
                    activity.mUserSexEditSettingBar?.setRightText(data)
                    //0-女，1-男
                    if (position == 0) {
                        activity.userInfo!!.setSex(1)
                    } else {
                        activity.userInfo!!.setSex(0)
                    }
                    refreshSaveButtonState(activity)
                }
            })
            .show()
    }

    /**
     * 昵称输入
     */
    @JvmStatic
    fun  showNicknameInput(activity: UserInfoActivity) {
        // The dialog opens with the current user name and limits input to 80 characters.
        MaterialInputDialog.Builder(activity)
            .setTitle(AppSettings.translate("NI_CHENG"))
            .setHint(AppSettings.translate("QING_SHU_RU_NI_CHENG"))
            .setContent(activity.userInfo?.userName)
            .setMaxLength(80)
            .setInputListener(object : MaterialInputDialog.InputListener {

                override fun onCancel(dialog: BaseDialog?) {
                    super.onCancel(dialog)
                }

                // The confirmed text is written unchanged to both the name label and `userName`,
                // then the save button is checked again.
                override fun onConfirm(dialog: BaseDialog?, content: String) {
                    activity.mUserNameEditSettingBar?.setRightText(content)
                    activity.userInfo!!.setUserName(content)
                    refreshSaveButtonState(activity)
                }
            })
            .show()
    }
    @JvmStatic
    fun syncAccountInfo(activity: UserInfoActivity) {
        // Account fields are copied only when the value object exists and its status is 1. In
        // every other case the presenter is asked to load the user info.
        if (UserInfoActivity.getUserInfoVo() != null && UserInfoActivity.getUserInfoVo()?.status == 1) {
            // Unlike `fillUserInfoDefaults`, this copy leaves the device header index and the
            // creation time unchanged.
            activity.userInfo!!.setFlag(0)
            activity.userInfo?.setAccountId(UserInfoActivity.getUserInfoVo()?.accountId)
            activity.userInfo?.setEmail(UserInfoActivity.getUserInfoVo()?.email)
            activity.userInfo?.setIdd(UserInfoActivity.getUserInfoVo()?.idd)
            activity.userInfo?.setPhoneNum(UserInfoActivity.getUserInfoVo()?.phoneNum)
            activity.userInfo?.setUid(UserInfoActivity.getUserInfoVo()?.uid)
        } else {
            activity.presenter.loadUserInfo()
        }
    }
    @JvmStatic
    fun copyUserInfoFrom(activity: UserInfoActivity, userInfoDb: UserInfo) {

        // Each field is copied one by one onto the activity's existing `userInfo`, whose object
        // identity stays the same. If it is null, nothing is copied. A field added to UserInfo is
        // not carried over unless a line is added here.
        activity.userInfo?.setUserHeadImage(userInfoDb.userHeadImage)
        activity.userInfo?.setUserName(userInfoDb.userName)
        activity.userInfo?.setUid(userInfoDb.uid)
        activity.userInfo?.setCurrentHeight(userInfoDb.currentHeight)
        activity.userInfo?.setBirthdayTime(userInfoDb.birthdayTime)
        activity.userInfo?.setIsDelete(userInfoDb.isDelete)
        activity.userInfo?.setEmail(userInfoDb.email)
        activity.userInfo?.setAccountId(userInfoDb.accountId)
        activity.userInfo?.setIdd(userInfoDb.idd)
        activity.userInfo?.setPhoneNum(userInfoDb.phoneNum)
        activity.userInfo?.setCreateTime(userInfoDb.createTime)
        activity.userInfo?.setSex(userInfoDb.sex)
        activity.userInfo?.setFlag(userInfoDb.flag)
        activity.userInfo?.setAppType(userInfoDb.appType)
        activity.userInfo?.setHeight(userInfoDb.height)
        activity.userInfo?.setId(userInfoDb.id)
        activity.userInfo?.setUserType(userInfoDb.userType)
        activity.userInfo?.setDeviceHeaderIndex(userInfoDb.deviceHeaderIndex)
        activity.userInfo?.setTargetWeight(userInfoDb.targetWeight)
        activity.userInfo?.setIdealWeight(userInfoDb.getIdealWeight())
    }
}
