// Stand-in for the Umeng vivo push channel registrar (org.android.agoo): no vendor push service here, so registering does nothing.
package org.android.agoo.vivo;

import android.content.Context;

public final class VivoRegister {
    private VivoRegister() {
    }

    public static void register(Context context) {
    }
}
