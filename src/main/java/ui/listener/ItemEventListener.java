/*
 * Callbacks for item clicks and long clicks, each passing view, position and type.
 */
package ui.listener;

import android.view.View;

public interface ItemEventListener {
    void onItemClick(View view, int position, int type);

    void onItemLongClick(View view, int position, int type);
}
