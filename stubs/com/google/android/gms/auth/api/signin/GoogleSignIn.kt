// Stand-in for Google Sign-In (play-services-auth; its resources can't be read by this build's aapt,
// and the sign-in service is another maker's): the account that a run or test sets in
// GoogleSignIn.account (or the system property xin.googleAccount, an e-mail) is the one that signs
// in; with none set, sign-in ends as cancelled. Members as the app calls them, some under the
// library's short minified names (commented).
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

class GoogleSignInAccount(val email: String, val idToken: String, val displayName: String?) {
    /** The account's id token (the app sends it to its server's Google login). */
    fun m0(): String? = idToken

    override fun toString(): String = "GoogleSignInAccount($email)"
}

class GoogleSignInOptions private constructor(val idTokenClientId: String?, val requestsEmail: Boolean) {

    class Builder(from: GoogleSignInOptions) {
        private var clientId = from.idTokenClientId
        private var email = from.requestsEmail

        /** Asks for an id token for the given web client id (requestIdToken). */
        fun e(serverClientId: String): Builder = apply { clientId = serverClientId }

        /** Asks for the e-mail address (requestEmail). */
        fun c(): Builder = apply { email = true }

        fun build(): GoogleSignInOptions = GoogleSignInOptions(clientId, email)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(null, false)
    }
}

class GoogleSignInClient internal constructor(val options: GoogleSignInOptions) {

    /** The intent that the screen starts for a result; its answer is read by getSignedInAccountFromIntent. */
    val signInIntent: Intent
        get() = Intent(GoogleSignIn.ACTION_SIGN_IN).setPackage("com.google.android.gms")

    /** Signs out (signOut). */
    fun Y(): Task<Void> {
        GoogleSignIn.signedIn = null
        return Task.forResult(null)
    }

    /** Revokes the app's access (revokeAccess). */
    fun s(): Task<Void> {
        GoogleSignIn.signedIn = null
        return Task.forResult(null)
    }
}

object GoogleSignIn {
    const val ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN"
    /** Status code of a sign-in that the user cancelled. */
    const val SIGN_IN_CANCELLED = 12501

    /** The account that signs in; set by a run or a test. */
    @JvmStatic
    var account: GoogleSignInAccount? = System.getProperty("xin.googleAccount")?.takeIf { it.isNotEmpty() }
        ?.let { GoogleSignInAccount(it, "token-$it", it.substringBefore('@')) }

    internal var signedIn: GoogleSignInAccount? = null

    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions): GoogleSignInClient = GoogleSignInClient(options)

    @JvmStatic
    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? = signedIn

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val signed = account ?: return Task.forException(ApiException(SIGN_IN_CANCELLED))
        signedIn = signed
        return Task.forResult(signed)
    }
}
