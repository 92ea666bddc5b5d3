// Stand-in for the Android system's CA store, the KeyStore type "AndroidCAStore" (see the class comment).
package host;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * STAND-IN for the Android system's CA store, the KeyStore type "AndroidCAStore" that the platform
 * registers on a device and Robolectric lacks. The app reads it through java.security.KeyStore as
 * it would on a device. Its certificates live in memory for the process; setCertificateEntry plays
 * the user installing a CA certificate in Settings. The host (a test, the example) calls register().
 */
public final class SystemCaStore extends KeyStoreSpi {
    private static final Map<String, Certificate> CERTIFICATES = new LinkedHashMap<>();

    /** Registers the store's provider once for the process. */
    public static synchronized void register() {
        if (Security.getProvider("HostCAStore") == null) {
            Provider provider = new Provider("HostCAStore", "1.0", "the system's CA store (stand-in)") {};
            provider.put("KeyStore.AndroidCAStore", SystemCaStore.class.getName());
            Security.addProvider(provider);
        }
    }

    @Override
    public Enumeration<String> engineAliases() {
        synchronized (CERTIFICATES) {
            return Collections.enumeration(new java.util.ArrayList<>(CERTIFICATES.keySet()));
        }
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        synchronized (CERTIFICATES) {
            return CERTIFICATES.get(alias);
        }
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) {
        synchronized (CERTIFICATES) {
            CERTIFICATES.put(alias, cert);
        }
    }

    @Override
    public void engineDeleteEntry(String alias) {
        synchronized (CERTIFICATES) {
            CERTIFICATES.remove(alias);
        }
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        return engineGetCertificate(alias) != null;
    }

    @Override
    public int engineSize() {
        synchronized (CERTIFICATES) {
            return CERTIFICATES.size();
        }
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        return engineContainsAlias(alias);
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
        synchronized (CERTIFICATES) {
            for (Map.Entry<String, Certificate> entry : CERTIFICATES.entrySet()) {
                if (entry.getValue().equals(cert)) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    @Override
    public void engineLoad(InputStream stream, char[] password) {
        // The system's store is always there; nothing to load.
    }

    // A CA store holds no keys and is not written out by apps.
    @Override
    public Key engineGetKey(String alias, char[] password) {
        return null;
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        return null;
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        // This gives the time of the call, while the device store reports when the certificate
        // file was last written.
        return engineContainsAlias(alias) ? new Date() : null;
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        return false;
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
        throw new UnsupportedOperationException("a CA store holds no keys");
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
        throw new UnsupportedOperationException("a CA store holds no keys");
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) {
        throw new UnsupportedOperationException("the system's CA store is not written by apps");
    }
}
