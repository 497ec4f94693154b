package app.camera;

import android.media.MediaCodec;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.Preview;
import androidx.camera.core.internal.compat.quirk.DeviceQuirks;
import androidx.camera.core.internal.compat.quirk.SurfaceOrderQuirk;


import java.util.Collections;
import java.util.List;

public class SurfacePrioritySorter {
    private final boolean enabled;

    public SurfacePrioritySorter() {
        // Sorting is decided once, at construction; a SurfaceOrderQuirk loaded later does not
        // switch it on.
        enabled = DeviceQuirks.get(SurfaceOrderQuirk.class) != null;
    }

    /**
     * Lower values sort first: Preview surfaces get 0, unrecognised classes 1 and MediaCodec surfaces
     * 2, so MediaCodec outputs end up last.
     */
    private int getSurfacePriority(DeferrableSurface deferrableSurface) {
        if (deferrableSurface.getContainerClass() == MediaCodec.class) {
            return 2;
        } else if (deferrableSurface.getContainerClass() == Preview.class) {
            return 0;
        }

        return 1;
    }

    /**
     * Compares two outputs by the priority of their surfaces.
     */
    private int compareSurfaces(SessionConfig.OutputConfig surface1,
            SessionConfig.OutputConfig surface2) {
        // Priorities stay within 0 to 2, so the subtraction cannot overflow.
        return getSurfacePriority(surface1.getSurface()) - getSurfacePriority(surface2.getSurface());
    }

    public void sortSurfaces(List<SessionConfig.OutputConfig> surfaces) {
        if (!enabled) {
            return;
        }

        // Collections.sort is stable, so outputs with equal priority keep their original relative
        // order.
        Collections.sort(surfaces, (surface1, surface2) -> compareSurfaces(surface1, surface2));
    }
}
