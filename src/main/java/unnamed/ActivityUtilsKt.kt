/*
 * Extension helpers on BaseActivity that start screens by class name through explicit component
 * intents, share files and text through the system chooser, and load agreement links into
 * AppSettings. Screens that must report back are started with BaseActivity.startActivityForResult,
 * and the result goes to the given callback. getFileUri makes a FileProvider URI under the
 * "<package>.provider" authority and then looks in a query on that URI for a row whose DATA path
 * matches the file.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

import androidx.core.content.FileProvider

import com.dornenex.mvpbase.model.AgreementVo
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.network.net.NetDataObserverImpl

import java.io.File

fun BaseActivity.fetchAgreements(){
    ApiProvider.getUserApi().getAgreementList()
        .subscribe(object : NetDataObserverImpl<List<AgreementVo>>() {
            override fun onResponse(bean: List<AgreementVo>?, code: Int) {
                // Fewer than two entries means nothing is stored, so the URLs already in
                // AppSettings stay. For example, a list holding only a privacy entry is ignored.
                if(bean==null || bean.isEmpty() || bean.size<2){
                    return
                }

                for (vo in bean){
                    // Type 1 sets the privacy policy URL and type 2 the user terms URL, and other
                    // types are skipped. If a type appears twice, the later entry wins.
                    if(vo.agreementType==1){
                        AppSettings.instance.setPrivacyPolicyUrl(vo.agreementUrl)
                    }else if(vo.agreementType==2){
                        AppSettings.instance.setUserTermsUrl(vo.agreementUrl)
                    }
                }
            }
        })
}
@SuppressLint("Range")
 fun getFileUri(file: File, context: Activity): Uri? {
    var uri:Uri?=null
    val path = file.path

    // FileProvider throws IllegalArgumentException when the file lies outside the paths configured
    // for this authority.
    uri = FileProvider.getUriForFile(context,
        context.packageName+".provider", file)
    // managedQuery ties the cursor's lifetime to the activity, so it is not closed here.
    val cursor = context.managedQuery(uri, null, null, null, null)
    // A cursor without a DATA column cannot be matched by path, so the provider URI is returned.
    if (cursor.getColumnIndex(MediaStore.MediaColumns.DATA) < 0) return uri
    cursor.moveToFirst()
    // Rows are walked until DATA equals file.path. On a match the row's _ID is appended to the
    // provider URI, so id 7 gives ".../file/7".
    while (!cursor.isAfterLast) {
        val data = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA))
        if (data == path) {
            uri=Uri.withAppendedPath(uri, cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID)).toString())
            return uri
        } else {
            cursor.moveToNext()
        }
    }
    // The path matched no row, so null is returned even though a provider URI was built.
    return null
}
    /**
     * Sends the file as EXTRA_STREAM in an ACTION_SEND intent, and the MIME type comes from the
     * content resolver for that URI.
     */
    fun BaseActivity.shareFile(file: File) {
        val uri1: Uri? = FileProvider.getUriForFile(this, context.packageName+".provider", file)
        val uri = uri1

        val intent = Intent(Intent.ACTION_SEND)

// 指定分享的文件类型
        if (uri == null) {
            intent.type = null
        } else {
            intent.type = contentResolver.getType(uri)
        }

// 指定分享的文件uri
        intent.putExtra(Intent.EXTRA_STREAM, uri)

        // Without this grant the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

// 创建分享的应用选择界面
        val shareIntent = Intent.createChooser(intent, "分享文件")
        startActivity(shareIntent)
    }

fun BaseActivity.shareText(context: Context, title: String, url: String) {
    val sendIntent = Intent()
    sendIntent.action = Intent.ACTION_SEND
    sendIntent.type = "text/plain"
    sendIntent.putExtra(Intent.EXTRA_SUBJECT, title)
    sendIntent.putExtra(Intent.EXTRA_TEXT, url)
    // The intent is started from the passed context, not from the receiver activity. The title
    // serves as both the subject and the chooser heading.
    context.startActivity(Intent.createChooser(sendIntent, title))
}

fun BaseActivity.openManualInputWeight(callback: BaseActivity.ActivityResultCallback?) {
    this.startActivityForResult(
        Intent().setComponent(
            ComponentName(
                packageName,
                "com.dornenex.health.ui.DeviceManualInputWeightActivity"
            )
        ), callback = callback
    )
}

/**
 * The "address" extra is put even when null.
 */
fun BaseActivity.openHistoryBodyData(address: String?, callback : BaseActivity.ActivityResultCallback?) {
    this.startActivityForResult(
        intent = Intent().setComponent(
            ComponentName(
                packageName,
                "com.dornenex.health.ui.HistoryBodyDataActivity"
            )
        ).putExtra(
            "address",
                address
            ), callback = callback
    )
}

fun BaseActivity.goHome(isShortcut: Boolean = false, address : String? = null){
    val intent = Intent().apply {
        // These keys tell the home screen whether it was opened from a shortcut and for which
        // device address.
        putExtra(AppActivity.Companion.ShortcutIntentKey.IsShortcut.key, isShortcut)
        putExtra(AppActivity.Companion.ShortcutIntentKey.Address.key, address)
        setComponent(ComponentName(packageName, "com.dornenex.main.ui.HomeActivity"))
        // NEW_TASK lets the home screen start in a task of its own.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    this.startActivity(intent)
}
fun BaseActivity.openUserInfo(jumType: Int = BaseActivity.Companion.JumType.CreateSubUser.value,subUserType:Int=2, callback: BaseActivity.ActivityResultCallback?){
    // The sub-user type goes through a shared static field on BaseActivity rather than the intent,
    // so it must be set before the screen starts. It defaults to 2, and jumType defaults to
    // CreateSubUser.
    BaseActivity.mSubUserType = subUserType
  this.startActivityForResult(
     Intent().putExtra("jumType",jumType).setComponent(
          ComponentName(
              packageName, "com.dornenex.mine.ui.UserInfoActivity"
          )
      ), callback
  )
}
