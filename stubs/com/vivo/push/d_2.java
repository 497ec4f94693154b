// Stand-in for the vivo push SDK's internal command data holder (minified d_2, kept as the repo file com/vivo/push/b/x_2 names it).
package com.vivo.push;

import android.os.Bundle;

public final class d_2 {
    private final Bundle bundle = new Bundle();

    /** Puts an int value under key. */
    public final void a(String key, int value) {
        bundle.putInt(key, value);
    }

    /** Reads the int under key, or fallback when it is absent. */
    public final int b(String key, int fallback) {
        return bundle.getInt(key, fallback);
    }
}
