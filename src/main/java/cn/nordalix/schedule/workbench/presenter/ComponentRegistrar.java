/*
 * Registers against a Context with an optional Function0 callback, plus a static bridge that
 * applies the Kotlin default when the callback is omitted.
 */
package cn.nordalix.schedule.workbench.presenter;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ComponentRegistrar {
    void register(Context context, Function0<Unit> callback);

    abstract class DefaultImpls {
        // Kotlin default-argument bridge: bit 2 of the mask means the callback defaults to null
        public static void register$default(ComponentRegistrar registrar, Context context, Function0<Unit> callback, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: register");
            }
            // For example, mask 2 passes null whatever callback was given, while mask 0 passes the
            // callback through.
            registrar.register(context, (mask & 2) != 0 ? null : callback);
        }
    }
}
