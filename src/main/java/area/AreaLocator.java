package area;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Finds the areas drawn on a plan that contain a point. Each area is a polygon of points in the
 * same coordinates as the point; a polygon with fewer than three points contains nothing.
 */
public final class AreaLocator {

    private AreaLocator() {
    }

    /**
     * The id of the first polygon, in the map's iteration order, that contains the point; -1 when
     * none does.
     */
    public static long findAreaId(PointF point, Map<Long, ? extends List<PointF>> polygons) {
        List<Long> ids = findAreaIds(point, polygons);
        return ids.isEmpty() ? -1 : ids.get(0);
    }

    /**
     * The ids of every polygon that contains the point, in the map's iteration order.
     */
    public static List<Long> findAreaIds(PointF point, Map<Long, ? extends List<PointF>> polygons) {
        List<Long> ids = new ArrayList<>();
        if (point == null || polygons == null) {
            return ids;
        }
        for (Map.Entry<Long, ? extends List<PointF>> entry : polygons.entrySet()) {
            if (entry.getKey() != null && contains(entry.getValue(), point)) {
                ids.add(entry.getKey());
            }
        }
        return ids;
    }

    /** Even-odd ray casting: a ray to the right crosses the outline an odd number of times. */
    private static boolean contains(List<PointF> polygon, PointF point) {
        if (polygon == null || polygon.size() < 3) {
            return false;
        }
        boolean inside = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            PointF a = polygon.get(i);
            PointF b = polygon.get(j);
            if ((a.y > point.y) != (b.y > point.y)
                    && point.x < (b.x - a.x) * (point.y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }
}
