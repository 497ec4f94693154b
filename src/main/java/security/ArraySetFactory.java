/*
 * Creates a new, empty, raw-typed Android ArraySet.
 */
package security;

import android.util.ArraySet;

public abstract class ArraySetFactory {

    public static ArraySet newArraySet() {
        return new ArraySet();
    }
}
