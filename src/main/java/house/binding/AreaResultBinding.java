/*
 * Wraps an inflated layout whose root is a LinearLayout and exposes its one text view, found by
 * ID, as a typed field so callers skip repeated lookups. The static bind method does the lookup
 * and fails at once when the view is absent.
 */
package house.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.house.R;

public final class AreaResultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView areaResultText;

    private AreaResultBinding(@NonNull LinearLayout rootView, @NonNull TextView areaResultText) {
        this.rootView = rootView;
        this.areaResultText = areaResultText;
    }

    @Override
  @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AreaResultBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup jump straight to the throw below while id still
        // holds the ID that was not found.
        missingId: {
            id = R.id.tv_area_result;
            TextView areaResultText = ViewBindings.findChildViewById(rootView, id);
            if (areaResultText == null) {
                break missingId;
            }

            return new AreaResultBinding((LinearLayout) rootView, areaResultText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
