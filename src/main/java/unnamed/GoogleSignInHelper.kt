/*
 * Wraps Google Sign-In for an activity. A single shared GoogleSignInClient is built lazily by
 * initClient and serves the sign-in, sign-out and access-revocation calls, and each of those calls
 * builds it first if needed. startSignIn launches the sign-in screen with SIGN_IN_REQUEST_CODE,
 * and the activity's result handler must pass the returned Intent to handleSignInResult, which
 * reports the account or null. clear drops the client, so the next call builds a new one from
 * whichever activity it is given.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException

object GoogleSignInHelper {

    const val WEB_CLIENT_ID = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"
    const val SIGN_IN_REQUEST_CODE = 9001

    @SuppressLint("StaticFieldLeak")
    @JvmField
    var client: GoogleSignInClient? = null

    fun initClient(activity: AppCompatActivity) {
        // Only the first activity passed in builds the client, and later calls reuse it even when
        // they come from a different activity.
        if (client == null) {
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .e(WEB_CLIENT_ID)
                .c()
                .build()
            client = GoogleSignIn.getClient(activity, gso)
        }
    }

    fun getLastAccount(activity: AppCompatActivity, callback: (GoogleSignInAccount?) -> Unit) {
        callback(GoogleSignIn.getLastSignedInAccount(activity))
    }

    fun startSignIn(activity: AppCompatActivity) {
        initClient(activity)
        val signInIntent = client!!.signInIntent
        activity.startActivityForResult(signInIntent, SIGN_IN_REQUEST_CODE)
    }

    fun handleSignInResult(data: Intent, callbackUpdateUI: (GoogleSignInAccount?) -> Unit) {
        try {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            // getResult throws ApiException when the sign-in task failed, so the catch branch
            // reports null to the same callback.
            val account = task.getResult(ApiException::class.java)
            callbackUpdateUI(account)
        } catch (e: ApiException) {
            "signInResult:failed code=${e.statusCode}"
            callbackUpdateUI(null)
        }
    }

    fun signOut(activity: AppCompatActivity, callback: (Boolean) -> Unit) {
        initClient(activity)
        // The callback receives true once the task from Y() completes, whether that task succeeded
        // or failed; revokeAccess below follows the same rule with s().
        client!!.Y().addOnCompleteListener(activity) {
            callback(true)
        }
    }

    fun revokeAccess(activity: AppCompatActivity, callback: (Boolean) -> Unit) {
        initClient(activity)
        client!!.s().addOnCompleteListener(activity) {
            callback(true)
        }
    }

    fun clear() {
        client = null
    }
}
