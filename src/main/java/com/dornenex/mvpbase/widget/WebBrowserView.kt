package com.dornenex.mvpbase.widget

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The app's web view: JavaScript and DOM storage on, paused and resumed with the screen that
 * owns it ([setLifecycleOwner]) and destroyed with it. Pages load in the view itself; other
 * schemes (tel:, mailto:, market links) go to the app that handles them.
 */
@SuppressLint("SetJavaScriptEnabled")
class WebBrowserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr), LifecycleEventObserver {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
    }

    fun setLifecycleOwner(owner: LifecycleOwner) {
        // Without an owner, the view is never paused, resumed or destroyed here.
        owner.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_DESTROY -> {
                // Removed first, so no later event reaches the destroyed view.
                source.lifecycle.removeObserver(this)
                stopLoading()
                destroy()
            }
            else -> {}
        }
    }

    fun setBrowserViewClient(client: BrowserViewClient) {
        webViewClient = client
    }

    fun setBrowserChromeClient(client: BrowserChromeClient) {
        webChromeClient = client
    }

    open class BrowserViewClient : WebViewClient() {
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Lower-cased so that HTTP and Https match too. A url with no scheme gives null and
            // goes to the intent below.
            val scheme = Uri.parse(url).scheme?.lowercase()
            if (scheme == "http" || scheme == "https") {
                // Loaded in this view; true tells the WebView the url was handled here.
                view.loadUrl(url)
                return true
            }
            try {
                // The view's context need not be an activity, so the new-task flag is set.
                view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: ActivityNotFoundException) {
                // No app on the device takes this link: the page stays as it is.
            }
            // True in every case, so the WebView never tries to load a non-web scheme itself.
            return true
        }
    }

    /** Progress, title and icon of the pages of [webView]. */
    open class BrowserChromeClient(protected val webView: WebBrowserView) : WebChromeClient()
}
