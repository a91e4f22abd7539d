package unnamed

import java.security.cert.X509Certificate

/**
 * 由一个证书得到另一个证书的接口
 */
interface CertificateTransformer {
    /**
     * @param cert 输入的证书
     * @return 得到的证书，没有时为 null
     */
    fun transform(cert: X509Certificate): X509Certificate?
}
