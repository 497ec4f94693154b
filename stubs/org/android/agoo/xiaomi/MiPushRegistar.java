// Stand-in for the Umeng Xiaomi push channel registrar (org.android.agoo): no vendor push service here, so registering does nothing.
package org.android.agoo.xiaomi;

import android.content.Context;

public final class MiPushRegistar {
    private MiPushRegistar() {
    }

    public static void register(Context context, String appKey, String appSecret) {
    }
}
