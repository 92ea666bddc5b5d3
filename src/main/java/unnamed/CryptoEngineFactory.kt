package unnamed

import java.security.NoSuchAlgorithmException
import java.security.Provider
import javax.crypto.NoSuchPaddingException

/** Looks up a crypto engine by algorithm, from a given provider or the default ones. */
interface CryptoEngineFactory {
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    fun getCryptoInstance(s: String?, provider: Provider?): Any?
}
