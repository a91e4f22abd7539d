/*
 * Wraps a SocketAdapter that the factory builds lazily from the first matching socket, and
 * forwards protocol selection and TLS extension setup to it. Matching is answered by the factory
 * directly, while getDelegate creates and caches the delegate under a lock, so every later socket
 * reuses that same instance.
 */
package unnamed

import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Protocol

class DelegatingSocketAdapter(
    private val socketAdapterFactory: SocketAdapterFactory
) : SocketAdapter {

    /**
     * Set once by getDelegate and never reset; it stays null while no socket has matched.
     */
    private var delegate: SocketAdapter? = null

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return socketAdapterFactory.matchesSocket(sslSocket)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return getDelegate(sslSocket)?.getSelectedProtocol(sslSocket)
    }

    override fun trustManager(sslSocketFactory: SSLSocketFactory): X509TrustManager? {
        return super.trustManager(sslSocketFactory)
    }

    override fun matchesSslSocketFactory(sslSocketFactory: SSLSocketFactory): Boolean {
        return super.matchesSslSocketFactory(sslSocketFactory)
    }

    /**
     * Synchronized so that two threads racing on the first matching socket create only one
     * delegate. A non-matching socket with no cached delegate yields null, and callers then skip
     * their work.
     */
    @Synchronized
    fun getDelegate(sslSocket: SSLSocket): SocketAdapter? {
        if (delegate == null && socketAdapterFactory.matchesSocket(sslSocket)) {
            delegate = socketAdapterFactory.createSocketAdapter(sslSocket)
        }

        return delegate
    }

    override fun isSupported(): Boolean {
        return true
    }

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        getDelegate(sslSocket)?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    interface SocketAdapterFactory {
        fun matchesSocket(sslSocket: SSLSocket): Boolean
        fun createSocketAdapter(sslSocket: SSLSocket): SocketAdapter
    }
}
