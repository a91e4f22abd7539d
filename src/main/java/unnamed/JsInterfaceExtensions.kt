/*
 * openLink reads title and url from the JSON and opens a web page, returning quietly when
 * appActivity is null. getTempIds returns tempIdList itself, not a copy.
 */
package unnamed

import com.google.gson.JsonObject
import com.dornenex.mvpbase.js.JavaScriptInterface

fun JavaScriptInterface.openLink(jsonObject: JsonObject) {
    val title = jsonObject["title"].asString
    val url = jsonObject["url"].asString
    val activity = this.appActivity ?: return
    ActivityBootstrap.openWebPage(activity, title, url)


}

fun JavaScriptInterface.getTempIds(): List<String> {
    return tempIdList
}

fun JavaScriptInterface.clearTempIds() {
    tempIdList.clear()
}
