/*
 * Adapts TLS sockets on Android API level 29 and above to the platform's SSL socket helpers. The
 * companion only builds an adapter when the platform check passes. configureTls then enables
 * session tickets and writes the ALPN protocol names into the socket parameters, and
 * getSelectedProtocol reads back the negotiated protocol.
 */
package unnamed

import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLSocket
import okhttp3.Protocol

@ApiMarker
@SuppressLint("NewApi")
class AndroidSocketAdapter : SocketAdapter {

    @ApiMarker
    companion object {
        fun buildIfSupported(): SocketAdapter? {
            return if (isSupported()) AndroidSocketAdapter() else null
        }

        fun isSupported(): Boolean {
            // Both conditions must hold: a non-Android platform, or Android below API 29, yields
            // false, so buildIfSupported returns null.
            return Platform.isAndroid && Build.VERSION.SDK_INT >= 29
        }
    }

    override fun isSupportedSocket(sslSocket: SSLSocket): Boolean {
        return SSLSockets.isSupportedSocket(sslSocket)
    }

    @SuppressLint("NewApi")
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        val protocol = sslSocket.applicationProtocol
        // Both null and the empty string mean no protocol was selected.
        return if (protocol == null || protocol == "") null else protocol
    }

    @SuppressLint("NewApi")
    override fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        try {
            SSLSockets.setUseSessionTickets(sslSocket, true)

            // The parameters are edited on a local object and then assigned back at 47, because
            // only that assignment applies them to the socket.
            val sslParameters = sslSocket.sslParameters
            sslParameters.applicationProtocols = Platform
                    .alpnProtocolNames(protocols)
                    .toTypedArray()

            sslSocket.sslParameters = sslParameters
        } catch (e: IllegalArgumentException) {
            throw IOException("Android internal error", e)
        }
    }

    override fun isSupported(): Boolean {
        return Companion.isSupported()
    }
}
