package app.camera;

import android.media.MediaCodec;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.s_2;

import app.registry.CategoryManager2;
import app.registry.ServiceLocator;

import java.util.Collections;
import java.util.List;

public class SurfacePrioritySorter {
    private final boolean enabled;

    public SurfacePrioritySorter() {
        // Sorting is decided once, at construction; registering a CategoryManager2 later does not
        // switch it on.
        enabled = ServiceLocator.get(CategoryManager2.class) != null;
    }

    /**
     * Lower values sort first: s_2 surfaces get 0, unrecognised classes 1 and MediaCodec surfaces
     * 2, so MediaCodec outputs end up last.
     */
    private int getSurfacePriority(DeferrableSurface deferrableSurface) {
        if (deferrableSurface.g() == MediaCodec.class) {
            return 2;
        } else if (deferrableSurface.g() == s_2.class) {
            return 0;
        }

        return 1;
    }

    /**
     * Compares two outputs by the priority of their surfaces.
     */
    private int compareSurfaces(SessionConfig.e_2 surface1,
            SessionConfig.e_2 surface2) {
        // Priorities stay within 0 to 2, so the subtraction cannot overflow.
        return getSurfacePriority(surface1.e()) - getSurfacePriority(surface2.e());
    }

    public void sortSurfaces(List<SessionConfig.e_2> surfaces) {
        if (!enabled) {
            return;
        }

        // Collections.sort is stable, so outputs with equal priority keep their original relative
        // order.
        Collections.sort(surfaces, (surface1, surface2) -> compareSurfaces(surface1, surface2));
    }
}
