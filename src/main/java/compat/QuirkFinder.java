/*
 * Finds quirks by class in a static Quirks set loaded once from CurrentUserIdHolder.loadQuirks().
 */
package compat;

import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.Quirks;

public abstract class QuirkFinder {
    private static final Quirks cache = new Quirks(CurrentUserIdHolder.loadQuirks());

    public static Quirk findQuirk(Class cls) {
        return cache.get(cls);
    }
}
