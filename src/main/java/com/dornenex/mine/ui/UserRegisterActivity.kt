/*
 * Registers a new account from an email and a password. On commit, onClick checks the password
 * length and builds a UserInfo with a hashed password and a random uid. It then passes that to
 * UserRegisterPresenter.registerUser2. The presenter answers through the UserRegisterView
 * callbacks, which navigate on success or show error tips. The commit button is enabled only while
 * both inputs have text. Soft keyboard open and close events animate the scrolling body.
 */
package com.dornenex.mine.ui

import android.text.InputFilter
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.layout.widget.shape.view.ShapeEditText
import com.dornenex.layout.widget.view.PasswordEditText
import com.dornenex.mine.R
import com.dornenex.mvpbase.model.UserInfoVo
import com.dornenex.mvpbase.ui.BaseActivityWithPresenter
import com.dornenex.toolsutils.log.LogUtils
import com.dornenex.xin.db.bean.UserInfo
import java.util.UUID
import unnamed.ActivityBootstrap
import unnamed.AppSettings
import unnamed.Md5Hasher
import unnamed.SoftKeyboardHelper
import unnamed.ToastUtils
import unnamed.UserRegisterPresenter
import unnamed.UserRegisterView
import unnamed.ValidationBuilder

public class UserRegisterActivity:
    BaseActivityWithPresenter<UserRegisterPresenter, UserRegisterView>(),
    UserRegisterView,
    SoftKeyboardHelper.Listener {
    private val mRegisterEnterEmailSET
            by lazy { findViewById<ShapeEditText>(R.id.mRegisterEnterEmailSET) }
    private val mRegisterPasswordPET
            by lazy { findViewById<PasswordEditText>(R.id.mRegisterPasswordPET) }
    private val mRemindPasswordTipsTV
            by lazy { findViewById<AppCompatTextView>(R.id.mRemindPasswordTipsTV) }
    private val mRegisterCommitShapeButton
            by lazy { findViewById<ShapeButton>(R.id.mRegisterCommitShapeButton) }
    private val mRegisterBodyLayoutNSV
            by lazy { findViewById<NestedScrollView>(R.id.mRegisterBodyLayoutNSV) }

    /**
     * The base class calls this factory to build the presenter, passing this activity as its view.
     */
    override fun getCreatePresenter(): () -> UserRegisterPresenter
        = { UserRegisterPresenter(this) }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_register_layout
    }

    override fun gotoHomeActivity() {
        ActivityBootstrap.launchMain(this, false, null)
    }

    /**
     * Only status 1 continues. In that case the user info is stored on UserInfoActivity first,
     * then GeneralSettingsActivity opens with the FromRegister type. Any other status does
     * nothing.
     */
    override fun gotoUserInfoActivity(userInfo: UserInfoVo) {
        if (userInfo.status == 1) {
            UserInfoActivity.setUserInfoVo(userInfo)
            GeneralSettingsActivity.start(
                context, GeneralSettingsActivity.Companion.JumType.FromRegister.type)
        }
    }


    /**
     * Error codes from the presenter go to the base class tip handler.
     */
    override fun handleErrorCode(code: Int) {
        handleErrorCodeTips(code)
    }

    override fun initData() {
        // The keyboard listener is bound 500 ms after initData runs, so keyboard events before
        // then are not seen.
        postDelayed(Runnable {
            SoftKeyboardHelper.bind(this).addListener(this)
        }, 500)
    }

    override fun initView() {
        val stringResources = AppSettings
        setBigTitle(stringResources.getString("ZHU_CE"))
        mRegisterEnterEmailSET?.setHint(stringResources
            .getString("YOU_XIANG"))
        mRegisterPasswordPET?.setHint(stringResources
            .getString("MI_MA"))
        mRemindPasswordTipsTV?.setText(stringResources
            .getString("NIN_DE_MI_MA"))
        mRegisterCommitShapeButton?.setText(stringResources
            .getString("LI_JI_ZHU_CE"))

        setOnClickListener(mRegisterCommitShapeButton)

        // The commit button is only enabled while both inputs are filled
        mRegisterCommitShapeButton?.let {
            ValidationBuilder.createBuilder(this)
                .addTextView(mRegisterEnterEmailSET)
                .addTextView(mRegisterPasswordPET)
                .withView(it).build()
        }

        // Capping input at 16 characters together with the 6-character minimum in onClick limits
        // accepted passwords to 6 to 16 characters.
        mRegisterPasswordPET?.addFilters(InputFilter.LengthFilter(16))
    }

    override fun onClick(view: View) {
        if (view == mRegisterCommitShapeButton) {
            val email = mRegisterEnterEmailSET?.text.toString()
            val password = mRegisterPasswordPET?.text.toString()
            val userInfo = UserInfo()
            // A password that is too short shows the tip instead of registering, e.g. "abc12" (5)
            // shows the toast while "abc123" (6) is sent.
            if (password.length > 0 && password.length >= 6) {
                userInfo.email = email
                // The constant suffix is added before hashing, so the stored password is the hex
                // MD5 of password plus suffix. The plain text is never stored.
                userInfo.password = Md5Hasher.md5Hex(
                    password + "YOUR_PASSWORD_SALT")
                // Each commit tap generates a new UUID, so repeated taps send different uids.
                userInfo.uid = UUID.randomUUID().toString()
                LogUtils.d("uid名称:" + userInfo.uid)
                presenter.registerUser2(userInfo)
            } else {
                ToastUtils.show(AppSettings
                    .getString("NIN_DE_MI_MA"))
            }
        }
    }

    /**
     * Closing the keyboard reverses the entry animation on the body.
     */
    override fun onSoftKeyboardClosed() {
        // 软件盘关闭
        showStopEnterEditAnima(mRegisterBodyLayoutNSV)
    }

    /**
     * The keyboard height is not used, and the animation gets only the body and the commit button.
     */
    override fun onSoftKeyboardOpened(keyboardHeight: Int) {
        // 软件盘弹起
        showEnterEditAnima(mRegisterBodyLayoutNSV, mRegisterCommitShapeButton)
    }


}
