/*
 * Runs the general settings screen for weight unit, length unit, language and theme. The screen
 * has two panels: the settings list (mSettingLL) and a language list (mChangeLanguageRV). Tapping
 * a unit or theme bar opens a MenuDialog, and the chosen value is written to AppSettings and shown
 * on the bar again. Choosing a language swaps to the language list, and back or the title bar's
 * left button swaps back before the screen can close. The launch type stored in jumType decides
 * whether the next button is shown whenever the settings panel comes back.
 */
package com.dornenex.mine.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.hjq.bar.TitleBar
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.layout.widget.view.SettingBar
import com.dornenex.mine.R
import com.dornenex.mine.adapter.ChangeLanguageAdapter
import com.dornenex.mvpbase.adapter.BaseAdapter
import com.dornenex.mvpbase.basedialog.BaseDialog
import com.dornenex.mvpbase.basedialog.dialog.MenuDialog
import com.dornenex.mvpbase.other.LanguageUtils
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.network.utils.NetworkCommonUtils
import com.dornenex.toolsutils.AppConfigCommon

import unnamed.AppSettings
import unnamed.ToastUtils
import unnamed.UnitConverter
import unnamed.UserInfoRepository

/**
 * desc   : 设置界面
 */
class GeneralSettingsActivity : AppActivity(), BaseAdapter.OnItemClickListener {


    companion object {
        /**
         * Stores the launch type under "jumType", the key initData reads back.
         * FLAG_ACTIVITY_NEW_TASK is added when the context is not an Activity, because Android
         * needs a new task to start an activity from such a context.
         */
        fun start(context: Context, jumType:Int) {
            val intent = Intent(context, GeneralSettingsActivity::class.java)
            intent.putExtra("jumType",jumType)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * The type values are compared with jumType: 0 means opened after registration, 1 means
         * opened from the mine screen.
         */
        enum class JumType(val type:Int) {
            FromRegister(0),//注册完成跳转来的
            FromMine(1),//我的中跳转来的
        }

    }

    private val mWeightUnitSettingBar: SettingBar? by lazy { findViewById(R.id.mWeightUnitSettingBar) }
    private val mLengthUnitSettingBar: SettingBar? by lazy { findViewById(R.id.mLengthUnitSettingBar) }
    private val mLanguageSettingBar: SettingBar? by lazy { findViewById(R.id.mLanguageSettingBar) }
    private val mThemesSettingBar: SettingBar? by lazy { findViewById(R.id.mThemesSettingBar) }
    private val mChangeLanguageRV: RecyclerView? by lazy { findViewById(R.id.mChangeLanguageRV) }
    private val mSettingLL: LinearLayout? by lazy { findViewById(R.id.mSettingLL) }
    private val mNextShapeButton: ShapeButton? by lazy { findViewById(R.id.mNextShapeButton) }

    private val mChangeLanguageAdapter: ChangeLanguageAdapter by lazy { ChangeLanguageAdapter(context) }

    /**
     * Holds 0, the FromRegister value, until initData reads the extra.
     */
    private var jumType:Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_general_setting_layout
    }

    override fun initData() {
        // Must use the same key that start writes.
        this.jumType = getInt("jumType")
        mChangeLanguageAdapter.setOnItemClickListener(this)
        mChangeLanguageRV?.adapter = mChangeLanguageAdapter

        // The next button shows only in the registration flow; the themes bar is hidden in both
        // branches.
        if (jumType == JumType.FromRegister.type){
            mNextShapeButton?.visibility = View.VISIBLE //下一步按钮
            mThemesSettingBar?.visibility = View.GONE//主题设置
        }else{
            mNextShapeButton?.visibility = View.GONE //下一步按钮
            mThemesSettingBar?.visibility = View.GONE//主题设置
        }

    }

    override fun initView() {
        // Sets the translated titles and labels before the unit values are filled in.
        initLanguage()
        mWeightUnitSettingBar?.setRightText(AppSettings.getWeightUnitLabel())
        mLengthUnitSettingBar?.setRightText(AppSettings.getLengthUnitLabel())

        setOnClickListener(mWeightUnitSettingBar, mLengthUnitSettingBar,
            mLanguageSettingBar,mNextShapeButton, mThemesSettingBar)

    }

    /**
     * While the language list is showing, back returns to the settings panel instead of closing.
     * The next button is restored only for FromRegister, because opening the language list hid it.
     */
    override fun onBackPressed() {
        if (mChangeLanguageRV?.visibility == View.VISIBLE) {
            mSettingLL?.visibility = View.VISIBLE
            mChangeLanguageRV?.visibility = View.GONE

            if (jumType == JumType.FromRegister.type){
                mNextShapeButton?.visibility = View.VISIBLE //下一步按钮
            }
        } else {
            finish()
        }
    }
    override fun onClick(view: View) {
        if (view == mWeightUnitSettingBar) {
            // The weight menu preselects AppSettings.weightUnit and stores the chosen string
            // itself, for example "st:lb".
            MenuDialog.Builder(this)
                .setTitle(AppSettings.translate("ZHONG_LIANG_DAN_WEI"))
                .setList( "kg", "lb", "st", "st:lb")
                .setSelect(AppSettings.weightUnit)
                .setCancel(AppSettings.translate("QU_XIAO"))
                .setListener(object : MenuDialog.OnListener<String>{
                    override fun onCancel(dialog: BaseDialog?) {
                        super.onCancel(dialog)
                    }

                    override fun onSelected(dialog: BaseDialog?, position: Int, data: String) {
                        AppSettings.setWeightUnit(data)
                        mWeightUnitSettingBar?.setRightText(AppSettings.getWeightUnitLabel())
                        // Marks body fat info as needing a refresh, because its figures depend on
                        // the weight unit.
                        BaseActivity.isNeedRefreshBodyFatInfo = true
                    }
                })
                .show()
        } else if(view == mLengthUnitSettingBar){

            MenuDialog.Builder(this)
                .setTitle(AppSettings.translate("CHANG_DU_DAN_WEI"))
                .setList( "cm", "inch")
                .setSelect(AppSettings.lengthUnit)
                .setCancel(AppSettings.translate("QU_XIAO"))
                .setListener(object : MenuDialog.OnListener<String>{
                    override fun onCancel(dialog: BaseDialog?) {
                        super.onCancel(dialog)
                    }

                    override fun onSelected(dialog: BaseDialog?, position: Int, data: String) {
                        // The length unit is stored by position (0 for "cm", 1 for "inch"), unlike
                        // weight, which stores the string.
                        AppSettings.setLengthUnit(position)
                        mLengthUnitSettingBar?.setRightText(AppSettings.getLengthUnitLabel())


                        // Rebuilds the current user's height text in the new unit and saves it.
                        // For example, height 170 gives "170cm", and in the other branch the
                        // cmToFeetInches result gets an "inch" suffix. With no user for the uid,
                        // nothing is changed or saved.
                        val userInfo = UserInfoRepository.instance.getUserByUid(AppSettings.uid)
                        // Branches on the label read back after the unit was set, not on the menu
                        // position.
                        if (AppSettings.getLengthUnitLabel() == "cm"){
                            //cm
                            userInfo?.let {
                                userInfo.currentHeight = "${userInfo.height}cm"
                            }
                            userInfo?.let {
                                UserInfoRepository.instance.saveUser(userInfo)
                            }
                        }else{
                            //inch
                            userInfo?.let {
                                userInfo.currentHeight = "${UnitConverter.cmToFeetInches(userInfo.height)}inch"
                            }
                            userInfo?.let {
                                UserInfoRepository.instance.saveUser(userInfo)
                            }
                        }
                    }
                })
                .show()
        } else if(view == mLanguageSettingBar){
            // Shows the language list in place of the settings panel and hides the next button;
            // onBackPressed, onLeftClick and onItemClick restore it.
            mSettingLL?.visibility = View.GONE
            mChangeLanguageRV?.visibility = View.VISIBLE
            mNextShapeButton?.visibility = View.GONE

            // The language data is reloaded every time the list is opened.
            mChangeLanguageAdapter.setData(LanguageUtils.getLanguages())

        }else if(view == mThemesSettingBar){

            MenuDialog.Builder(this)
                .setTitle(AppSettings.translate("themes_yafex"))
                .setList(AppConfigCommon.defaultThemeNames)
                .setSelect(AppSettings.themeType)
                .setCancel(AppSettings.translate("QU_XIAO"))
                .setListener(object : MenuDialog.OnListener<String> {
                    override fun onCancel(dialog: BaseDialog?) {
                        super.onCancel(dialog)
                    }

                    override fun onSelected(dialog: BaseDialog?, position: Int, data: String) {
                        // Stores the theme as an index into defaultThemeNames, which initLanguage
                        // uses to show the theme name, then restarts the app to apply it.
                        AppSettings.themeType = position

                        restartApp()
                    }
                })
                .show()

        } else if (view == mNextShapeButton) {
            // Continues registration by opening user info in create-user mode.
            UserInfoActivity.startUserInfo(context, BaseActivity.Companion.JumType.CreateUser.value)

        }
    }

    /**
     * Maps the tapped row to its language through the adapter; a null item does nothing.
     */
    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        val mChangeLanguageAdapter = this.mChangeLanguageAdapter ?: return
        val item = mChangeLanguageAdapter.getItem(position) as LanguageUtils.Language?

        if (item != null) {

            // The language code is saved locally and the headers are updated before the server
            // replies. A failed server call shows a message but does not undo the local change.
            showDialog("")
            AppSettings.setLanguageCode(item.languageCode)
            NetworkCommonUtils.updateHttpHeaders()
            // Whether the call succeeds or fails, the callback hides the loading dialog,
            // re-applies translated labels and returns to the settings panel.
            LanguageUtils.setLanguageOnServer(item.languageCode) { success ->
                if (success) {
                    ToastUtils.show("切换成功")
                } else {
                    ToastUtils.show("服务器返回失败的")
                }
                hideDialog()
                initLanguage()
                mSettingLL?.visibility = View.VISIBLE
                mChangeLanguageRV?.visibility = View.GONE

                if (jumType == JumType.FromRegister.type){
                    mNextShapeButton?.visibility = View.VISIBLE //下一步按钮
                }
            }

            // These flags are set as soon as the request is sent, without waiting for the server
            // callback.
            BaseActivity.isNeedChangeLanguage = true
            BaseActivity.isNeedChangeLanguageDevice = true
        }

    }

    /**
     * Re-applies every translated label and the current theme and language names. It is called at
     * startup and after a language change so the texts follow the new language.
     */
    private fun initLanguage(){
        setBigTitle(AppSettings.translate("TONG_YONG_SHE_ZHI"))
        mWeightUnitSettingBar?.setLeftText(AppSettings.translate("ZHONG_LIANG_DAN_WEI"))
        mLanguageSettingBar?.setLeftText(AppSettings.translate("YU_YAN"))
        mLengthUnitSettingBar?.setLeftText(AppSettings.translate("CHANG_DU_DAN_WEI"))
        mThemesSettingBar?.setLeftText(AppSettings.translate("themes_yafex"))
        mThemesSettingBar?.setRightText(AppConfigCommon.defaultThemeNames[AppSettings.themeType])
        mNextShapeButton?.setText(AppSettings.translate("XIA"))
        mLanguageSettingBar?.setRightText(LanguageUtils.getCurrentLanguageName())
    }


    /**
     * The title bar's back arrow behaves exactly like onBackPressed.
     */
    override fun onLeftClick(titleBar: TitleBar?) {
        if (mChangeLanguageRV?.visibility == View.VISIBLE) {
            mSettingLL?.visibility = View.VISIBLE
            mChangeLanguageRV?.visibility = View.GONE

            if (jumType == JumType.FromRegister.type){
                mNextShapeButton?.visibility = View.VISIBLE //下一步按钮
            }

        } else {
            finish()
        }
    }
}
