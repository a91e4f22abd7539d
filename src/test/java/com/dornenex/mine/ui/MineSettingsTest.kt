/*
 * Drives the Mine tab's settings screens under Robolectric and checks what each change leaves in
 * AppSettings and on screen. GeneralSettingsActivity is opened with the FromMine jump type for the
 * weight-unit and language tests. In the log test, the About screen leads to LogsListActivity,
 * whose upload button sends a log to SharedServer. The terms screen hands its URL to the web
 * browser activity. Tests that touch AppSettings initialize MMKV first, tests that need the
 * backend call SharedServer.use before acting, and waits on background work go through until.
 */
package com.dornenex.mine.ui

import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.mine.R
import com.tencent.mmkv.MMKV
import com.dornenex.standin.server.SharedServer
import com.dornenex.standin.server.until
import com.dornenex.standin.server.signIn
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import unnamed.AppSettings

/** General settings from the Mine tab: a unit picked in the menu is kept and shown, a language picked is kept and the labels reload; the app log list of About. */
@RunWith(RobolectricTestRunner::class)
class MineSettingsTest {

    /**
     * Taps the row at position in a shown menu dialog. RecyclerView builds no view holders until
     * it is measured and laid out, so the list first gets a 1080 by 1920 pixel frame. Without that
     * frame, findViewHolderForAdapterPosition returns null and the !! throws.
     */
    private fun Dialog.pick(position: Int) {
        val list = findViewById<RecyclerView>(com.dornenex.mvpbase.R.id.rv_menu_list)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun weightUnitPickedInTheMenuIsKept() {
        // AppSettings keeps its values in MMKV, so MMKV must be initialized before the first read
        // or write; the store lives under the test application's files directory.
        MMKV.initialize(RuntimeEnvironment.getApplication().filesDir.absolutePath + "/mmkv") {}
        // Starting from kg makes the pick of position 1 a real change, to lb.
        AppSettings.setWeightUnit("kg")
        val intent = Intent(RuntimeEnvironment.getApplication(), GeneralSettingsActivity::class.java)
            .putExtra("jumType", GeneralSettingsActivity.Companion.JumType.FromMine.type)
        // setup runs create, start and resume, so the views exist before they are clicked.
        val screen = Robolectric.buildActivity(GeneralSettingsActivity::class.java, intent).setup().get()

        screen.findViewById<View>(R.id.mWeightUnitSettingBar)!!.performClick()
        // The click opens the unit menu as a dialog; position 1 in it is lb.
        ShadowDialog.getLatestDialog()!!.pick(1)

        // The unit is stored as its menu index, so lb reads back as 1.
        assertEquals(1, AppSettings.weightUnit)
        assertEquals("lb", screen.findViewById<com.dornenex.layout.widget.view.SettingBar>(R.id.mWeightUnitSettingBar)!!.getRightText().toString())
        // Opened with the FromMine jump type, the screen keeps its next button hidden.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.mNextShapeButton)!!.visibility)
    }

    @Test
    fun appLogIsListedAndSent() {
        val app = RuntimeEnvironment.getApplication()
        val server = SharedServer.use()
        // Sign-in comes before the screens open, so the upload is made for this account.
        signIn("logs@example.com")
        // The file goes under Log/AppLog in the files directory, which is where the list looks for
        // app logs.
        File(app.filesDir, "Log/AppLog").apply { mkdirs() }.resolve("app.log").writeText("started\n")
        // The server's log list also holds entries from earlier tests, so only entries from index
        // before onward belong to this one.
        val before = server.appLogs.size

        val about = Robolectric.buildActivity(AboutAppActivity::class.java).setup().get()
        about.findViewById<View>(R.id.mAppLogsSettingBar)!!.performClick()
        // The intent that About started is passed on, so LogsListActivity gets the same extras as
        // in the app.
        val logs = Robolectric.buildActivity(LogsListActivity::class.java, org.robolectric.Shadows.shadowOf(about).nextStartedActivity).setup().get()
        val list = logs.mLogsListRV!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("app.log", row.findViewById<android.widget.TextView>(R.id.mLogFileNameTV).text.toString())
        row.findViewById<View>(R.id.mUploadLogIV).performClick()
        // The upload finishes asynchronously, so until polls until the server holds a new entry.
        until { server.appLogs.size > before }

        // Index before is the first entry this test added.
        assertEquals("an app log is recorded as one", "app.log", server.appLogs[before].get("fileName").asString)
        // The uploaded name is recorded in logUploadNames as well, and this is waited for
        // separately since it need not be written at the same moment as the server entry.
        until { AppSettings.instance.logUploadNames.contains("app.log") }
    }

    @Test
    fun languagePickedIsKeptAndLabelsReload() {
        MMKV.initialize(RuntimeEnvironment.getApplication().filesDir.absolutePath + "/mmkv") {}
        SharedServer.use()
        val pack = AppSettings.instance.languageJson // the pack is also cached in memory: put both back for the tests after this one
        val code = AppSettings.instance.defaultLanguageCode
        // Starting in en makes picking row 0 a real change of language.
        AppSettings.setLanguageCode("en")
        val intent = Intent(RuntimeEnvironment.getApplication(), GeneralSettingsActivity::class.java)
            .putExtra("jumType", GeneralSettingsActivity.Companion.JumType.FromMine.type)
        val screen = Robolectric.buildActivity(GeneralSettingsActivity::class.java, intent).setup().get()

        screen.findViewById<View>(R.id.mLanguageSettingBar)!!.performClick()
        // The language list is a RecyclerView inside the screen rather than a dialog, laid out
        // here the same way pick does.
        val list = screen.findViewById<RecyclerView>(R.id.mChangeLanguageRV)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The list hides itself once the chosen language is applied; waiting on that tells the
        // test the labels have been reloaded.
        until { list.visibility == View.GONE }

        // Row 0 of the language list is zh.
        assertEquals("zh", AppSettings.instance.defaultLanguageCode)
        val weightBar = screen.findViewById<com.dornenex.layout.widget.view.SettingBar>(R.id.mWeightUnitSettingBar)!!
        // The weight bar's left label now comes from the zh pack.
        assertEquals("重量单位", weightBar.getLeftText().toString())
        assertEquals("中文(简体)", screen.findViewById<com.dornenex.layout.widget.view.SettingBar>(R.id.mLanguageSettingBar)!!.getRightText().toString())
        // The saved pack and code are put back last, after the assertions, so later tests see them
        // again.
        AppSettings.instance.languageJson = pack
        AppSettings.setLanguageCode(code)
    }

    @Test
    fun termsRowOpensTheTermsPageInTheAppsBrowser() {
        MMKV.initialize(RuntimeEnvironment.getApplication().filesDir.absolutePath + "/mmkv") {}
        val server = SharedServer.use()
        val screen = Robolectric.buildActivity(TermsPolicyManagerActivity::class.java).setup().get()
        until { AppSettings.userTermsUrl.startsWith(server.baseUrl) } // the agreements, fetched as the screen opens
        screen.findViewById<View>(R.id.mUserUseTermSettingBar)!!.performClick()
        val page = org.robolectric.Shadows.shadowOf(screen).nextStartedActivity!!
        // The browser activity is compared by class name as a string.
        assertEquals("com.dornenex.mvpbase.ui.WebBrowserActivity", page.component!!.className)
        assertEquals(AppSettings.userTermsUrl, page.getStringExtra("url"))
        // Reading the URL fetches the page from the server, showing the passed URL serves the
        // terms text.
        assertTrue(java.net.URL(page.getStringExtra("url")).readText().contains("Terms of use"))
    }
}
