/*
 * These tests cover family members, the profile and the account against the shared server. Each
 * test signs an account up and in, then drives the screens. The member list, opened through its
 * add dialog, leads to the profile form for a result, and member rows are deleted through a
 * long-press dialog. A profile opened from the Mine tab saves a new name, and a cropped avatar is
 * uploaded and saved. The account screen deletes the account. Checks look at the server's accounts
 * and stored objects, at UserInfoRepository on the phone, and at AppSettings. until(step) advances
 * the main clock in 20 ms steps while it waits.
 */
package com.dornenex.mine.ui

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.main.ui.HomeActivity
import com.dornenex.mine.R
import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.mvpbase.ui.camer.ImageCropActivity
import com.dornenex.standin.server.SharedServer
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.AppSettings
import unnamed.UserInfoActivityHelper
import unnamed.UserInfoRepository
import com.dornenex.standin.server.until
import com.dornenex.standin.server.signIn

/** A family member added through the member list and the profile form, then deleted; the main user's profile edited from the Mine tab; at the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class MemberManagerTest {

    // The list reloads 300 ms after the server's answer: the main clock moves on too.
    private val step = java.time.Duration.ofMillis(20)

    /**
     * The list is laid out again at each call, 1080 wide and up to 1920 tall, so rows added since
     * the last call get view holders.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** An account signed up at the stand-in server and signed in, its main user kept on the phone. */
    private fun signUp(email: String) {
        SharedServer.use()
        UserInfoActivity.setUserInfoVo(null) // a static of the process: another test's unfinished sign-up leaves its account there
        // signIn comes from the shared server's helpers. The Mine tab test below expects it to
        // leave a main user named Main.
        signIn(email)
    }

    @Test
    fun memberIsAddedAndDeleted() {
        signUp("family@example.com")

        val members = Robolectric.buildActivity(MemberManagerActivity::class.java).setup().get()
        members.findViewById<View>(R.id.mAddUserMemberTv)!!.performClick()
        // The first entry of the add dialog's menu opens the profile form for a result.
        ShadowDialog.getLatestDialog()!!.findViewById<RecyclerView>(com.dornenex.mvpbase.R.id.rv_menu_list)!!.row(0).performClick()
        val started = shadowOf(members).nextStartedActivityForResult
        // The form is built from the intent the list started, which carries the list's request.
        val form = Robolectric.buildActivity(UserInfoActivity::class.java, started.intent).setup().get()
        // The name is set on the form's object directly, without the name dialog.
        form.userInfo!!.userName = "Kid"
        form.findViewById<View>(R.id.mSaveUserInfoACB)!!.performClick()
        until(step) { form.isFinishing }
        // The form's result code is handed back to the list, which then reloads from the server.
        shadowOf(members).receiveResult(started.intent, shadowOf(form).resultCode, null)

        val list = members.findViewById<RecyclerView>(R.id.mUserManagerRV)!!
        // After the add there are 4 rows. Row 2 is the sub-users' header and row 3 the new member.
        assertEquals(4, list.adapter!!.itemCount)
        list.row(2).performClick() // the sub-users' header
        assertNull("a header opens no profile", shadowOf(members).nextStartedActivityForResult)
        // The member is found by name to get the uid that the wait after deleting checks.
        val kid = UserInfoRepository.instance.getCurrentAccountUsers()!!.first { it.userName == "Kid" }

        // A long press on the member's row asks to delete it, and the dialog's confirm button
        // deletes it.
        list.row(3).performLongClick()
        ShadowDialog.getLatestDialog()!!.findViewById<View>(com.dornenex.mvpbase.R.id.mCommonDialogConfirmACB)!!.performClick()
        // This waits until both the phone's repository and the reloaded list have dropped the
        // member, from 4 rows to 2.
        until(step) { UserInfoRepository.instance.getUserByUid(kid.uid) == null && list.adapter!!.itemCount == 2 }
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    fun nameEditedInTheProfileFromTheMineTabIsSavedAtTheServerAndOnThePhone() {
        signUp("profile@example.com")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        // Tab 1 is Mine.
        home.onNavigationItemSelected(1)
        val mine = home.pagerAdapter!!.getItem(1).requireView()
        mine.findViewById<View>(com.dornenex.main.R.id.mUserInfoLL)!!.performClick()
        // The Mine tab's user row opens the profile for a result.
        val started = shadowOf(home).nextStartedActivityForResult
        val profile = Robolectric.buildActivity(UserInfoActivity::class.java, started.intent).setup().get()
        // The name is the one the signIn helper gave the main user.
        assertEquals("Main", profile.userInfo!!.userName)

        profile.findViewById<View>(R.id.mUserNameEditSettingBar)!!.performClick()
        val input = ShadowDialog.getLatestDialog()!!
        input.findViewById<EditText>(com.dornenex.mvpbase.R.id.tv_input_message)!!.setText("Maria")
        input.findViewById<View>(com.dornenex.mvpbase.R.id.mCommonDialogConfirmACB)!!.performClick()
        profile.findViewById<View>(R.id.mSaveUserInfoACB)!!.performClick()
        until(step) { profile.isFinishing }

        // The server keeps each account's users as JSON objects, matched here by uid.
        val atServer = SharedServer.use().accounts[AppSettings.accountId]!!.users.first { it.get("uid").asString == AppSettings.uid }
        assertEquals("Maria", atServer.get("userName").asString)
        assertEquals("Maria", UserInfoRepository.instance.getUserByUid(AppSettings.uid)!!.userName)
        // Handing the profile's result to home must refresh the name shown on the Mine tab.
        shadowOf(home).receiveResult(started.intent, shadowOf(profile).resultCode, null)
        assertEquals("Maria", mine.findViewById<TextView>(com.dornenex.main.R.id.mMineUserNameACTV)!!.text.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the crop screen draws the picture
    fun croppedAvatarIsUploadedAndSavedWithTheProfile() {
        signUp("avatar@example.com")
        val edit = Intent(RuntimeEnvironment.getApplication(), UserInfoActivity::class.java)
            .putExtra("jumType", BaseActivity.Companion.JumType.UpdateUser.value) // as the Mine tab opens it
        val profile = Robolectric.buildActivity(UserInfoActivity::class.java, edit).setup().get()
        val picture = File(profile.cacheDir, "me.png").apply {
            // A 120 x 80 PNG is written to the screen's cache directory as the chosen picture.
            outputStream().use { Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        UserInfoActivityHelper.startImageCrop(profile, picture) // what the picture chooser's callback does
        val request = shadowOf(profile).nextStartedActivityForResult
        val crop = Robolectric.buildActivity(ImageCropActivity::class.java, request.intent).setup().get()
        // The crop result is handed back to the profile, which uploads the picture and then sets
        // avatarUrl to the uploaded address.
        shadowOf(profile).receiveResult(request.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        // This waits until avatarUrl is an http address, which means the upload has answered.
        until(step) { profile.avatarUrl?.startsWith("http") == true }

        // The stored object is found by the URL's last path segment. single() fails if no stored
        // key ends with it or if more than one does.
        val key = SharedServer.use().objects.keys.single { it.endsWith("/" + profile.avatarUrl!!.substringAfterLast("/")) }
        assertTrue(SharedServer.use().objects.getValue(key).isNotEmpty())
        profile.findViewById<View>(R.id.mSaveUserInfoACB)!!.performClick()
        until(step) { profile.isFinishing }
        val atServer = SharedServer.use().accounts[AppSettings.accountId]!!.users.first { it.get("uid").asString == AppSettings.uid }
        // Saving the profile sends the uploaded address as userHeadImage.
        assertEquals(profile.avatarUrl, atServer.get("userHeadImage").asString)
    }

    @Test
    fun deletedAccountIsGoneAtTheServerAndItsDataFromThePhone() {
        signUp("leaving@example.com")
        val accountId = AppSettings.accountId
        val uid = AppSettings.uid
        val screen = Robolectric.buildActivity(AccountManagerActivity::class.java).setup().get()
        // Deleting the account asks first, and the dialog's confirm button sends the request.
        screen.findViewById<View>(R.id.mLogOffAccountSettingBar)!!.performClick()
        ShadowDialog.getLatestDialog()!!.findViewById<View>(com.dornenex.mvpbase.R.id.mCommonDialogConfirmACB)!!.performClick()
        until(step) { shadowOf(screen).peekNextStartedActivity() != null }

        assertEquals(LoginOrRegisterGuideActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // The account is removed at the server, and its main user is removed from the phone's
        // repository.
        assertFalse(SharedServer.use().accounts.containsKey(accountId))
        assertNull(UserInfoRepository.instance.getUserByUid(uid))
        // The login flag is cleared and the guide is opened, as after a logout.
        assertFalse(AppSettings.isLogin)
    }
}
