package gantt;

import android.view.View;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Keeps the cell views that scrolled out of the table, one pile per view type, to be reused.
 */
public class ViewRecycler {
    private final List<Deque<View>> scraps;

    public ViewRecycler(int typeCount) {
        scraps = new ArrayList<>(typeCount);
        for (int i = 0; i < typeCount; i++) {
            scraps.add(new ArrayDeque<View>());
        }
    }

    /**
     * A kept view of the type, or null when there is none.
     */
    public View obtain(int type) {
        if (type < 0 || type >= scraps.size()) {
            return null;
        }
        return scraps.get(type).poll();
    }

    public void recycle(View view, int type) {
        if (view != null && type >= 0 && type < scraps.size()) {
            scraps.get(type).push(view);
        }
    }
}
