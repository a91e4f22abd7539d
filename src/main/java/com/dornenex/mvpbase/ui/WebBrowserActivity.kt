/*
 * Hosts a full-screen web page inside the activity's browser view. It reads the URL, optional
 * title and share flag from the launch intent. When the URL points at the configured server, it
 * appends account and locale query parameters. It wires a JavaScript bridge plus view and chrome
 * clients that drive the progress bar, title and error/retry status. The view client also ends the
 * activity once a Fitbit authorization redirect is reached. Back presses and the title bar's left
 * button step back through page history before closing, and the right button shares the page when
 * sharing was requested.
 */
package com.dornenex.mvpbase.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar
import com.dornenex.mvpbase.R
import com.dornenex.mvpbase.ui.BaseActivity.Companion.ResultCode
import com.dornenex.mvpbase.js.JavaScriptInterface
import com.dornenex.mvpbase.widget.StatusLayout
import com.dornenex.mvpbase.widget.WebBrowserView
import com.dornenex.network.utils.NetworkCommonUtils
import com.dornenex.toolsutils.AppConfigCommon
import com.dornenex.toolsutils.log.LogUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.net.URLDecoder
import java.util.Locale
import java.util.TimeZone
import unnamed.AppSettings
import unnamed.DeviceListView
import unnamed.FitbitAuth
import unnamed.LogHelper
import unnamed.NetworkChecker
import unnamed.ToastUtils
import unnamed.openShortLink

/**
 * Implements DeviceListView so the JavaScript bridge, which receives this activity, can report
 * back to it.
 */
open class WebBrowserActivity : AppActivity(), DeviceListView {
    private val hintLayout: StatusLayout? by lazy { findViewById(R.id.hl_browser_hint) }
    private val progressBar: ProgressBar? by lazy { findViewById(R.id.pb_browser_progress) }
    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.sl_browser_refresh) }
    /**
     * Exposed so subclasses and the JavaScript bridge can reach the same web view.
     */
    val browserView: WebBrowserView? by lazy { findViewById(R.id.wv_browser_view) }
    /**
     * Created in initData once the view exists, and registered under the JavaScript name
     * "Android".
     */
    var jsInterface: JavaScriptInterface? = null
    override fun getLayoutId(): Int =
        R.layout.activity_browser_layout
    override fun getStatusLayout(): StatusLayout? =
        hintLayout

    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig().titleBar(titleBar)
    }

    /**
     * Order matters here: the share flag and URL must be ready before the clients are set, and
     * both clients must be installed before loadUrl so the first page's progress, title and errors
     * are seen.
     */
    override fun initData() {
        showLoading()
        // The title comes from the intent extra, so it may be absent when the activity was started
        // without one; onReceivedTitle later replaces it with the page's own title.
        setTitle(getString(INTENT_KEY_IN_TITLE))
        ToastUtils.show(getString(INTENT_KEY_IN_TITLE))
        var url = getString(INTENT_KEY_IN_URL)
        isH5ReportShare = getBoolean(INTENT_KEY_IN_IS_SHARE)

        val accountId = AppSettings.accountId
        val uid = AppSettings.uid
        val token = AppSettings.token
        val accessToken = AppSettings.accessToken
        val deviceLanguage = NetworkCommonUtils.getDeviceLanguage()
        if (isH5ReportShare) {
            setRightIcon(R.drawable.icon_share_data)
        }
        // Session values are appended only when the URL matches the configured server or the
        // second fixed address, so other sites never receive them.
        if (url != null && (isUrlOfServer(url, AppConfigCommon.serverUrl) || isUrlOfServer(
                url, "http://192.168.8.88:5173"
            ))
        ) {
            if (url.contains("?")) {
                url += "&"
            } else {
                url += "?"
            }
            val Local = Locale.getDefault().country
            val id = TimeZone.getDefault().id
            url = "${url}accountId=${accountId}&uid=${uid}&token=${token}&accessToken=${accessToken}&Accept-Language=${deviceLanguage}&Timezone=${id}&Local=${Local}&App-Version=${AppConfigCommon.appChannel}"
        }

        // Only the part before "?" is logged, so the appended session parameters stay out of the
        // log.
        LogHelper.log("url是:${url?.substringBefore("?")}")
        browserView?.apply {
            // 与 JS 交互
            jsInterface = JavaScriptInterface(this, this@WebBrowserActivity)
            addJavascriptInterface(jsInterface!!, "Android")
        }
        // History and form data are cleared first, so a back press cannot return to pages from an
        // earlier load in this view.
        browserView?.apply {
            clearHistory()
            clearFormData()
            setBrowserViewClient(ReceivedErrorClient())
            setBrowserChromeClient(ChromeClient(this))
            if (url != null) {
                // mUrl holds the final URL, including any appended parameters, and onRightClick
                // shares exactly that value.
                mUrl = url
                loadUrl(url)
            }
        }
    }

    override fun initView() {
        // Binds the browser view to this activity's lifecycle; pull-to-refresh is turned off, so
        // finishRefresh in onPageFinished has no visible effect.
        browserView?.apply { setLifecycleOwner(this@WebBrowserActivity) }
        refreshLayout?.setEnableRefresh(false)
    }

    override fun onDestroy() {
        browserView?.clearCache(true)
        super.onDestroy()
    }

    /**
     * The hardware back key steps back through page history first and falls back to the default
     * behaviour only when there is no history.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val browserView = browserView
        return if (browserView != null && keyCode == KeyEvent.KEYCODE_BACK && browserView.canGoBack()) {
            browserView.goBack()
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onLeftClick(titleBar: TitleBar?) {
        browserView?.apply {
            if (canGoBack()) {
                // On the food selection page the left button closes the activity even when there
                // is history to go back to.
                if(browserView?.url?.contains("/#/foodSelect") == true){
                    finish()
                }else{
                    goBack()
                }
            } else {
                finish()
            }
        }
    }

    /**
     * Only acts when the share flag was set at launch, and it shares mUrl rather than the page
     * currently shown.
     */
    override fun onRightClick(titleBar: TitleBar?) {
        if (isH5ReportShare) {
            if (NetworkChecker.isNetworkAvailable(this@WebBrowserActivity)) {
                openShortLink(mUrl)
            } else {
                toast(AppSettings.translate("WANG_LUO_YI_CHANG"))
            }
        }
    }

    var isH5ReportShare: Boolean = false


    private fun isUrlOfServer(url: String, serverUrl: String): Boolean {
        val server = Uri.parse(serverUrl)
        // When the server string has no parseable host, a plain prefix match is used instead, and
        // an empty server string never matches.
        if (server.host.isNullOrEmpty()) {
            return serverUrl.isNotEmpty() && url.startsWith(serverUrl)
        }
        val target = Uri.parse(url)
        return target.scheme.equals(server.scheme, ignoreCase = true) &&
                target.host.equals(server.host, ignoreCase = true) &&
                target.port == server.port
    }

    /**
     * Used as the retry action of the error layout, so it checks connectivity first and only
     * toasts when offline.
     */
    private fun reload() {
        if (NetworkChecker.isNetworkAvailable(getContext())) {
            browserView?.reload()
        } else {
            toast(AppSettings.translate("WANG_LUO_YI_CHANG"))
        }
    }

    /**
     * Updated from each page title received by ChromeClient.
     */
    var mTitle = ""

    var mUrl = ""


    /**
     * [WebView] 加载监听
     */
    internal inner class ReceivedErrorClient : WebBrowserView.BrowserViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            progressBar?.visibility = View.GONE
            refreshLayout?.finishRefresh()
            showComplete()
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            progressBar?.visibility = View.VISIBLE
        }

        /**
         * 加载错误监听
         */
        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            // The error layout is shown through the activity's post call rather than directly
            // inside the callback.
            this@WebBrowserActivity.post { showReloadError(this@WebBrowserActivity) }
        }

        private fun showReloadError(activity: WebBrowserActivity) {
            activity.showError(object : StatusLayout.OnRetryListener {
                override fun onRetry(layout: StatusLayout) {
                    activity.reload()
                }
            })
        }

        /**
         * A URL starting with the decoded Fitbit redirect is treated as the OAuth result. The code
         * is the text between the first "=" and the first "#", e.g. "<redirect>?code=abc123#_=_"
         * yields "abc123".
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            LogUtils.d("路径url" + url)
            val regex =
                URLDecoder.decode(FitbitAuth.redirectURLEncode, "UTF-8")
            if (url.startsWith(regex)) {
                val i = url.indexOf("=")
                val i2 = url.indexOf("#")
                if (i > 0 && i2 > 0) {
                    val code = url.substring(i + 1, i2)
                    LogUtils.d("Fitbit的授权信息:code=" + code)
                    //授权码
                    if (code.isNotEmpty()) {
                        AppSettings.setFitbitOpen(true)
                        AppSettings.fitbitCode = code
                        ToastUtils.show(AppSettings.translate("FITBIT_SHOU_QUAN_CHENG_GONG"))
                        // The success result code is set before finish, so the caller sees it in
                        // its activity result.
                        setResult(ResultCode.FITBIT_EMPOWER_SUCCESS.code)
                        finish()
                        return true
                    } else {
                        ToastUtils.show(AppSettings.translate("FITBIT_SHOU_QUAN_SHI_BAI"))
                        AppSettings.setFitbitOpen(false)
                        finish()
                    }
                } else {
                    // A redirect with no "=" or no "#" counts as a failed authorization, and
                    // loading is cancelled by returning true.
                    AppSettings.setFitbitOpen(false)
                    finish()
                    ToastUtils.show(AppSettings.translate("FITBIT_SHOU_QUAN_SHI_BAI"))
                    return true
                }
            }
            // Every other URL is handled by the base client.
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    internal inner class ChromeClient(view: WebBrowserView) : WebBrowserView.BrowserChromeClient(view) {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            progressBar?.progress = newProgress
        }

        /**
         * Null titles are ignored, so the title from the intent or the previous page stays in
         * place.
         */
        override fun onReceivedTitle(view: WebView, title: String?) {
            if (title == null) {
                return
            }
            setTitle(title)
            mTitle = title
        }

        /**
         * [WebChromeClient] 获取网页图标
         */
        override fun onReceivedIcon(view: WebView, icon: Bitmap?) {
            // The share icon is only re-applied after a non-null icon arrives and only when
            // sharing was requested.
            if (icon == null) {
                return
            }
            if (isH5ReportShare) {
                setRightIcon(R.drawable.icon_share_data)
            }
        }
    }

    companion object {
        const val INTENT_KEY_IN_URL: String = "url"
        const val INTENT_KEY_IN_TITLE: String = "title"

        /**
         * 是否需要分享
         */
        const val INTENT_KEY_IN_IS_SHARE: String = "is_share"

        /**
         * Each overload delegates to a named starter, and each starter silently does nothing for
         * an empty URL.
         */
        fun start(context: Context, url: String) = startWebBrowser(context, url)

        fun start(context: Context, title: String, url: String) = startWebBrowserWithTitle(context, title, url)

        fun start(context: Context, url: String, isH5ReportShare: Boolean) =
            startWebBrowserForShare(context, url, isH5ReportShare)

        fun startWebBrowser(context: Context, url: String) {
            if (TextUtils.isEmpty(url)) {
                return
            }
            val intent = Intent(context, WebBrowserActivity::class.java)
            intent.putExtra(INTENT_KEY_IN_URL, url)
            // When started from a non-activity context, such as an application or service,
            // NEW_TASK is required for startActivity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        fun startWebBrowserWithTitle(context: Context, title: String, url: String) {
            if (TextUtils.isEmpty(url)) {
                return
            }
            val intent = Intent(context, WebBrowserActivity::class.java)
            intent.putExtra(INTENT_KEY_IN_URL, url)
            intent.putExtra(INTENT_KEY_IN_TITLE, title)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        fun startWebBrowserForShare(context: Context, url: String, isH5ReportShare: Boolean) {
            if (TextUtils.isEmpty(url)) {
                return
            }
            val intent = Intent(context, WebBrowserActivity::class.java)
            intent.putExtra(INTENT_KEY_IN_URL, url)
            intent.putExtra(INTENT_KEY_IN_IS_SHARE, isH5ReportShare)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
