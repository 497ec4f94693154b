/*
 * Registers a JCA provider named AndroidKeyStore whose KeyStore and AES KeyGenerator share the
 * static KEYS map. A key generated under an alias can then be read back through KeyStore under
 * that alias. install() must run before either service is requested, and it adds the provider at
 * most once per JVM. Only engineDeleteEntry removes entries, so keys otherwise outlive a single
 * test.
 */
package cn.nordalix.combineapp;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Host stand-in for the device's "AndroidKeyStore" (a hardware-backed key store that a JVM has
 * not): AES keys made through KeyGenerator with a KeyGenParameterSpec are kept in memory under
 * their alias and handed back by KeyStore.getEntry, as on a device.
 */
public final class HostKeyStore {
    /**
     * Shared by Store and Generator. As a ConcurrentHashMap it rejects null aliases and null keys,
     * and it allows access from several threads.
     */
    static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    private HostKeyStore() {
    }

    /**
     * The check and the add sit under one lock, so two callers cannot both register the provider.
     * addProvider places it after every provider already installed.
     */
    public static synchronized void install() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new Provider("AndroidKeyStore", "1.0", "host key store") {
                {
                    // JCA creates Store and Generator by reflection from these class names, which
                    // is why both are public static classes with no-argument constructors.
                    put("KeyStore.AndroidKeyStore", Store.class.getName());
                    put("KeyGenerator.AES", Generator.class.getName());
                }
            });
        }
    }

    public static class Store extends KeyStoreSpi {
        /**
         * The password is ignored, and an unknown alias gives null.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        /**
         * Only secret keys are held, so every certificate query answers null.
         */
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        /**
         * The cast accepts only SecretKey entries. Any other Key type throws ClassCastException.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, (SecretKey) key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Store and load do nothing, so KeyStore.load(null) succeeds and the contents live only in
         * KEYS.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protParam) {
            SecretKey key = KEYS.get(alias);
            // Wraps the key as a SecretKeyEntry, the type callers cast getEntry's result to. An
            // unknown alias gives null.
            return key == null ? null : new KeyStore.SecretKeyEntry(key);
        }
    }

    public static class Generator extends KeyGeneratorSpi {
        /**
         * Null until a KeyGenParameterSpec init. Without it, generated keys are returned but never
         * stored.
         */
        private String alias;
        private int size = 256;

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // Any other spec type fails this cast with ClassCastException. A size of 0 or less in
            // the spec keeps the current one, 256 by default.
            KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
            alias = spec.getKeystoreAlias();
            if (spec.getKeySize() > 0) size = spec.getKeySize();
        }

        @Override protected void engineInit(SecureRandom random) { }
        /**
         * Changes the size but keeps any alias an earlier spec init set.
         */
        @Override protected void engineInit(int keysize, SecureRandom random) { size = keysize; }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                // Naming SunJCE means this call never resolves back to this provider's own
                // Generator.
                KeyGenerator generator = KeyGenerator.getInstance("AES", "SunJCE");
                generator.init(size);
                SecretKey key = generator.generateKey();
                if (alias != null) KEYS.put(alias, key);
                return key;
            } catch (Exception e) {
                // Any failure from SunJCE, such as an unsupported size, reaches the caller as an
                // IllegalStateException.
                throw new IllegalStateException(e);
            }
        }
    }
}
