/*
 * Base activity that sets up theme, layout and shared helpers for every screen. onCreate applies
 * the theme picked from AppSettings, then runs initLayout, initView and initData in that order, so
 * subclasses supply a layout id and two setup hooks. Results of launched activities can go to
 * per-call ActivityResultCallback objects kept in a SparseArray under a random request code;
 * onActivityResult looks the code up, invokes the callback and drops the entry. Key events are
 * offered first to resumed BaseFragment children. The companion holds process-wide flags and code
 * tables shared across screens.
 */
package com.dornenex.mvpbase.ui

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.dornenex.mvpbase.R
import com.dornenex.toolsutils.AppConfigCommon
import com.dornenex.toolsutils.log.LogUtils
import java.io.Serializable
import java.util.Random
import kotlin.math.pow
import unnamed.ActivityAction
import unnamed.ActivityStack
import unnamed.AppSettings
import unnamed.BundleReader
import unnamed.ClickAction
import unnamed.HandlerAction
import unnamed.KeyboardAction

/**
 *    desc   : 业务Activity基类
 *
 */
abstract class BaseActivity : AppCompatActivity(),
    KeyboardAction,
    HandlerAction,
    ActivityAction,
    BundleReader,
    ClickAction {

    /** 意图选择回调 */
    private val activityCallbacks: SparseArray<ActivityResultCallback> by lazy {
        // Entries live from launch until the matching result arrives; the array is only created
        // when a callback launch first needs it.
        SparseArray<ActivityResultCallback>(1)
    }

    /**
     * Root content container of the window; open so a subclass can choose which view gets the
     * tap-to-hide-keyboard listener in initSoftKeyboard.
     */
    open val contentView: ViewGroup? get() = findViewById(android.R.id.content)

    abstract fun getLayoutId(): Int
    abstract fun initView()
    abstract fun initData()

    /**
     * Fixed order: the layout comes first so initView can find views, then initData once views
     * exist. initView still runs when initLayout set no content view.
     */
    open fun initActivity() {
        initLayout()
        initView()
        initData()
    }

   override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
       // 检测当前获取焦点的 Fragment 是否处理监听到的事件
       val fragments = supportFragmentManager.fragments
       // Fragments are asked in fragment manager order; the first resumed BaseFragment that
       // returns true consumes the event and the activity default is skipped. Other fragment types
       // and non-resumed ones are never asked.
       for (fragment in fragments) {
           if(fragment is BaseFragment<*>){
               if(fragment.lifecycle.currentState == Lifecycle.State.RESUMED && fragment.dispatchKeyEvent(event)) {
                   return true
               }
           }
       }
       return super.dispatchKeyEvent(event)
   }

    /**
     * 隐藏软键盘
     */
    override fun finish() {
        // The keyboard is hidden after super.finish, using whatever view still has focus; with
        // nothing focused, currentFocus is null and that null is passed on.
        super.finish()
        hideKeyboard(currentFocus)
    }

    override fun getActivity(): Activity? {
        return super.getActivity()
    }

    open fun getAppTheme(): Int {
        // themeType is stored as an int and matched against the enum ordinal; any other value,
        // including an unknown one, falls back to AppTheme.
        return if (AppSettings.instance.themeType == AppConfigCommon.ThemeType.Theme_Pink.ordinal) {
            R.style.AppThemePink
        } else {
            R.style.AppTheme
        }
    }


    override fun getContext(): Context = this


    /**
     *    desc   : 布局初始化
     */
    open fun initLayout() {
        // A layout id of zero or less means the subclass sets its own content; in that case the
        // tap-to-hide listener is not installed either.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId())
            initSoftKeyboard()
        }
    }

    /**
     * 点击空白处关闭弹出键盘
     */
    open fun initSoftKeyboard() {
        // 点击外部隐藏软键盘，提升用户体验
        contentView?.setOnClickListener { hideKeyboard(currentFocus) }
    }

    /**
     * 关闭当前页面，并判断运行中的任务栈顶是否已没有本应用的其他页面
     */
    fun isMainTaskEmpty(): Boolean {
        // finish runs first, so every caller also closes this screen whatever the result.
        finish()
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Scans up to 100 tasks. A task counts when its top activity belongs to this package but
        // is not this activity, which can still be listed because finish does not remove it at
        // once; a null or empty list yields true.
        val runningTasks = activityManager.getRunningTasks(100)
        if (runningTasks != null && runningTasks.isNotEmpty()) {
            for (info in runningTasks) {
                if (info.topActivity!!.packageName == packageName && info.topActivity != componentName) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * 主界面重启
     */
    fun restartApp(){
        // Target is looked up by class name through ActivityStack; the new task flags wipe the
        // existing back stack before the splash screen starts.
        val mainClass = ActivityStack.getInstance().getActivityClass("com.dornenex.main.ui.SplashActivity")
        val intent =  Intent(this, mainClass).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        // finish comes before startActivity; the clear-task flag discards the rest of the stack
        // anyway.
        finish()
        startActivity(intent)
    }



    /**
     * [ActivityResultCallback] 方式的意图跳转
     */
    open fun startActivityForResult(clazz: Class<out Activity>, callback: ActivityResultCallback?) {
        LogUtils.d(localClassName+":startActivityForResult")
        // All callback variants funnel into the three-argument overload below, which registers the
        // callback and then calls the request-code override.
        startActivityForResult(Intent(this, clazz), null, callback)
    }
    open fun startActivityForResult(intent: Intent, callback: ActivityResultCallback?) {
        startActivityForResult(intent, null, callback)
    }
    open fun startActivityForResult(intent: Intent, options: Bundle?, callback: ActivityResultCallback?) {
        // 请求码必须在 2 的 16 次幂以内
        val requestCode = Random().nextInt(2.0.pow(16.0).toInt())
        activityCallbacks.put(requestCode, callback)
        startActivityForResult(intent, requestCode, options)
    }

    open override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        // Every launch with a request code passes through here, the callback overloads included,
        // so the keyboard is hidden before leaving the screen.
        LogUtils.d(localClassName+":startActivityForResult")
        // 隐藏软键盘
        hideKeyboard(currentFocus)
        super.startActivityForResult(intent, requestCode, options)
    }

    @Suppress("deprecation")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 查询有没有这个requestCode
        val activityCallback: ActivityResultCallback? = activityCallbacks[requestCode]
        activityCallback?.let {
            // 回调监听
            it.onActivityResult(resultCode, data)
            // 代表处理了此次回调
            activityCallbacks.remove(requestCode)
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(view: View) {
        super.onClick(view);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so views created during creation pick it up;
        // initActivity runs after it, once the window exists for setContentView.
        setTheme(getAppTheme())
        super.onCreate(savedInstanceState)
        LogUtils.d(localClassName+":onCreate")
        initActivity()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // 设置这个才能保证intent是最新的，否则始终都是使用第一次打开的时候传递进来的intent对象
        setIntent(intent)
    }

    override fun onPause() {
        LogUtils.d(localClassName+":onPause")
        super.onPause()
    }

    override fun onResume() {
        LogUtils.d(localClassName+":onResume")
        super.onResume()
    }

    override fun onDestroy() {
        LogUtils.d(localClassName+":onDestroy")
        super.onDestroy()
        // removeCallbacks() runs last, after the framework teardown.
        removeCallbacks()
    }

    /**
     * Invoked at most once per launch, from onActivityResult, with the raw result code and data.
     */
    interface ActivityResultCallback {
        /**
         * 结果回调
         *
         * @param resultCode        结果码
         * @param data              数据
         */
        fun onActivityResult(resultCode: Int, data: Intent?)
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return super.getBoolean(key,defaultValue)
    }

    override fun getBoolean(key: String): Boolean {
        return super.getBoolean(key)
    }

    /**
     * Source of the BundleReader getters here: the current intent's extras, null when there are
     * none; setIntent in onNewIntent keeps it current.
     */
    override val bundle: Bundle?
        get() = intent.extras

    override fun getDouble(key: String): Double {
        return super.getDouble(key)
    }

    override fun getDouble(key: String, defaultValue: Double): Double {
        return super.getDouble(key,defaultValue)
    }

    override fun getFloat(key: String): Float {
        return super.getFloat(key)
    }

    override fun getFloat(key: String, defaultValue: Float): Float {
        return super.getFloat(key,defaultValue)
    }

    override fun getHandler(): Handler {
        return super.getHandler()
    }

    override fun getInt(key: String): Int {
        return super.getInt(key)
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return super.getInt(key,defaultValue)
    }

    override fun getLong(key: String): Long {
        return super.getLong(key)
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return super.getLong(key,defaultValue)
    }

    override fun <P : Parcelable?> getParcelable(key: String): P? {
       return super.getParcelable(key)
    }

    override fun <S : Serializable?> getSerializable(key: String): S? {
        return super.getSerializable(key)
    }

    override fun getString(key: String): String? {
        // super<BundleReader> picks the interface implementation by name, apart from the
        // Activity's resource-id getString.
        return super<BundleReader>.getString(key)
    }

    override fun getStringArrayList(name: String): ArrayList<String>? {
        return super.getStringArrayList(name)
    }

    override fun getIntegerArrayList(name: String): ArrayList<Int>? {
        return super.getIntegerArrayList(name)
    }

    override fun hideKeyboard(view: View?) {
        super.hideKeyboard(view)
    }

    override fun post(action: Runnable): Boolean {
        return super.post(action)
    }

    override fun postAtTime(action: Runnable, uptimeMillis: Long): Boolean {
        return super.postAtTime(action, uptimeMillis)
    }

    override fun postDelayed(action: Runnable, delayMillis: Long): Boolean {
        return super.postDelayed(action, delayMillis)
    }

    override fun removeCallbacks() {
        super.removeCallbacks()
    }

    override fun removeCallbacks(action: Runnable) {
        super.removeCallbacks(action)
    }

    override fun setOnClickListener(listener: View.OnClickListener?, @IdRes vararg ids: Int) {
        super.setOnClickListener(listener, *ids)
    }

    override fun setOnClickListener(listener: View.OnClickListener?, vararg views: View?) {
        super.setOnClickListener(listener, *views)
    }

    override fun setOnClickListener(@IdRes vararg ids: Int) {
        super.setOnClickListener(*ids)
    }

    override fun setOnClickListener(vararg views: View?) {
        super.setOnClickListener(*views)
    }

    override fun showKeyboard(view: View?) {
        super.showKeyboard(view)
    }

    override fun startActivity(clazz: Class<out Activity>) {
        // Class launches use ActivityAction's implementation.
        super<ActivityAction>.startActivity(clazz)
    }

    override fun startActivity(intent: Intent) {
        // Pins Intent launches to the Activity's own implementation.
        super<AppCompatActivity>.startActivity(intent)
    }

    override fun toggleSoftInput(view: View?) {
        super.toggleSoftInput(view)
    }

    open fun startActivity(action: String) {
        // The string is used as a class name inside this app's package, not as an intent action;
        // passing a full class name starts that activity explicitly.
        val intent = Intent()
        intent.setComponent(ComponentName(packageName, action))
        startActivity(intent)
    }

    companion object {

        /**
         * Companion vars are process-wide mutable state shared by all activities and kept until
         * the process ends.
         */
        var isNeedChangeLanguage: Boolean = false

        var isNeedChangeLanguageDevice: Boolean = false

        //更新设备列表
        var isNeedUpDateDeviceList =false

        //更新用户信息
        var isNeedRefreshUserInfo:Boolean=false

        // 体脂信息计算
        var  isNeedRefreshBodyFatInfo:Boolean=false

        var mSubUserType: Int?=0;

        //是否是测量结果错误等提示
        var  isShowMeasureErrorTips:Boolean=false
        var  isNeedUpDateUserMeasureData=false

        /**
         * -2 differs from Activity.RESULT_OK (-1) and RESULT_CANCELED (0).
         */
        const val RESULT_ERROR = -2

        /**
         * Codes start at 2000, clear of the framework's RESULT_OK, RESULT_CANCELED and
         * RESULT_FIRST_USER (1).
         */
        enum class ResultCode(val code: Int) {
            HOME_BODY_DATA_UPDATE(2000),//首页身体数据更新
            MINE_UPLOAD_USER_INFO(2001),//个人信息界面更新
            SELECT_TIME_AFTER(2002),//首页选择时间更新
            INVITE_USER_DEVICE_UPLOAD(2003),//邀请用户更新
            FITBIT_EMPOWER_SUCCESS(2004), // fitbit授权成功
            DEVICE_USER_HEADER_SELECT(2005),//用户图片头像选择完成
            DEVICE_NICKNAME_UPDATE(2006),
            CREATE_USER_AND_SWITCH(2008)
        }

        /**
         * value does not follow declaration order: CreateSubUserToMeasure is 5 but declared after
         * DeviceBindFoodScale (6), so use value, not ordinal.
         */
        enum class JumType(val value: Int) {//跳转的 类型
            CreateUser(0),
            UpdateUser(1),
            CreateSubUser(2),
            UpdateSubUser(3),
            DeviceBindBodyFatScale(4),
            DeviceBindFoodScale(6),
            CreateSubUserToMeasure(5),//注册用户并测量
            DeviceChangeNickNameFromDeviceDetails(7),//设备名称修改
            DeviceChangeNickNameFromDeviceBind(8)//设备名称修改
        }

    }
}
