/*
 * Runs the combined login and registration screen, keeping both forms in one layout and showing
 * one container at a time. Email login goes straight to the presenter. Registration first builds a
 * UserInfo with a hashed password and a random uid. Google sign-in comes back through
 * onActivityResult and is finished by a ThirdLoginObserver. Presenter outcomes return through the
 * UserLoginView callbacks, which open home, the user-info setup, the register screen or the
 * visitor flow.
 */
package com.dornenex.mine.ui

import android.content.Intent
import android.text.InputFilter
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import com.gyf.immersionbar.ImmersionBar
import com.dornenex.layout.widget.shape.layout.ShapeRelativeLayout
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.layout.widget.shape.view.ShapeEditText
import com.dornenex.layout.widget.shape.view.ShapeTextView
import com.dornenex.layout.widget.view.PasswordEditText
import com.dornenex.mine.R
import com.dornenex.mvpbase.api.ThirdLoginVo
import com.dornenex.mvpbase.basedialog.BaseDialog
import com.dornenex.mvpbase.basedialog.dialog.MenuDialog
import com.dornenex.mvpbase.model.UserInfoVo
import com.dornenex.mvpbase.ui.BaseActivityWithPresenter
import com.dornenex.toolsutils.AppConfigCommon
import com.dornenex.toolsutils.log.LogUtils
import com.dornenex.xin.db.bean.UserInfo
import java.util.UUID
import unnamed.ApiProvider
import unnamed.AppSettings
import unnamed.GoogleSignInHelper
import unnamed.LogHelper
import unnamed.Md5Hasher
import unnamed.SoftKeyboardHelper
import unnamed.ToastUtils
import unnamed.UserLoginPresenter
import unnamed.UserLoginView
import unnamed.ValidationBuilder
import unnamed.openHome

class UserLoginActivity : BaseActivityWithPresenter<UserLoginPresenter, UserLoginView>(),
    UserLoginView,
    SoftKeyboardHelper.Listener {
    /**
     * Set once in initData from the launch extras; the tab clicks in onClick change only the
     * views, not this flag.
     */
    private var isRegisterMode = false
    /**
     * Every view is looked up on first access and typed nullable, so each use goes through a safe
     * call.
     */
    private val mLoginTipsTV: ShapeTextView? by lazy { findViewById(R.id.mLoginTipsTV) }
    private val mRegisterUserTV: ShapeTextView? by lazy { findViewById(R.id.mRegisterUserTV) }
    private val mEnterEmailSET: ShapeEditText? by lazy { findViewById(R.id.mEnterEmailSET) }
    private val mLoginPasswordPET: PasswordEditText? by lazy { findViewById(R.id.mLoginPasswordPET) }
    private val mIsSavePasswordCB: AppCompatCheckBox? by lazy { findViewById(R.id.mIsSavePasswordCB) }
    private val mSavePasswordTipsTV: TextView? by lazy { findViewById(R.id.mSavePasswordTipsTV) }
    private val mLoginCommitShapeButton: ShapeButton? by lazy { findViewById(R.id.mLoginCommitShapeButton) }
    private val mForgotPasswordShapeButton: TextView? by lazy { findViewById(R.id.mForgotPasswordShapeButton) }
    private val mGoogleLoginSRL: ShapeRelativeLayout? by lazy { findViewById(R.id.mGoogleLoginSRL) }
    private val mGoogleLoginSTV: ShapeTextView? by lazy { findViewById(R.id.mGoogleLoginSTV) }
    private val mSwitchServerTV: TextView? by lazy { findViewById(R.id.mSwitchServerTV) }
    private val mUserLoginModeLL: LinearLayout? by lazy { findViewById(R.id.mUserLoginModeLL) }
    private val mUserRegisterModeLL: LinearLayout? by lazy { findViewById(R.id.mUserRegisterModeLL) }

    private val mRegisterEnterEmailSET: ShapeEditText? by lazy { findViewById(R.id.mRegisterEnterEmailSET) }
    private val mRegisterPasswordPET: PasswordEditText? by lazy { findViewById(R.id.mRegisterPasswordPET) }
    private val mRemindPasswordTipsTV: AppCompatTextView? by lazy { findViewById(R.id.mRemindPasswordTipsTV) }
    private val mRegisterCommitShapeButton: ShapeButton? by lazy { findViewById(R.id.mRegisterCommitShapeButton) }

    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig()
            .titleBar(titleBar)
    }

    /**
     * Returns a factory rather than an instance, so the presenter is built only when the lambda is
     * called, with this activity as its view.
     */
    override fun getCreatePresenter(): () -> UserLoginPresenter {
        return { UserLoginPresenter(this) }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_login_layout
    }

    //启动游客页面
    override fun getVisitorUserInfoSuccess(userInfoForEmail: UserInfo?) {
        // Visitor mode is switched on before either screen starts, and this activity stays open in
        // that branch. A stored record instead goes straight home and finishes this screen.
        if (userInfoForEmail == null) { //本地无用游客模式的记录
            VisitorModeTreatyActivity.setVisitorMode(true)
            if (AppSettings.isAgreeTouristUseAgreement) {
                //接受过游客模式协议
                startActivity( com.dornenex.mine.ui.UserInfoActivity::class.java)
            } else {
                //没有接受游客模式协议
                startActivity(VisitorModeTreatyActivity::class.java)
            }
        } else {
            openHome()
            finish()
        }
    }

    /**
     * Unlike gotoHomeActivity, this also sets AppSettings.load and finishes the login screen.
     */
    override fun goHomeActivity() {
        AppSettings.load = true
        openHome()
        finish()
    }

    override fun gotoHomeActivity() {
        openHome()
    }

    /**
     * The user info is handed over through UserInfoActivity.setUserInfoVo before
     * GeneralSettingsActivity opens with the FromRegister type; this screen is not finished.
     */
    override fun gotoUserInfoActivity(userInfo: UserInfoVo?) {
        com.dornenex.mine.ui.UserInfoActivity.setUserInfoVo(userInfo)
        com.dornenex.mine.ui.GeneralSettingsActivity.start(
            context, com.dornenex.mine.ui.GeneralSettingsActivity.Companion.JumType.FromRegister
                .type
        )
    }


    override fun userNoRegister() {
        startActivity(UserRegisterActivity::class.java)
    }


    override fun handleErrorCode(code: Int) {
        handleErrorCodeTips(code)
    }


    /**
     * Localises the registration form and registers its email and password fields with a
     * ValidationBuilder bound to the register button.
     */
    override fun initData() {
        mRegisterEnterEmailSET?.setHint(AppSettings.translate("YOU_XIANG"))
        mRegisterPasswordPET?.setHint(AppSettings.translate("MI_MA"))
        mRemindPasswordTipsTV?.text = AppSettings.translate("NIN_DE_MI_MA")
        mRegisterCommitShapeButton?.text = AppSettings.translate("LI_JI_ZHU_CE")
        mRegisterCommitShapeButton?.let {
            ValidationBuilder.createBuilder(this)
                .addTextView(mRegisterEnterEmailSET)
                .addTextView(mRegisterPasswordPET)
                .withView(it)
                .build()
        }
        // With the 6-character minimum checked in onClick, an accepted registration password is 6
        // to 16 characters long.
        mRegisterPasswordPET?.addFilters(InputFilter.LengthFilter(16))

        // The two branches here match the tab branches in onClick, so a change to one tab layout
        // must be made in both places.
        isRegisterMode = getBoolean("isRegisterMode")
        if (isRegisterMode) {
            mRegisterUserTV?.isSelected = true
            mLoginTipsTV?.isSelected = false
            mUserRegisterModeLL?.visibility = View.VISIBLE
            mUserLoginModeLL?.visibility = View.GONE
        } else {
            mRegisterUserTV?.isSelected = false
            mLoginTipsTV?.isSelected = true
            mUserRegisterModeLL?.visibility = View.GONE
            mUserLoginModeLL?.visibility = View.VISIBLE
        }
        //500毫秒后开始键盘监听
        postDelayed({
            SoftKeyboardHelper.bind(this)
                .addListener(this)
        }, 500)



    }


    /**
     * One listener serves all seven views. onClick tells them apart by reference, so a view added
     * here needs a matching branch there.
     */
    override fun initView() {
        setOnClickListener(  *arrayOf(mLoginCommitShapeButton, mForgotPasswordShapeButton, mGoogleLoginSRL, mSwitchServerTV, mRegisterUserTV, mLoginTipsTV, mRegisterCommitShapeButton))
        mLoginCommitShapeButton?.let {
            ValidationBuilder.createBuilder(this)
                .addTextView(mEnterEmailSET)
                .addTextView(mLoginPasswordPET)
                .withView(it)
                .build()
        }
        // The checkbox starts from the stored preference and writes each change back. onResume
        // reads that same value to decide whether to prefill the credentials.
        mIsSavePasswordCB?.isChecked = AppSettings.isSavePassword
        mIsSavePasswordCB
            ?.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                AppSettings.isSavePassword = (
                    isChecked
                )
                ToastUtils.debug("保存是否记住密码:$isChecked")
            }

        mLoginTipsTV?.text = AppSettings.translate("DENG_LU")
        mRegisterUserTV?.text = AppSettings.translate("ZHU_CE")
        mEnterEmailSET?.hint = AppSettings.translate("YOU_XIANG")
        mLoginPasswordPET?.hint = AppSettings.translate("MI_MA")
        mSavePasswordTipsTV?.text = AppSettings.translate("JI_ZHU_MI_MA")
        mLoginCommitShapeButton?.text = AppSettings.translate("DENG_LU")
        mForgotPasswordShapeButton?.text = AppSettings.translate("WANG_JI_MI_MA") + "?"
        mGoogleLoginSTV?.text = AppSettings.translate("Continue_with_Google")
        //是否打开切换服务器功能
        if (AppConfigCommon.isAutoBaseUrl) {
            mSwitchServerTV?.visibility = View.VISIBLE
        } else {
            mSwitchServerTV?.visibility = View.GONE
        }
        // serverHost 0 shows the test-server label and any other value the production one. The
        // switch dialog in onClick writes list position 0 for its first entry and 1 for its
        // second.
        mSwitchServerTV?.text =
            if (AppSettings.serverHost == 0) "当前测试服务器 切换服务器->" else "当前正式服务器 切换服务器->"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // The base handling runs first, for every result, including the ones ignored below.
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 9001 with a non-null Intent reaches handleGoogleLoginEvent; any other
        // result is dropped here.
        if (requestCode == 9001) {
            if (data != null) {
                handleGoogleLoginEvent(data)
            }
        }

    }


    /**
     * The helper parses the Intent and calls back with an account. Only when the account and
     * account.m0() are both non-null is that value wrapped in ThirdLoginVo and sent to
     * thirdPartyLogin, whose reply goes to ThirdLoginObserver. Otherwise the flow stops after the
     * log line.
     */
    private fun handleGoogleLoginEvent(data: Intent) {
        GoogleSignInHelper.handleSignInResult(data) { account ->
            LogHelper.tag("Google 登录")
                .log(account.toString())
            if (account != null) {
                account.m0()?.let {
                    ApiProvider.getUserApi().thirdPartyLogin(ThirdLoginVo(it))
                        .subscribe(ThirdLoginObserver(this))
                }
            }
        }

    }


    override fun onClick(view: View) {
        if (view === mLoginCommitShapeButton) {
            // If a field were null, the safe call gives null and toString turns it into the text
            // "null", which is what the presenter would receive.
            presenter.login(mEnterEmailSET?.text.toString(), mLoginPasswordPET?.text.toString())
        } else if (view === mForgotPasswordShapeButton) { //邮箱忘记密码
            ForgotPasswordActivity.launch(
                context, ForgotPasswordActivity.Companion.JumType.ForgotPassword
                    .value
            )
        } else if (view === mGoogleLoginSRL) { //谷歌登录
            GoogleSignInHelper.startSignIn(this)
        } else if (view === mRegisterUserTV) {
            // Only selection state and visibility change here; isRegisterMode keeps the value
            // loaded in initData.
            mRegisterUserTV?.isSelected = true
            mLoginTipsTV?.isSelected = false
            mUserRegisterModeLL?.visibility = View.VISIBLE
            mUserLoginModeLL?.visibility = View.GONE
        } else if (view === mLoginTipsTV) {
            mRegisterUserTV?.isSelected = false
            mLoginTipsTV?.isSelected = true
            mUserRegisterModeLL?.visibility = View.GONE
            mUserLoginModeLL?.visibility = View.VISIBLE
        } else if (view === mRegisterCommitShapeButton) {
            //去注册邮箱

            val email = mRegisterEnterEmailSET?.text.toString()
            val password = mRegisterPasswordPET?.text.toString()
            val regsterUserInfo = UserInfo()
            // Only the password length is checked. For example, "abc12" (5 characters) shows the
            // password hint toast, while "abc123" passes; the email is forwarded unchecked.
            if (password.isNotEmpty() && password.length >= 6) {
                regsterUserInfo.setEmail(email)
                // The stored password is the MD5 hex of the typed password with a fixed suffix
                // appended, so the plain text is never put into the UserInfo.
                regsterUserInfo.setPassword(
                    Md5Hasher.md5Hex(
                        password + "YOUR_PASSWORD_SALT"
                    )
                )
                // Each tap generates a fresh random UUID, so retrying a registration sends a
                // different uid each time.
                regsterUserInfo.setUid(UUID.randomUUID().toString())
                LogUtils.d("uid名称:" + regsterUserInfo.getUid())
                presenter.register(regsterUserInfo)
            } else {
                ToastUtils.show(AppSettings.translate("NIN_DE_MI_MA"))
            }
        } else if (view === mSwitchServerTV) {
            // The dialog preselects the current serverHost index. Choosing an entry stores its
            // position, closes every activity in the task and ends the process, so no screen keeps
            // running on the old host value.
            MenuDialog.Builder(this)
                .setTitle("服务器切换")
                .setList("测试服务器", "正式服务器")
                .setCancel(AppSettings.translate("QU_XIAO"))
                .setSelect(AppSettings.serverHost)
                .setListener(object : MenuDialog.OnListener<String> {
                    override fun onSelected(dialog: BaseDialog?, position: Int, data: String) {
                        AppSettings.serverHost = position
                        finishAffinity()
                        System.exit(0)
                    }
                }).show()
        }
    }

    /**
     * This runs on every resume, including when returning from other screens, so it overwrites
     * anything typed since. Nothing in this class writes saveLoginName or saveLoginPassword.
     */
    override fun onResume() {
        super.onResume()
        val ass = AppSettings
        if (ass.isSavePassword) {
            mEnterEmailSET?.setText(ass.saveLoginName)
            mLoginPasswordPET?.setText(ass.saveLoginPassword)
        }
    }

    override fun onSoftKeyboardOpened(keyboardHeight: Int) {
    }

    override fun onSoftKeyboardClosed() {
    }

    private val logoScale = 0.8f
    private val animTime = 300


}
