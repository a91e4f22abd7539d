/*
 * Configures TLS through Conscrypt for sockets that Conscrypt owns. Each socket method first
 * checks ownership, so other sockets get null from getSelectedProtocol and are left untouched by
 * configureTls. The companion factory builds adapters only for Conscrypt sockets when Conscrypt is
 * available.
 */
package unnamed

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import org.conscrypt.Conscrypt

class ConscryptSocketAdapter : SocketAdapter {
    override fun isSupportedSocket(sslSocket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(sslSocket)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return if (isSupportedSocket(sslSocket)) {
            Conscrypt.getApplicationProtocol(sslSocket)
        } else null
    }

    override fun configureTls(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        if (!isSupportedSocket(sslSocket)) return
        Conscrypt.setUseSessionTickets(sslSocket, true)
        Conscrypt.setApplicationProtocols(
            sslSocket,
            Platform.alpnProtocolNames(protocols).toTypedArray()
        )
    }

    override fun isSupported(): Boolean {
        return ConscryptPlatform.isAvailable
    }

    companion object {
        /**
         * matchesSocket checks availability before asking whether the socket is a Conscrypt
         * socket, and createSocketAdapter returns a new adapter on every call.
         */
        val CONSCRYPT_FACTORY: SocketAdapterFactory = object : SocketAdapterFactory {
            override fun matchesSocket(sslSocket: SSLSocket): Boolean {
                return ConscryptPlatform.isAvailable && Conscrypt.isConscrypt(sslSocket)
            }

            override fun createSocketAdapter(sslSocket: SSLSocket): SocketAdapter {
                return ConscryptSocketAdapter()
            }
        }
    }
}
