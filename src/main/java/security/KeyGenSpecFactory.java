/*
 * Starts an Android Keystore KeyGenParameterSpec builder for a key alias and its purpose flags.
 */
package security;

import android.security.keystore.KeyGenParameterSpec;

public abstract class KeyGenSpecFactory {

    public static KeyGenParameterSpec.Builder newBuilder(String alias, int purposes) {
        return new KeyGenParameterSpec.Builder(alias, purposes);
    }
}
