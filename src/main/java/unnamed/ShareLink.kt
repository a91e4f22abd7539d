package unnamed

import com.dornenex.mvpbase.api.XinmiaoShortLinkVo
import com.dornenex.mvpbase.model.XinmiaoShortLinkCallBackVo
import com.dornenex.mvpbase.ui.WebBrowserActivity
import com.dornenex.network.net.NetDataObserverImpl

/**
 * Requests a short link for the url and shares it as text under this activity's title once the
 * server returns it.
 */
fun WebBrowserActivity.openShortLink(url: String) {
    val apiManager = ApiProvider.getUserApi()
    apiManager.getShareShort(XinmiaoShortLinkVo(0, url)).subscribe(object : NetDataObserverImpl<XinmiaoShortLinkCallBackVo>() {
        override fun onResponse(xinmiaoShortLinkCallBackVo: XinmiaoShortLinkCallBackVo?, ignore: Int) {
            // With a null response or a null whole link nothing is opened, and no failure callback
            // is overridden here.
            xinmiaoShortLinkCallBackVo?.let { into ->
                into.wholeLink?.let { link ->
                    shareText(this@openShortLink, mTitle, link)
                }
            }
        }
    })
}
