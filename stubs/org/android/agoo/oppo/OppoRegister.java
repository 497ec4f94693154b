// Stand-in for the Umeng OPPO push channel registrar (org.android.agoo): no vendor push service here, so registering does nothing.
package org.android.agoo.oppo;

import android.content.Context;

public final class OppoRegister {
    private OppoRegister() {
    }

    public static void register(Context context, String appKey, String appSecret) {
    }
}
