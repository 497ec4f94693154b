/*
 * preInit accepts a context but has an empty body and does nothing.
 */
package startup;

import android.content.Context;

public class AppInitializer {
    public static void preInit(Context base) {
    }

}
