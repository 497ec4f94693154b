/*
 * Hands the layout manager, through y1, a task that calls its J1 and then its K1.
 */
package common.util;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHelper {
    public static void refreshAfterLayout(RecyclerView.LayoutManager layoutManager) {
        layoutManager.y1(() -> {
            layoutManager.J1();
            layoutManager.K1();
        });
    }
}
