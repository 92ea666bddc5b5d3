// PLACEHOLDER for group H2
package unnamed

open class CertificateSetup
