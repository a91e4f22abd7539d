/*
 * Defines a cleaner that turns a presented certificate chain into a cleaned chain for a hostname,
 * or throws SSLPeerUnverifiedException. The companion builds one from a trust manager through the
 * platform support, or from explicit CA certificates through a trust root index.
 */
package unnamed

import java.security.cert.Certificate
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

abstract class CertChainCleaner {
    @Throws(SSLPeerUnverifiedException::class)
    abstract fun clean(chain: List<Certificate>, hostname: String): List<Certificate>

    companion object {
        fun get(trustManager: X509TrustManager): CertChainCleaner =
            PlatformSupport.get().buildCertChainCleaner(trustManager)

        fun get(vararg caCerts: X509Certificate): CertChainCleaner =
            BasicCertChainCleaner(BasicTrustRootIndex(*caCerts))
    }
}
