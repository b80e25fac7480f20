/*
 * Builds a TLS socket factory that trusts only the X.509 certificates read from the given streams.
 */
package com.brirelin.libcore.net;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class SslUtils {

    public static SSLSocketFactory createSslSocketFactory(InputStream... keystreams) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            // Each certificate is stored under its position as its alias, so three streams give
            // entries 0, 1 and 2. Each stream is closed after it is read.
            int index = 0;
            for (InputStream cert : keystreams) {
                keyStore.setCertificateEntry(Integer.toString(index++), cf.generateCertificate(cert));
                if (cert != null) {
                    try {
                        cert.close();
                    } catch (IOException e) {
                    }
                }
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();

        } catch (Exception e) {
            // Any failure, including an unreadable certificate, is printed, and the method then
            // returns null instead of throwing.
            e.printStackTrace();
        }
        return null;
    }
}
