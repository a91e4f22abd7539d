/*
 * These tests walk account flows against the shared server. They cover sign-up from the licence
 * through settings and profile to home, logout and sign-in, a wrong password, Google sign-in with
 * a cancel, and visitor mode. Screens are chained by next(), which pops the intent the last screen
 * started and builds the screen it names. Asynchronous server answers are awaited with until on
 * the started-activity queue or on a toast. State shared between steps lives in AppSettings, the
 * user repository and the server's accounts.
 */
package com.dornenex.mine.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.dornenex.mine.R
import com.dornenex.standin.server.SharedServer
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import unnamed.AppSettings
import unnamed.DatabaseManager
import unnamed.ToastUtils
import unnamed.UserInfoRepository
import com.dornenex.standin.server.until

/** Sign-up, sign-in and a wrong password, through the licence and login screens against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class AccountJourneyTest {

    /**
     * JUnit builds a new instance for each test method, so this initialiser runs before every
     * test.
     */
    private val server = SharedServer.use()
    /**
     * This is compared against the started intent's component class name, a string.
     */
    private val HOME = "com.dornenex.main.ui.HomeActivity"

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication().filesDir.absolutePath + "/mmkv") {}
        ToastUtils.init(RuntimeEnvironment.getApplication())
        // MMKV, the toast helper and the database are set up before any screen is built, since the
        // screens use them on creation.
        DatabaseManager.init(RuntimeEnvironment.getApplication())
    }

    /**
     * The text is set directly. No key events or IME input take part.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)
    // performClick fires on a disabled view too: a user can only tap an enabled one
    private fun Activity.tap(id: Int) = findViewById<View>(id)!!.also { assertTrue("enabled", it.isEnabled) }.performClick()

    /** Names the profile through its nickname dialog, as a user does. */
    private fun UserInfoActivity.name(name: String) {
        // Tapping the name bar opens an input dialog, which is then the latest dialog shown.
        tap(R.id.mUserNameEditSettingBar)
        val input = ShadowDialog.getLatestDialog()!!
        input.findViewById<EditText>(com.dornenex.mvpbase.R.id.tv_input_message)!!.setText(name)
        // Confirming the dialog applies the typed name to the profile. The profile is not saved
        // until its own save button is tapped.
        input.findViewById<View>(com.dornenex.mvpbase.R.id.mCommonDialogConfirmACB)!!.performClick()
    }

    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // This consumes the pending start. It throws if the activity started nothing, and it fails
        // the test if the activity started a different screen.
        val started = shadowOf(from).nextStartedActivity!!
        assertEquals(type.name, started.component!!.className)
        // The screen is built from the started intent itself, so the extras the earlier screen set
        // are kept.
        return Robolectric.buildActivity(type, started).setup().get()
    }

    /**
     * This only submits the form. Callers wait for the screen it leads to.
     */
    private fun login(email: String, password: String): UserLoginActivity {
        val screen = Robolectric.buildActivity(UserLoginActivity::class.java).setup().get()
        screen.type(R.id.mEnterEmailSET, email)
        screen.type(R.id.mLoginPasswordPET, password)
        screen.tap(R.id.mLoginCommitShapeButton)
        return screen
    }

    @Test
    fun signUpFromTheLicenceThenSignIn() {
        val licence = Robolectric.buildActivity(UserLicenseActivity::class.java).setup().get()
        // Until the box is checked, Next is disabled, and tap would fail its enabled check.
        assertFalse("Next waits for the user licence's box", licence.findViewById<View>(R.id.mNextAppCompatButton)!!.isEnabled)
        licence.findViewById<android.widget.CompoundButton>(R.id.mIsAgreeUserLicenseCB)!!.isChecked = true
        licence.tap(R.id.mNextAppCompatButton)
        assertTrue(AppSettings.isAgreeUseAgreement)

        val register = next(licence, UserLoginActivity::class.java)
        // Coming from the licence, the login screen opens in its register mode.
        assertEquals(View.VISIBLE, register.findViewById<View>(R.id.mUserRegisterModeLL)!!.visibility)
        register.type(R.id.mRegisterEnterEmailSET, "new@example.com")
        register.type(R.id.mRegisterPasswordPET, "secret1")
        register.tap(R.id.mRegisterCommitShapeButton)
        // peek leaves the intent in the queue, so next() can still pop and check it.
        until { shadowOf(register).peekNextStartedActivity() != null }

        // A new account has no profile yet: its settings come first, then the profile form.
        val settings = next(register, GeneralSettingsActivity::class.java)
        settings.tap(R.id.mNextShapeButton)
        val profile = next(settings, UserInfoActivity::class.java)
        profile.name("Nina")
        profile.tap(R.id.mSaveUserInfoACB)
        until { shadowOf(profile).peekNextStartedActivity() != null }
        // Saving the new profile leads to the home screen.
        assertEquals(HOME, shadowOf(profile).nextStartedActivity.component!!.className)

        // Logged out through the account screen, which leads to the guide; the same e-mail and
        // password then sign in straight to the home screen.
        val account = Robolectric.buildActivity(AccountManagerActivity::class.java).setup().get()
        account.tap(R.id.mLogoutSTV)
        // Logout asks first. Only the dialog's confirm button logs out.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.mCommonDialogConfirmACB)!!.performClick()
        until { shadowOf(account).peekNextStartedActivity() != null }
        assertEquals(LoginOrRegisterGuideActivity::class.java.name, shadowOf(account).nextStartedActivity.component!!.className)
        // Logging out clears the login flag, which the sign-in below sets again.
        assertFalse(AppSettings.isLogin)
        val login = login("new@example.com", "secret1")
        until { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(HOME, shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(AppSettings.isLogin)
    }

    @Test
    fun wrongPasswordIsShownAsTheAppWordsIt() {
        // The isRegisterMode extra opens the register mode directly, as the licence screen would.
        val register = Robolectric.buildActivity(UserLoginActivity::class.java, Intent().putExtra("isRegisterMode", true)).setup().get()
        register.type(R.id.mRegisterEnterEmailSET, "bob@example.com")
        register.type(R.id.mRegisterPasswordPET, "right-one")
        register.tap(R.id.mRegisterCommitShapeButton)
        until { shadowOf(register).peekNextStartedActivity() != null }
        // The registration's started screen is popped, so it cannot be taken for a start by the
        // login screen in the final check.
        shadowOf(register).nextStartedActivity

        val screen = login("bob@example.com", "wrong-one")
        // Waits for this toast by its text: a splash screen of an earlier test may still toast its translation fetch.
        until { ShadowToast.showedToast(AppSettings.translate("MI_MA_CUO_WU")) }
        assertTrue(ShadowToast.showedToast(AppSettings.translate("MI_MA_CUO_WU")))
        // A wrong password keeps the user on the login screen.
        assertEquals(null, shadowOf(screen).peekNextStartedActivity())
    }

    @Test
    fun googleSignInLogsInAtTheServerAndCancelDoesNothing() {
        val screen = Robolectric.buildActivity(UserLoginActivity::class.java).setup().get()

        // With no account set, the sign-in returns a cancel below.
        GoogleSignIn.account = null
        screen.tap(R.id.mGoogleLoginSRL)
        var signIn = shadowOf(screen).nextStartedActivityForResult
        // Reading the action pops the plain started-activity queue as well, so it holds nothing
        // from this tap.
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, shadowOf(screen).nextStartedActivity.action)
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_CANCELED, Intent())
        // A cancelled sign-in starts nothing.
        assertEquals(null, shadowOf(screen).peekNextStartedActivity())

        GoogleSignIn.account = GoogleSignInAccount("gina@example.com", "id-token-1", "Gina")
        screen.tap(R.id.mGoogleLoginSRL)
        signIn = shadowOf(screen).nextStartedActivityForResult
        // The matching entry in the plain queue is popped, so the peek below sees only what the
        // login answer starts.
        shadowOf(screen).nextStartedActivity
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK, Intent())
        until { shadowOf(screen).peekNextStartedActivity() != null }
        // The account's e-mail is stored as "google:" followed by the ID token.
        assertEquals("google:id-token-1", AppSettings.email)
        // A new Google account goes to the settings screen first, as a new e-mail sign-up does.
        assertEquals(GeneralSettingsActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun visitorAgreesToTheTreatyAndEntersTheAppWithALocalUserOnly() {
        // The login screen's callback for "no visitor kept on this phone" (nothing in the screen calls it yet).
        val login = Robolectric.buildActivity(UserLoginActivity::class.java).setup().get()
        // A null visitor turns visitor mode on and starts the treaty screen.
        login.getVisitorUserInfoSuccess(null)
        assertTrue(VisitorModeTreatyActivity.getVisitorMode())
        val treaty = next(login, VisitorModeTreatyActivity::class.java)
        treaty.findViewById<android.widget.CompoundButton>(R.id.mIsReadTouristModePolicyCB)!!.isChecked = true
        treaty.tap(R.id.mCommitReadShapeButton)
        // Agreeing to the treaty is stored in AppSettings.
        assertTrue(AppSettings.isAgreeTouristUseAgreement)

        val profile = next(treaty, UserInfoActivity::class.java)
        profile.name("Guest")
        profile.tap(R.id.mSaveUserInfoACB)
        val home = shadowOf(profile).nextStartedActivity!!
        assertEquals(HOME, home.component!!.className)
        val guest = UserInfoRepository.instance.getUserByUid(AppSettings.uid)!!
        // The guest is its own main user, so its uid and mainUid are equal.
        assertEquals("Guest" to AppSettings.uid, guest.userName to AppSettings.mainUid)
        // The guest is logged in without an account id, and no server account carries its e-mail.
        assertTrue(AppSettings.isLogin && AppSettings.isAccountIdEmpty && server.accounts.values.none { it.email == guest.email })
        // Saving the profile turns the treaty screen's visitor flag off again. From then on,
        // AppSettings reports visitor mode.
        assertFalse(VisitorModeTreatyActivity.getVisitorMode())

        Robolectric.buildActivity(com.dornenex.main.ui.HomeActivity::class.java, home).setup()
        // The home screen built from the saved profile's intent sees the app in visitor mode.
        assertTrue(AppSettings.isVisitorMode())
    }
}
