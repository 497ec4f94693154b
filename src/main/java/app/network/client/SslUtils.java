package app.network.client;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * create a Ssl factory and trust managers
 */
public class SslUtils {
    /**
     * create a Ssl socket factory via default trust manager
     *
     * @return Ssl socket factory
     */
    public static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory sslSocketFactory = null;
        try {
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            // No key managers are passed, so no client certificate is offered. Server trust comes
            // from the platform defaults.
            sslContext.init(null, createTrustManagers(), new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception ex) {
            // Failures are rethrown unchecked, so this never returns null.
            throw new RuntimeException(ex);
        }
        return sslSocketFactory;
    }

    /**
     * create the platform's default trust manager list
     *
     * @return Trust manager list
     */
    public static TrustManager[] createTrustManagers() {
        try {
            final TrustManagerFactory factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        } catch (GeneralSecurityException ex) {
            throw new RuntimeException(ex);
        }
    }
}
