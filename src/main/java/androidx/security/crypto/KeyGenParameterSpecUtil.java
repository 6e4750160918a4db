/*
 * Provides a static factory that returns a fresh platform KeyGenParameterSpec.Builder for a key
 * alias and purpose flags.
 */
package androidx.security.crypto;

import android.security.keystore.KeyGenParameterSpec;

public abstract class KeyGenParameterSpecUtil {

    /**
     * The alias and purpose bitmask go straight to the Builder constructor, so validation is left
     * to the platform.
     */
    public static KeyGenParameterSpec.Builder newBuilder(String keyAlias, int purpose) {
        return new KeyGenParameterSpec.Builder(keyAlias, purpose);
    }
}
