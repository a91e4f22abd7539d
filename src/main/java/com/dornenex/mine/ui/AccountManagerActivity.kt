/*
 * Account screen for changing the password, removing the server account, or logging out. initView
 * hides the password and removal rows when no account id is stored. Each destructive action goes
 * through a confirm dialog and then a user API call. On success, the session is reset with a flag
 * that tells the two actions apart, all local repositories are wiped, and every activity except
 * the guide screen is finished. With no account id, logging out skips the network and the
 * database, resets only the login flag and returns to the login screen.
 */
package com.dornenex.mine.ui

import android.view.View
import com.dornenex.layout.widget.shape.view.ShapeTextView
import com.dornenex.layout.widget.view.SettingBar
import com.dornenex.mine.R
import com.dornenex.mvpbase.basedialog.BaseDialog
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.network.net.NetDataObserverImpl
import unnamed.ActivityStack
import unnamed.ApiProvider
import unnamed.BodyFatRepository
import unnamed.DataRepository
import unnamed.DeviceRepository
import unnamed.DialogBuilder
import unnamed.DrinkRepository
import unnamed.StringResources
import unnamed.UserInfoRepository

class AccountManagerActivity : AppActivity() {
    /**
     * Wipes every local table this screen knows about. The last two repositories are reached
     * through safe calls, so a null instance is skipped instead of failing the whole wipe. Called
     * only from the success callbacks.
     */
    private fun cleanDbData() {
        UserInfoRepository.getInstance().deleteAllUsers()
        DeviceRepository.getInstance().deleteAllDevices()
        BodyFatRepository.getInstance().clearAll()
        DataRepository.getInstance()?.deleteAll()
        DrinkRepository.getInstance()?.deleteAllDrinks()
    }

    /**
     * The default comes from the stored account id. The click handler, the only shown caller,
     * passes the uid instead.
     */
    private fun logOutUser(value: String = StringResources.getAccountId()) {
        // This branch leaves the database and the session data untouched; only the login flag
        // changes.
        if (StringResources.isAccountIdEmpty()){
            // No server account: only the local login state is reset
            StringResources.setLogin(false)
            startActivity(UserLoginActivity::class.java)
            ActivityStack.getInstance().finishAllExcept(UserLoginActivity::class.java)
        }else{
            // All local cleanup sits inside onResponse, so nothing is cleared unless the server
            // call reaches it.
            ApiProvider.getUserApi().logOutUser(value).subscribe(object : NetDataObserverImpl<Any>() {
                override fun onResponse(t: Any?, ignore: Int) {
                    // Passes false here, while logoffUser passes true. This flag is the only
                    // difference between the two success paths.
                    StringResources.logout(false)
                    cleanDbData()
                    startActivity(LoginOrRegisterGuideActivity::class.java)
                    // The guide activity was just started and is excluded from the sweep, so it
                    // ends up as the only screen left in the stack.
                    ActivityStack.getInstance().finishAllExcept(LoginOrRegisterGuideActivity::class.java)
                }
            })
        }
    }

    /**
     * Permanently removes the account on the server, then follows the same cleanup and navigation
     * as logout.
     */
    private fun logoffUser(value: String) {
        ApiProvider.getUserApi().logoffUser(value).subscribe(object : NetDataObserverImpl<Any>() {
            override fun onResponse(t: Any?, ignore: Int) {
                StringResources.logout(true);
                cleanDbData()
                startActivity(LoginOrRegisterGuideActivity::class.java)
                ActivityStack.getInstance().finishAllExcept(LoginOrRegisterGuideActivity::class.java)
            }
        })
    }

    /**
     * Views are looked up lazily on first access, which happens in initView after the layout is
     * inflated.
     */
    private val mUploadPasswordSettingBar : SettingBar? by lazy { findViewById<SettingBar>(R.id.mUploadPasswordSettingBar) }
    private val mLogOffAccountSettingBar : SettingBar? by lazy { findViewById<SettingBar>(R.id.mLogOffAccountSettingBar) }

    private val mLogoutSTV : ShapeTextView? by lazy { findViewById<ShapeTextView>(R.id.mLogoutSTV) }
    override fun getLayoutId(): Int = R.layout.activity_account_manager_layout

    override fun initView() {
        setBigTitle(StringResources.getString("ZHANG_HAO_XIN_XI"))
        setOnClickListener(mUploadPasswordSettingBar, mLogOffAccountSettingBar, mLogoutSTV)
        // Both rows need a server account, so they are hidden for local-only users.
        if (StringResources.isAccountIdEmpty()){
            mUploadPasswordSettingBar?.visibility = View.GONE
            mLogOffAccountSettingBar?.visibility = View.GONE
        }else{
            mUploadPasswordSettingBar?.visibility = View.VISIBLE
            mLogOffAccountSettingBar?.visibility = View.VISIBLE
        }
        mUploadPasswordSettingBar?.setLeftText(StringResources.getString("XIU_GAI_MI_MA"))
        mLogOffAccountSettingBar?.setLeftText(StringResources.getString("ZHU_XIAO_ZHANG_HAO"))
        mLogoutSTV?.text = StringResources.getString("TUI_CHU_DENG_LU")
    }

    override fun initData() {

    }

    /**
     * Clicks are matched by view identity against the three registered views.
     */
    override fun onClick(view: View) {
        if (view == mUploadPasswordSettingBar) {
            ForgotPasswordActivity.launch(getContext(), ForgotPasswordActivity.Companion.JumType.UploadPassword.value)
        }else if (view == mLogOffAccountSettingBar) {
            DialogBuilder.Builder(this).setMessage(StringResources.getString("QUE_DING_YAO_ZHU")).setListener(object :
                DialogBuilder.Listener{
                override fun onConfirm(dialog: BaseDialog?) {
                    // The account id comes from the stored user record for the current uid. If no
                    // record matches, no request is sent.
                    val userBeanList = UserInfoRepository.getInstance().getUserByUid(StringResources.getUid())
                    userBeanList?.let {
                        logoffUser(it.accountId)
                    }
                }
            }).show()
        }else if (view == mLogoutSTV) {
            DialogBuilder.Builder(this).setMessage(StringResources.getString("TUI_CHU_DENG_LU")).setListener(object :
                DialogBuilder.Listener{
                override fun onConfirm(dialog: BaseDialog?) {
                    logOutUser(StringResources.getUid())
                }
            }).show()
        }
    }


}
