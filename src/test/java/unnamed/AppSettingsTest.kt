/*
 * Checks that AppSettings values persist in MMKV across a fresh initialisation, and how translate
 * falls back when there is no language pack. Before each test, MMKV is initialized in the
 * application's files folder, the default store is cleared and the language JSON cache is emptied,
 * so no earlier value leaks in.
 */
package unnamed

import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {
    private val dir = RuntimeEnvironment.getApplication().filesDir.absolutePath + "/mmkv"

    @Before
    fun setUp() {
        MMKV.initialize(dir) {}
        MMKV.defaultMMKV().clearAll()
        AppSettings.setLanguageJsonCache("")
    }

    @Test
    fun settingsSurviveANewRead() {
        // With an empty store, the language code defaults to "da".
        assertEquals("da", AppSettings.defaultLanguageCode)
        AppSettings.uid = "u7"
        AppSettings.isLogin = true
        AppSettings.setWeightUnit("lb")
        AppSettings.setLanguageCode("en")

        MMKV.initialize(dir) {} // a new process reads the stored file again

        assertEquals("u7", AppSettings.uid)
        assertTrue(AppSettings.isLogin)
        assertEquals("lb", AppSettings.getWeightUnitLabel())
        assertEquals("en", AppSettings.defaultLanguageCode)
    }

    @Test
    fun translateWithAndWithoutPack() {
        // Without a language pack, translate returns the key unchanged.
        assertEquals("TUI_CHU", AppSettings.translate("TUI_CHU"))

        // With a one-entry pack, the key in the pack resolves to its value, while a key missing
        // from the pack still comes back as itself.
        AppSettings.languageJson = """{"TUI_CHU":"Exit"}"""
        assertEquals("Exit", StringResources.getString("TUI_CHU"))
        assertEquals("WO", AppSettings.translate("WO"))
    }
}
