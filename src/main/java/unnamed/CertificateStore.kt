package unnamed

import android.os.Environment
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.BasicConstraints
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.KeyUsage
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import java.io.File
import java.math.BigInteger
import java.security.GeneralSecurityException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import java.util.Base64
import java.util.Date

/** Exports a certificate for the user to install (LatestItemLauncher's side of the store). */
interface Exporter {
    suspend fun exportCertificate(cert: ByteArray): Result<CaExport>
}

/**
 * The app's CA certificate: generated once and kept (with its key) in the helper's data folder,
 * exported for the user to install, and looked up by fingerprint in the system's CA store.
 * Certificates are taken as PEM or DER alike.
 */
class CertificateStore(@JvmField val host: ContextSource) : Exporter {
    /**
     * A getter, so the folder is worked out again from filesDir on each use.
     */
    private val dir: File
        get() = File(host.context.filesDir, "parvaz-data")

    /**
     * Volatile because generateCertificate writes it on the IO dispatcher while other threads read
     * it.
     */
    @Volatile
    private var cached: ByteArray? = null

    /** The certificate that an earlier generation saved, or null. */
    fun readCaCert(): ByteArray? = File(dir, CERT_FILE).takeIf { it.isFile }?.readBytes()

    /**
     * A missing file is not cached, so later calls look on disk again.
     */
    fun cachedCertificate(): ByteArray? = cached ?: readCaCert()?.also { cached = it }

    /** A new self-signed CA certificate (PEM); it and its key replace the saved ones. */
    suspend fun generateCertificate(): Result<ByteArray> = withContext(Dispatchers.IO) {
        runCatching {
            // A 256-bit EC key pair, which the SHA256withECDSA signer below needs.
            val keys = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()
            val now = System.currentTimeMillis()
            val name = X500Name("CN=$CA_NAME")
            // The serial is 64 random bits, never negative. Validity starts a day before now, so a
            // clock slightly behind still accepts it, and ends 3650 days after now.
            val der = JcaX509v3CertificateBuilder(
                name, BigInteger(64, SecureRandom()), Date(now - DAY_MS), Date(now + 3650 * DAY_MS),
                name, keys.public,
            )
                .addExtension(Extension.basicConstraints, true, BasicConstraints(true))
                .addExtension(Extension.keyUsage, true, KeyUsage(KeyUsage.keyCertSign or KeyUsage.cRLSign))
                .build(JcaContentSignerBuilder("SHA256withECDSA").build(keys.private))
                .encoded
            val pem = pem("CERTIFICATE", der)
            dir.mkdirs()
            // Both files are overwritten; the key is written first, so a saved certificate always
            // has its key beside it.
            File(dir, KEY_FILE).writeBytes(pem("PRIVATE KEY", keys.private.encoded))
            File(dir, CERT_FILE).writeBytes(pem)
            // Cached only after both files are written.
            cached = pem
            pem
        }
    }

    /** Whether the system's CA store holds a certificate with this one's SHA-256 fingerprint. */
    fun containsCertificate(cert: ByteArray): Boolean {
        return try {
            // A certificate that fails to parse throws a CertificateException, a
            // GeneralSecurityException, and the result is false.
            val wanted = fingerprint(derOf(cert))
            // AndroidCAStore needs no stream or password, hence load(null).
            val store = KeyStore.getInstance("AndroidCAStore").apply { load(null) }
            store.aliases().asSequence().any { alias ->
                store.getCertificate(alias)?.let { fingerprint(it.encoded).contentEquals(wanted) } == true
            }
        } catch (e: GeneralSecurityException) {
            Log.w("CaInstall", "CA store lookup failed: " + e.message)
            false
        }
    }

    fun isInstalled(cert: ByteArray): Boolean = containsCertificate(cert)

    /** Writes the certificate (DER) where the user can pick it. */
    override suspend fun exportCertificate(cert: ByteArray): Result<CaExport> = withContext(Dispatchers.IO) {
        runCatching {
            val der = derOf(cert)
            // Null when shared storage is not available, which makes the Result a failure.
            val folder = host.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                ?: error("no shared storage to export to")
            // A fixed name, so each export overwrites the last.
            val file = File(folder, "vpn-ca.crt")
            file.writeBytes(der)
            CaExport(file)
        }
    }

    /**
     * CertificateFactory parses PEM and DER alike, and encoded always gives DER.
     */
    private fun derOf(cert: ByteArray): ByteArray =
        CertificateFactory.getInstance("X.509").generateCertificate(cert.inputStream()).encoded

    private fun fingerprint(der: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(der)

    private fun pem(type: String, der: ByteArray): ByteArray =
        ("-----BEGIN $type-----\n" + Base64.getMimeEncoder(64, "\n".toByteArray()).encodeToString(der) +
            "\n-----END $type-----\n").toByteArray()

    companion object {
        const val CA_NAME = "VPN CA"
        private const val CERT_FILE = "ca.pem"
        private const val KEY_FILE = "ca.key"
        // 24 × 60 × 60 × 1000 ms.
        private const val DAY_MS = 86_400_000L
    }
}

/** The same store under the name that CaInstallTask uses. */
typealias CaProvider = CertificateStore

/** The same store under the name that SuspendTask stage 2 uses. */
typealias CaCertStore = CertificateStore
