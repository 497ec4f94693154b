/*
 * Encrypts and decrypts strings with AES-GCM under a key held in the Android key store. getKey
 * looks up the alias on each call and generates the key on first use. encrypt lets the cipher
 * choose a fresh IV and prepends it, and decrypt splits it off again. Any failure, including a
 * wrong key or altered text, surfaces as IllegalStateException.
 */
package cn.nordalix.util.common;

import android.content.Context;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import security.KeyGenSpecFactory;

/**
 * Encrypts short texts with an AES key kept in the Android key store under the given alias; the
 * key is created on first use and never leaves the store. The result is Base64 of IV + cipher text.
 */
public class KeyStoreCrypto {
    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * The number of IV bytes at the front of every encrypted text; decrypt relies on this fixed
     * length.
     */
    private static final int IV_LENGTH = 12;
    private static final int TAG_LENGTH = 128;

    private final String alias;

    /**
     * The key store is process-wide, so the context only marks the caller's side.
     */
    public KeyStoreCrypto(Context context, String alias) {
        this.alias = alias;
    }

    private SecretKey getKey() throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        // The Android key store must be loaded, with no parameter, before it can be queried.
        keyStore.load(null);
        if (keyStore.containsAlias(alias)) {
            // Reusing the stored key is what keeps earlier encrypted texts decryptable.
            return ((KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null)).getSecretKey();
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        // The key's block mode and padding must match TRANSFORMATION, or the cipher rejects it.
        generator.init(KeyGenSpecFactory.newBuilder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }

    public String encrypt(String plainText) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // No IV is given, so the provider creates a random one, read back on the next line.
            cipher.init(Cipher.ENCRYPT_MODE, getKey());
            byte[] iv = cipher.getIV();
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            // The layout is the IV, then the cipher text with its 16-byte tag; a 5-byte text gives
            // 33 bytes, which is 44 Base64 characters.
            byte[] out = Arrays.copyOf(iv, iv.length + encrypted.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("encrypt failed for key " + alias, e);
        }
    }

    public String decrypt(String encryptedText) {
        try {
            byte[] data = Base64.decode(encryptedText, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, getKey(), new GCMParameterSpec(TAG_LENGTH, data, 0, IV_LENGTH));
            // The tag check fails for changed or truncated input, and for text encrypted under
            // another key.
            byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("decrypt failed for key " + alias, e);
        }
    }
}
