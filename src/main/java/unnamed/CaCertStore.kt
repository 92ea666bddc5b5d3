// PLACEHOLDER for group H2
package unnamed

interface CaCertStore {
    fun containsCertificate(der: ByteArray): Boolean
}
