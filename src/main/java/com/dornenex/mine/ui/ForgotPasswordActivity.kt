/*
 * Runs the screen for resetting a password with an emailed verification code, and the same screen
 * for changing it, picked by the int passed to launch. initData reads that int and sets the title;
 * in mode 1 it also asks the presenter for the current user, whose email getUserInfoSuccess writes
 * into the email field and locks. The countdown view asks the presenter to send the reset email,
 * and sendEmailSuccess then starts a countdown. The commit button checks the four inputs and sends
 * the email, a hashed new password and the code; updatePasswordSuccess closes the screen. Soft
 * keyboard callbacks animate the body layout.
 */
package com.dornenex.mine.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.gyf.immersionbar.ImmersionBar
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.layout.widget.shape.view.ShapeEditText
import com.dornenex.layout.widget.view.CountdownView
import com.dornenex.layout.widget.view.PasswordEditText
import com.dornenex.mine.R
import com.dornenex.mvpbase.api.ForgotPasswordVo
import com.dornenex.mvpbase.ui.BaseActivityWithPresenter
import com.dornenex.xin.db.bean.UserInfo
import unnamed.Md5Hasher
import unnamed.ForgotPasswordPresenter
import unnamed.ForgotPasswordView
import unnamed.SoftKeyboardHelper
import unnamed.StringResources
import unnamed.ValidationBuilder

/**
 * description: 忘记密码的界面
 */
class ForgotPasswordActivity : BaseActivityWithPresenter<ForgotPasswordPresenter, ForgotPasswordView>(),
      ForgotPasswordView, SoftKeyboardHelper.Listener {

      companion object {
            /**
             * The value of each entry is what callers pass to launch and what initData compares
             * the "jumType" extra against; any other int gets neither title branch.
             */
            enum class JumType(val value: Int) {
                  ForgotPassword(0),
                  UploadPassword(1);
            }

            /**
             * jumType is a raw Int, not the enum, so callers pass JumType.X.value.
             */
            fun launch(context: Context, jumType: Int) {
                  val intent = Intent(context, ForgotPasswordActivity::class.java)
                  //携带跳转类型，0代表忘记密码，1代表修改密码
                  intent.putExtra("jumType", jumType)
                  //非Activity的Context没有任务栈，只能去新建一个
                  if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                  }
                  context.startActivity(intent)
            }
      }

      /**
       * 跳转类型
       */
      var jumType: Int = 0

      /**
       * Used both as the status bar title bar view and as the layout the keyboard callbacks
       * animate.
       */
      private val mForgotPasswordBodyLayoutLL: LinearLayout? by lazy { findViewById(R.id.mForgotPasswordBodyLayoutLL) }//忘记密码的ll
      private val mForgotPasswordCountDownCV: CountdownView? by lazy { findViewById(R.id.mForgotPasswordCountDownCV) } //倒计时的控件

      private val mForgotPasswordEnterEmailSET: ShapeEditText? by lazy { findViewById(R.id.mForgotPasswordEnterEmailSET) }//邮箱输入框
      private val mForgotPasswordCommitShapeButton: ShapeButton? by lazy { findViewById(R.id.mForgotPasswordCommitShapeButton) }  //忘记密码按钮
      private val mForgotRemindPasswordTipsTV: AppCompatTextView? by lazy { findViewById(R.id.mForgotRemindPasswordTipsTV) } //提示文字

      /**
       * Repeat field for the new password; onClick checks that it matches mEnterNewPasswordPET
       * exactly.
       */
      private val mTwoEnterPasswordPET: PasswordEditText? by lazy { findViewById(R.id.mTwoEnterPasswordPET) }
      private val mEnterNewPasswordPET: PasswordEditText? by lazy { findViewById(R.id.mEnterNewPasswordPET) } //输入新密码的编辑框
      private val mEnterVerificationCodeSET: ShapeEditText? by lazy { findViewById(R.id.mEnterVerificationCodeSET) } //验证码的编辑输入框

      override fun createStatusBarConfig(): ImmersionBar {
            return super.createStatusBarConfig().titleBar(mForgotPasswordBodyLayoutLL)
      }

      /**
       * Returns a factory rather than an instance, so the base class decides when the presenter is
       * built.
       */
      override fun getCreatePresenter(): () -> ForgotPasswordPresenter {
            return {
                  ForgotPasswordPresenter(this)
            }
      }

      override fun getLayoutId(): Int {
            return R.layout.activity_forgot_user_password_layout
      }

      /**
       * Runs only after loadMainUserInfo from initData in mode 1. It fills the email and blocks
       * clicks and focus, so the reset request uses the account's own address.
       */
      override fun getUserInfoSuccess(userInfo: UserInfo) {
            mForgotPasswordEnterEmailSET?.setText(userInfo.email.toString())
            mForgotPasswordEnterEmailSET?.isClickable = false
            mForgotPasswordEnterEmailSET?.isFocusable = false
      }

      override fun handleErrorCode(code: Int) {
            handleErrorCodeTips(code)
      }

      override fun initData() {
            // Read into the public field so the mode stays on the activity after start.
            jumType = getInt("jumType")
            if (jumType == JumType.ForgotPassword.value) {
                  //忘记密码
                  setBigTitle(StringResources.getString("WANG_JI_MI_MA"))
            } else if (jumType == JumType.UploadPassword.value) {
                  //修改密码
                  setBigTitle(StringResources.getString("XIU_GAI_MI_MA"))
                  // Only the change-password mode loads the user; in forgot-password mode the user
                  // types the email.
                  presenter.loadMainUserInfo()
            }
      }

      override fun initView() {
            // initData sets the title again from jumType, so in mode 1 the title shown depends on
            // which of the two runs last.
            setBigTitle(StringResources.getString("WANG_JI_MI_MA"))
            mForgotPasswordEnterEmailSET?.hint  = StringResources.getString("YOU_XIANG")
            mEnterVerificationCodeSET?.hint  = StringResources.getString("YAN")
            mEnterNewPasswordPET?.hint  = StringResources.getString("XIN")
            mTwoEnterPasswordPET?.hint  = StringResources.getString("QING_ER_CI_SHU")
            mForgotPasswordCountDownCV?.text  = StringResources.getString("HUO_QU_YAN_ZHENG")
            mForgotRemindPasswordTipsTV?.text  = StringResources.getString("NIN_DE_MI_MA")
            mForgotPasswordCommitShapeButton?.text  = StringResources.getString("QUE_DING_XIU_GAI")
            setOnClickListener(mForgotPasswordCountDownCV, mForgotPasswordCommitShapeButton)
            // Registers this activity for keyboard open and close events after a 500 ms delay;
            // until then neither keyboard callback fires.
            postDelayed({
                  //延迟注册软键盘监听
                  SoftKeyboardHelper.bind(this).addListener(this)
            }, 500)

            mForgotPasswordCommitShapeButton?.let {
                  // Built only when the commit button exists. It is given the four input fields
                  // and the commit button.
                  ValidationBuilder.createBuilder(this)
                        .addTextView(mForgotPasswordEnterEmailSET)
                        .addTextView(mTwoEnterPasswordPET)
                        .addTextView(mEnterNewPasswordPET)
                        .addTextView(mEnterVerificationCodeSET)
                        .withView(it)
                        .build()
            }
      }

      override fun onClick(view: View) {
            when (view) {
                  mForgotPasswordCountDownCV -> {
                        //发送邮箱的请求
                        val email = mForgotPasswordEnterEmailSET?.text.toString()
                        // An empty email shakes the field, shows a message and sends no request.
                        if (email.isEmpty()) {
                              //发生晃动
                              mForgotPasswordEnterEmailSET?.startAnimation(
                                    AnimationUtils.loadAnimation(
                                          context,
                                          com.dornenex.mvpbase.R.anim.shake_anim
                                    )
                              )
                              toast(StringResources.getString("YOU_XIANG_BU_NENG"))
                              return
                        }
                        presenter.sendResetEmail(email)
                  }

                  // Checks run in a fixed order and stop at the first failure: code, both
                  // passwords filled, passwords equal, email filled. For example, an empty code
                  // with mismatched passwords shows only the code message.
                  mForgotPasswordCommitShapeButton -> {
                        val resetCode = mEnterVerificationCodeSET?.text.toString()
                        if (resetCode.isEmpty()) {
                              //发生晃动
                              mEnterVerificationCodeSET?.startAnimation(
                                    AnimationUtils.loadAnimation(
                                          context,
                                          com.dornenex.mvpbase.R.anim.shake_anim
                                    )
                              )
                              toast(StringResources.getString("YAN_ZHENG_MA_BU_NENG"))
                              return
                        }

                        val newPassword = mEnterNewPasswordPET?.text.toString()

                        val reNewPassword = mTwoEnterPasswordPET?.text.toString()
                        // Either password being empty stops here before the equality check. Unlike
                        // the code and email fields, no shake animation is shown.
                        if (newPassword.isEmpty() || reNewPassword.isEmpty()) {
                              // 新密码 或者 重复输入的新密码 为空
                              toast(StringResources.getString("MI_MA_BU_NENG"))
                              return
                        }

                        // 两次输入的密码不一致
                        if (newPassword != reNewPassword) {
                              toast(StringResources.getString("LIANG_CI_SHU_RU"))
                              return
                        }
                        // The email is checked again here because the commit path does not depend
                        // on a reset email having been sent.
                        val email = mForgotPasswordEnterEmailSET?.text.toString()
                        //邮箱为空
                        if (email.isEmpty()) {
                              toast(StringResources.getString("YOU_XIANG_BU_NENG"))
                              return
                        }
                        // Only the MD5 hex of the new password with the fixed suffix appended is
                        // sent, never the typed password. For "abc" the sent value is md5Hex("abc"
                        // + suffix).
                        presenter.resetPassword(
                              ForgotPasswordVo(
                                    email,
                                    Md5Hasher.md5Hex(newPassword + "YOUR_PASSWORD_SALT")
                                          .toString(),
                                    resetCode
                              )
                        )
                  }
            }
      }

      /**
       * Reverses the body layout animation started in onSoftKeyboardOpened.
       */
      override fun onSoftKeyboardClosed() {
            showStopEnterEditAnima(mForgotPasswordBodyLayoutLL)
      }

      /**
       * The keyboard height is not used; the layout and commit button are animated the same way
       * whatever the height.
       */
      override fun onSoftKeyboardOpened(keyboardHeight: Int) {
            showEnterEditAnima(mForgotPasswordBodyLayoutLL, mForgotPasswordCommitShapeButton)
      }

      override fun sendEmailSuccess() {
            toast(StringResources.getString("YAN_ZHENG_MA_FA"))
            // The total is set again before each start, so each successful send restarts the
            // countdown from 60.
            mForgotPasswordCountDownCV?.setTotalTime(60)
            mForgotPasswordCountDownCV?.start()
      }

      /**
       * The screen closes on success with no message and no result passed back to the caller.
       */
      override fun updatePasswordSuccess() {
            finish()

      }
}
