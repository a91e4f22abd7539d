/*
 * Defines a hook that may answer a response with a follow-up request; null means no new request.
 */
package unnamed

import java.io.IOException
import kotlin.jvm.JvmField

interface Authenticator {

    @Throws(IOException::class)
    fun authenticate(route: Route?, response: Response): Request?

    companion object {

        @JvmField
        val NONE: Authenticator = object : Authenticator {
            // Always returns null, so no follow-up request is ever made.
            override fun authenticate(route: Route?, response: Response): Request? = null
        }
        @JvmField
        val DEFAULT: Authenticator = DefaultAuthenticator()
    }
}
