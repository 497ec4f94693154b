/*
 * View binding for a layout with a LinearLayout root and one result text view. bind finds
 * tv_tile_result under the given root, or throws NullPointerException naming that id.
 */
package house.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nordalix.house.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class TileResultBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvTileResult;

    private TileResultBinding(LinearLayout rootView, TextView tvTileResult) {
        this.rootView = rootView;
        this.tvTileResult = tvTileResult;
    }

    /**
     * Callers pass a view that is already inflated. A root that is not a LinearLayout fails at the
     * cast with ClassCastException.
     */
    public static TileResultBinding bind(View rootView) {
        int id = R.id.tv_tile_result;
        TextView tvTileResult = ViewBindings.findChildViewById(rootView, id);
        if (tvTileResult != null) {
            return new TileResultBinding((LinearLayout) rootView, tvTileResult);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
