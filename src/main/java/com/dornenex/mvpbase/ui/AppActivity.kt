/*
 * A base activity that requests runtime permissions, shows a counted loading dialog and a spinning
 * sync dialog, runs small view animations, and wires the title bar and immersive status bar. A
 * permission request goes from applyForPermission to checkForPermission. If the permission is
 * missing, showPermissionHint can ask the user first, and its confirm leads to
 * applyForPermissionSelf, which picks a handler by PermissionType. The plain dialog pair and the
 * sync dialog pair share the same dialogCount, so either kind of hide can hold back or allow the
 * other's dismissal. The title bar, AppBarLayout and collapsing toolbar are looked up from
 * contentView on first use, and onDestroy stops the spinner and dismisses both dialogs.
 */
package com.dornenex.mvpbase.ui

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.annotation.StringRes

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.dornenex.mvpbase.R
import com.dornenex.mvpbase.basedialog.BaseDialog
import com.dornenex.mvpbase.other.PermissionType

import unnamed.DensityUtils
import unnamed.DeviceEnvironmentChecker
import unnamed.DialogBuilder
import unnamed.PermissionResultCallback
import unnamed.StringResources
import unnamed.TitleBarAction
import unnamed.ToastAction
import unnamed.ToastUtils

/**
 * Subclasses change behaviour through isStatusBarEnabled, isStatusBarDarkFont,
 * createStatusBarConfig and setLanguage. Most title-bar and toast members only forward to the
 * TitleBarAction and ToastAction defaults.
 */
abstract class AppActivity : BaseActivity(), ToastAction, TitleBarAction {
    private var titleBarValue: TitleBar? = null
    private var appBarLayoutValue: AppBarLayout? = null
    private var collapsingToolbarLayoutValue: CollapsingToolbarLayout? = null
    private var immersionBar: ImmersionBar? = null
    private var mSynDialog: BaseDialog? = null
    /**
     * Counts show requests that are still open across both dialog pairs. Decrements stop at 0, and
     * a dialog is dismissed only when the count reaches 0. For example, two showDialog calls and
     * one hideDialog leave 1, so the dialog stays up.
     */
    private var dialogCount = 0
    private var dialog: BaseDialog? = null
    /**
     * Looking this up first touches bottomDialogView, which inflates the sync layout.
     */
    val mLoadImageView: ImageView by lazy {
        bottomDialogView.findViewById(R.id.mLoadImageView)
    }
    val mLoadTipsTV: TextView by lazy {
        bottomDialogView.findViewById(R.id.mLoadTipsTV)
    }



    /**
     * In the Bluetooth path, all is false when the permissions are not granted. Otherwise it tells
     * whether location services and Bluetooth are both on.
     */
    interface PermissionCallback {
        fun onGranted(
            permissions: MutableList<String>,
            all: Boolean
        )
    }

    /**
     * SELECT_PIC and CAMERA really request permissions. BLUETOOTH_SCAN only checks them and
     * reports the result; it never prompts.
     */
    private fun applyForPermissionSelf(
        permissionType: PermissionType,
        appPermissionCallback: AppActivity.PermissionCallback
    ){
        ToastUtils.debug("版本:${Build.VERSION.SDK_INT}")
        when (permissionType) {
            PermissionType.SELECT_PIC -> {
                handleStoragePermission(appPermissionCallback)
            }
            PermissionType.CAMERA -> {
                handleCAMERAPermission(appPermissionCallback)
            }
            PermissionType.BLUETOOTH_SCAN -> {
                handleBLUETOOTHSCANPermission(appPermissionCallback)
            }
            else -> {}
        }
    }

    /**
     * The property permissions31 is limited to API 31 and up, so it is read only behind the SDK
     * check. Older devices use the location-only list.
     */
    private fun handleBLUETOOTHSCANPermission(appPermissionCallback: AppActivity.PermissionCallback) {

        var permissions31 = permissions
        if (Build.VERSION.SDK_INT>=31){
            permissions31 = this.permissions31
        }

        if (XXPermissions.isGranted(context, permissions31)) {
           isLocationOrBle(appPermissionCallback,permissions31)
        } else {
            appPermissionCallback.onGranted(permissions31,false)
        }
    }

    /**
     * On API 28 and below this also asks for WRITE_EXTERNAL_STORAGE. From API 29 the extra list is
     * empty, so only CAMERA is requested. The result goes straight to the caller through
     * PermissionCallbackAdapter.
     */
    private fun handleCAMERAPermission(appPermissionCallback: AppActivity.PermissionCallback) {
        val permission31 = arrayListOf<String>()
        if (Build.VERSION.SDK_INT<=28){
            permission31.add(Permission.WRITE_EXTERNAL_STORAGE)
        }

        XXPermissions.with(context)
            // 申请多个权限
            .permission(permission31)
            .permission(Permission.CAMERA)
            .request(PermissionCallbackAdapter(appPermissionCallback))
    }

    /**
     * Builds the same list as handleBLUETOOTHSCANPermission, so the check and the report agree on
     * which permissions count.
     */
    private fun handleCheckBLUETOOTHSCANPermission():Boolean {
        var permissions31 = permissions
        if (Build.VERSION.SDK_INT>=31){
            permissions31 = this.permissions31
        }
        return XXPermissions.isGranted(
            context,
            permissions31
        )
    }
    /**
     * Mirrors the list in handleCAMERAPermission, with CAMERA added to it.
     */
    private fun handleCheckCAMERAPermission():Boolean {
        val permission31 = arrayListOf<String>()
        if (Build.VERSION.SDK_INT<=28){
            permission31.add(Permission.WRITE_EXTERNAL_STORAGE)
        }
        permission31.add(Permission.CAMERA)
       return XXPermissions.isGranted(
           context,
           permission31
       )
    }

    private fun handleCheckStoragePermission():Boolean {
        val permission31 = arrayListOf<String>()
        // TIRAMISU is API 33. From there photo access uses READ_MEDIA_IMAGES; below it, the read
        // and write external storage pair is used.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
            permission31.add(Permission.READ_MEDIA_IMAGES)
        }else{
            permission31.add(Permission.READ_EXTERNAL_STORAGE)
            permission31.add(Permission.WRITE_EXTERNAL_STORAGE)
        }

      return  XXPermissions.isGranted(
            context,
            permission31
        )
    }

    /**
     * Unlike the camera path, the result is handed to the caller through the activity's post
     * instead of a direct call.
     */
    private fun handleStoragePermission(appPermissionCallback: AppActivity.PermissionCallback) {
        val permission33 = arrayListOf<String>()
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
            permission33.add(Permission.READ_MEDIA_IMAGES)
        }else{
            permission33.add(Permission.READ_EXTERNAL_STORAGE)
            permission33.add(Permission.WRITE_EXTERNAL_STORAGE)
        }
        XXPermissions.with(context)
            // 申请多个权限
            .permission(permission33)
            .unchecked()
            .request(object : PermissionResultCallback() {

                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    this@AppActivity.post {
                        appPermissionCallback.onGranted(permissions, all)
                    }
                }

            })
    }


    /**
     * When the permission is already granted, the hint dialog is skipped. When it is missing and
     * isShowDialog is true, the caller's callback is reached only through the hint dialog's
     * onConfirm. So if the user dismisses the hint any other way, the callback is never called.
     */
    fun applyForPermission(
        permissionType: PermissionType,
        appPermissionCallback: AppActivity.PermissionCallback,
        isShowDialog: Boolean = true
    ){
        val checkForPermission = checkForPermission(permissionType)
        if (!checkForPermission) {
            if (isShowDialog){
                showPermissionHint(permissionType,appPermissionCallback)
            }else{
                applyForPermissionSelf(permissionType,appPermissionCallback)
            }
        } else {
            applyForPermissionSelf(permissionType,appPermissionCallback)
        }
    }

    /**
     * Used for the Bluetooth check below API 31, where only fine location is needed.
     */
    var permissions = mutableListOf(
        Permission.ACCESS_FINE_LOCATION)
    @RequiresApi(Build.VERSION_CODES.S)
    var permissions31 = mutableListOf(
        Permission.ACCESS_FINE_LOCATION
            , Permission.BLUETOOTH_SCAN
        , Permission.BLUETOOTH_CONNECT,
        Permission.BLUETOOTH_ADVERTISE
    )

     /**
      * Only checks and never prompts. The when has no else, so it has to cover every
      * PermissionType value.
      */
     fun checkForPermission(permissionType: PermissionType): Boolean {
        ToastUtils.debug("版本:${Build.VERSION.SDK_INT}")
         return when (permissionType) {
            PermissionType.SELECT_PIC -> {
                handleCheckStoragePermission()
            }
             PermissionType.CAMERA -> {
                 handleCheckCAMERAPermission()
            }
             PermissionType.BLUETOOTH_SCAN -> {
                 handleCheckBLUETOOTHSCANPermission()
            }
        }
    }


    /**
     * Inflated without a parent and shared by mSynDialog, mLoadImageView and mLoadTipsTV, so every
     * sync dialog shows this single view.
     */
    val bottomDialogView:View by lazy{
        LayoutInflater.from(this).inflate(R.layout.bottom_load_dialog, null)
    }


    /**
     * Dark status-bar text follows isStatusBarDarkFont. The navigation bar is white, and
     * autoDarkModeEnable is passed 0.2f.
     */
    open fun createStatusBarConfig(): ImmersionBar {
        return ImmersionBar.with(this)
            .statusBarDarkFont(isStatusBarDarkFont())
            .navigationBarColor(com.dornenex.theme.R.color.white)
            .autoDarkModeEnable(true, 0.2f)
    }

    /**
     * 获取状态栏沉浸的配置对象
     */
    open val statusBarConfig: ImmersionBar
        get() {
            // Cached, so createStatusBarConfig runs at most once per activity instance.
            if (immersionBar == null) {
                immersionBar = createStatusBarConfig()
            }
            return (immersionBar as ImmersionBar)
        }

    override fun finish() {
        super.finish()
        // Runs after super.finish so that this exit transition is the one applied.
        this.overridePendingTransition(
            R.anim.left_in_activity,
            R.anim.left_out_activity
        )
    }

    override fun startActivityForResult(
        intent: Intent, requestCode: Int,
        options: Bundle?
    ) {
        super.startActivityForResult(intent, requestCode, options)
        this.overridePendingTransition(
            R.anim.right_in_activity,
            R.anim.right_out_activity
        )
    }
    open fun isShowDialog(): Boolean {
        return dialog != null && dialog!!.isShowing()
    }
    /**
     * The count goes up at once, but the dialog appears only after 300 ms and only if the count is
     * still above 0. A hideDialog that lands within that delay and brings the count to 0 keeps the
     * dialog from flashing. The message is used only when the dialog is first built; later calls
     * reuse that dialog and its first message.
     */
    open fun showDialog(message: String) {
        if (isFinishing || isDestroyed) {
            return
        }
        // This is incremented even if the delayed show is later skipped, so each call still needs
        // a matching hideDialog.
        dialogCount++
        postDelayed({
            if (dialogCount > 0) {
                if (isFinishing || isDestroyed) {
                    return@postDelayed
                }
                if (dialog == null) {
                    dialog = DialogBuilder.Builder(this)
                        .setCancelable(false)
                        .setMessage(message)
                        .build()
                }
                if (!dialog!!.isShowing()) {
                    dialog!!.show()
                }
            }
        }, 300)
    }

    /**
     * 隐藏加载对话框
     */
    open fun hideDialog() {
        if (isFinishing || isDestroyed) {
            return
        }

        if (dialogCount > 0) {
            dialogCount--
        }

        if (dialogCount == 0) {
            if (dialog != null && dialog!!.isShowing()) {
                dialog!!.dismiss()
            }
        }
    }


    /**
     * The dialog is built once around bottomDialogView and kept for the activity's lifetime.
     */
    open fun showSynDialog(sysDataTips:String) {
        if (isFinishing || isDestroyed) {
            return
        }
        if (isFinishing || isDestroyed) {
            return
        }
        if (mSynDialog==null){
            mSynDialog = DialogBuilder.Builder(this)
                .setView(bottomDialogView)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setDimAmountEnabled(false)
                .setOnDismissListener(null)
                .build()
        }
        // The count goes up only when the dialog opens, so repeated calls while it is showing just
        // replace the tip text.
        if (!mSynDialog!!.isShowing) {
            dialogCount++
            mLoadImageView.setImageResource(R.drawable.icon_search_device_wifi)
            showRotateAnimator(mLoadImageView)
            mLoadTipsTV.text = sysDataTips
            mSynDialog!!.show()
        }else{
            mLoadTipsTV.text = sysDataTips
        }
    }

    open fun hideSynDialog(synSizeTips:String) {
        hideSynDialog(synSizeTips,2000)
    }

    /**
     * When the count reaches 0, the spinner stops, the rotation is reset to 0 and the success icon
     * and text are shown. The dismissal is then delayed by time ms, for example 2000 through the
     * one-argument overload.
     */
    open fun hideSynDialog(synSizeTips:String,time:Long) {
        if (isFinishing || isDestroyed) {
            return
        }

        if (dialogCount > 0) {
            dialogCount--
        }

        if (dialogCount == 0) {
            if (mSynDialog != null&&mSynDialog?.isShowing==true) {
                cloneRotateAnimator()
                mLoadImageView.rotation = 0f
                mLoadImageView.setImageResource(R.drawable.icon_syn_data_success)
                mLoadTipsTV.text = synSizeTips
                postDelayed({
                    mSynDialog?.dismiss()
                },time)
            }
        }
    }


    /**
     * Calls hideSynDialog first, then sets the fail icon, which replaces the success icon it may
     * have set before the delayed dismissal.
     */
    open fun hideSynErrDialog(synSizeTips:String,time: Long) {
        hideSynDialog(synSizeTips,time)
        mLoadImageView.setImageResource(R.drawable.icon_syn_data_fail)

    }

    /**
     * Holds the running spin so that cloneRotateAnimator and onDestroy can stop it.
     */
    var mRotateAnimator: ObjectAnimator? = null

    /**
     * Cancels and drops the current spin, so the next showRotateAnimator starts from a fresh
     * animator.
     */
    fun cloneRotateAnimator() {
            mRotateAnimator?.clone()
            mRotateAnimator?.cancel()
            mRotateAnimator = null
    }

    /**
     * Linear, one full turn every 2000 ms, repeated 9999 times. setAutoCancel cancels any other
     * ObjectAnimator on the same target and property when this one starts, so the spins don't
     * stack.
     */
    fun showRotateAnimator(view: View?) {
        mRotateAnimator = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 360.0f).apply {
           setAutoCancel(true)
            duration = 2000
            repeatCount = 9999
            interpolator = LinearInterpolator()
            start()
        }
    }

    /**
     * Lifts the view by the second view's height. If that view is null or not yet measured, its
     * height is 0 and nothing moves.
     */
    fun showEnterEditAnima(
        view:View?,
        mLoginCommitShapeButton:View?
    ){
        view?.let { inputFoc ->
            ObjectAnimator.ofFloat(inputFoc, "translationY", 0f, -(mLoginCommitShapeButton?.height?.toFloat() ?: 0f)).apply {
                duration = 300
                interpolator = AccelerateDecelerateInterpolator()
                start()
            }
        }
    }

    /**
     * Starts from the current translationY, so it also reverses a lift that is still running.
     */
    fun showStopEnterEditAnima(view:View?){
        view?.let { inputFocus ->
            ObjectAnimator.ofFloat(inputFocus, "translationY", inputFocus.translationY, 0f).apply {
                duration = 300
                interpolator = AccelerateDecelerateInterpolator()
                start()
            }
        }
    }

    /**
     * The message depends on the permission type; the title is the same for all of them.
     */
    fun showPermissionHint(permissionType: PermissionType, appPermissionCallback: AppActivity.PermissionCallback) {
        var message =""
        when(permissionType){
            PermissionType.SELECT_PIC ->{
                message = StringResources.getString("XIANG_CE_QUAN_XIAN")
            }
            PermissionType.CAMERA ->{
                message = StringResources.getString("XIANG_JI_QUAN_XIAN")
            }
            PermissionType.BLUETOOTH_SCAN ->{
                message = StringResources.getString("BLUETOOTH_PERMISSION_CONTENT")
            }
        }

        DialogBuilder.Builder(this)
            .setTitle(StringResources.getString("SHEN_QING_QUAN_XIAN"))
            .setMessage(message)
            .setListener(object:DialogBuilder.Listener{
                override fun onConfirm(dialog: BaseDialog?) {
                    applyForPermissionSelf(permissionType,appPermissionCallback)
                }

            })
            .show()
    }

    /**
     * Fades the view from fully transparent to opaque over 500 ms.
     */
    fun showVISIBLEAnimator(view : View){
        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
            duration = 500
            interpolator = AccelerateInterpolator()
            start()
        }
    }

    /**
     * Hook that onResume calls every time, so texts can be refreshed after a language change.
     */
    open fun setLanguage(){

    }

    open fun isStatusBarEnabled():Boolean{
        return true
    }


    /**
     * Status-bar handling runs only when isStatusBarEnabled returns true. An AppBarLayout takes
     * precedence over the title bar as the view ImmersionBar offsets for the status bar.
     */
    override fun initLayout() {
        super.initLayout()
        // 初始化标题栏控件
        val titleBar = titleBar
        titleBar?.setOnTitleBarListener(this)
        // The paddings are given in dp and converted to pixels for this screen.
        titleBar?.setChildHorizontalPadding(DensityUtils.dp2px(getContext(), 16),0,
            DensityUtils.dp2px(getContext(), 20))
        titleBar?.setTitleStyle(Typeface.BOLD)
        // 初始化布局控件
        val appBarLayout = appBarLayout
        val collapsingToolbarLayout = collapsingToolbarLayout
        // 是否开启沉浸式
        if (isStatusBarEnabled()) {
            statusBarConfig.init()
            if (appBarLayout != null) {
                // 如果这个界面带有 AppBarLayout 就使用 AppBarLayout
                ImmersionBar.setTitleBar(this, appBarLayout)
            } else if (titleBar != null) {
                ImmersionBar.setTitleBar(this, titleBar)
            }
        }

    }

    override fun obtainTitleBar(group: ViewGroup?): TitleBar? {
        return super<TitleBarAction>.obtainTitleBar(group)
    }

    override fun obtainAppBarLayout(group: ViewGroup?): AppBarLayout? {
        return  super<TitleBarAction>.obtainAppBarLayout(group)
    }

    override fun obtainCollapsingToolbarLayout(group: ViewGroup?): CollapsingToolbarLayout? {
        return  super<TitleBarAction>.obtainCollapsingToolbarLayout(group)
    }

    /**
     * Resolves the resource and goes through the CharSequence overload, so only the title bar
     * changes. Nothing happens on a screen without one.
     */
    override fun setTitle(@StringRes id: Int) {
        setTitle(getString(id))
    }


    override fun setTitle(titleName: CharSequence?) {
        // 设置标题栏的标题
        titleBar?.setTitle(titleName)
    }

    /**
     * Sets the title on the collapsing toolbar; this does nothing when the layout has none.
     */
    fun setBigTitle(titleBigName: CharSequence?) {
        collapsingToolbarLayout?.title = titleBigName
    }

    override fun setLeftTitle(id: Int) {
        super<TitleBarAction>.setLeftTitle(id)
    }

    override fun setLeftIcon(id: Int) {
        super<TitleBarAction>.setLeftIcon(id)
    }

    override fun setRightTitle(id: Int) {
        super<TitleBarAction>.setRightTitle(id)
    }


    override fun setRightIcon(id: Int) {
        super<TitleBarAction>.setRightIcon(id)
    }

    override fun setLeftTitle(text: CharSequence?) {
        super<TitleBarAction>.setLeftTitle(text)
    }

    override fun setLeftIcon(drawable: Drawable?) {
        super<TitleBarAction>.setLeftIcon(drawable)
    }

    override fun setRightTitle(text: CharSequence?) {
        super<TitleBarAction>.setRightTitle(text)
    }

    override fun setRightIcon(drawable: Drawable?) {
        super<TitleBarAction>.setRightIcon(drawable)
    }

    /**
     * A null result is not cached, so a screen without a title bar repeats the lookup on every
     * access.
     */
    override val titleBar: TitleBar?
        get() {
            if (titleBarValue == null) {
                titleBarValue = obtainTitleBar(contentView)
            }
            return titleBarValue
        }

    /**
     * Cached the same way as titleBar.
     */
    val appBarLayout: AppBarLayout?
        get() {
            if (appBarLayoutValue == null) {
                appBarLayoutValue = obtainAppBarLayout(contentView)
            }
            return appBarLayoutValue
        }

    /**
     * Cached the same way as titleBar.
     */
    val collapsingToolbarLayout: CollapsingToolbarLayout?
        get() {
            if (collapsingToolbarLayoutValue == null) {
                collapsingToolbarLayoutValue = obtainCollapsingToolbarLayout(contentView)
            }
            return collapsingToolbarLayoutValue
        }

    override fun toast(value: Any?) {
        super<ToastAction>.toast(value)
    }

    override fun toast(id: Int) {
        super<ToastAction>.toast(id)
    }

    override fun toast(text: CharSequence?) {
            super<ToastAction>.toast(text)
    }

    override val leftTitle: CharSequence?
        get() = super<TitleBarAction>.leftTitle

    override val rightTitle: CharSequence?
        get() = super<TitleBarAction>.rightTitle

    override val leftIcon: Drawable?
        get() = super<TitleBarAction>.leftIcon

    override val rightIcon: Drawable?
        get() = super<TitleBarAction>.rightIcon

    /**
     * The left title-bar button acts as Back.
     */
    override fun onLeftClick(titleBar: TitleBar?) {
        onBackPressed()
    }

    override fun onRightClick(bar: TitleBar?) {
        super<TitleBarAction>.onRightClick(bar)
    }

    override fun onTitleClick(bar: TitleBar?) {
        super<TitleBarAction>.onTitleClick(bar)
    }

    /**
     * 是否使用深色状态栏字体模式
     */
    open fun isStatusBarDarkFont():Boolean{
        return true
    }


    /**
     * Maps server codes 1100 to 1108 to localized toasts. Any other code is ignored without a
     * message.
     */
    fun handleErrorCodeTips(code:Int){
        when (code) {
            //账号已在被注册
            1100 -> {
                toast(StringResources.getString("YOU_XIANG_YI_CUN_ZAI"))
            }
            //密码错误
            1101 -> {
                toast(StringResources.getString("MI_MA_CUO_WU"))
            }
            //邮箱还未注册
            1102 -> {
                toast(StringResources.getString("YOU_XIANG_WEI_ZHU_CE"))
            }
            //用户不存在
            1103 -> {
                toast(StringResources.getString("YONG_HU_BU_CUN_ZAI"))
            }
            //失败
            1104 -> {
                toast(StringResources.getString("SHI_BAI"))
            }
            //验证码不能为空
            1105 -> {
                toast(StringResources.getString("YAN_ZHENG_MA_BU_NENG"))
            }
            //邮箱不能为空
            1106 -> {
                toast(StringResources.getString("YOU_XIANG_BU_NENG"))
            }
            //密码不能为空
            1107 -> {
                toast(StringResources.getString("MI_MA_BU_NENG"))
            }
            //验证码错误
            1108 -> {
                toast(StringResources.getString("YAN_ZHENG_MA_CUO_WU"))
            }
            else->{

            }
        }
    }

    /**
     * Calls setLanguage on every resume, not just on creation.
     */
    override fun onResume() {
        super.onResume()
        setLanguage()
    }

    override fun onDestroy() {
        // Stops the spinner so it does not keep running on a view that is going away.
        mRotateAnimator?.clone()
        mRotateAnimator?.cancel()
        // The dialogs are dismissed directly, since hideDialog and hideSynDialog do nothing once
        // the activity is being torn down.
        if (isShowDialog()) {
            dialog!!.dismiss()
        }
        if (mSynDialog?.isShowing == true) {
            mSynDialog?.dismiss()
        }
        // Cleared before super.onDestroy so this activity no longer holds the dialogs.
        dialog = null
        mSynDialog = null
        super.onDestroy()
    }


    /**
     * Shared keys and request codes for intents between screens.
     */
    companion object{

        const val JumTypeKey = "jumType"

        enum class ShortcutIntentKey(val key:String) {
            /**
             * 快捷方式名字
             */
            ShortcutName("ShortcutName"),
            ShortcutId("ShortcutId"),
            IsShortcut("IsShortcut"),
            Address("address");
        }

        enum class RequestCode(val requestCode:Int){
            FoodScaleDetailActivityToFoodScaleMeasureH5ActivityRequestCode(1001)
        }
    }

    /**
     * Reports all as true only when location services and Bluetooth are both on. The permission
     * list is passed through unchanged.
     */
    fun isLocationOrBle(
        appPermissionCallback: AppActivity.PermissionCallback,
        permissions: MutableList<String>
    ) {

        if (DeviceEnvironmentChecker.isLocationEnabled(this)){
            appPermissionCallback.onGranted(permissions,DeviceEnvironmentChecker.isBluetoothEnabled())
        } else{
            appPermissionCallback.onGranted(permissions,false)
        }
    }

}
