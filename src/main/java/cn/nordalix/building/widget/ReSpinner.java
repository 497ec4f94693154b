/*
 * A Spinner that calls its OnItemSelectedListener again when setSelection is given the position
 * that is already selected, which the platform Spinner does not do on its own. It also raises a
 * public flag when a click opens the drop-down.
 */
package cn.nordalix.building.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

@SuppressLint("AppCompatCustomView")
public class ReSpinner extends Spinner {

    /**
     * Set to true by performClick and cleared only through setDropDownMenuShown, so callers must
     * reset it themselves.
     */
    public boolean dropDownMenuShown = false;

    @Override
    public boolean performClick() {
        dropDownMenuShown = true;
        boolean result = super.performClick();
        return result;
    }

    @Override
    public void setSelection(int position) {
        // The comparison is made before super.setSelection, because afterwards the position always
        // equals the selection. When the position differs, the base class sends the notification
        // itself.
        boolean sameSelected = (position == getSelectedItemPosition());
        super.setSelection(position);
        if (sameSelected && getOnItemSelectedListener() != null) {
            // Notify the listener even when the same item is selected again
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(),
                    position, getSelectedItemId());
        }
    }

    @Override
    public void setSelection(int position, boolean animate) {
        boolean sameSelected = (position == getSelectedItemPosition());
        super.setSelection(position, animate);
        if (sameSelected && getOnItemSelectedListener() != null) {
            // Notify the listener even when the same item is selected again
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(),
                    position, getSelectedItemId());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setDropDownMenuShown(boolean dropDownMenuShown) {
        this.dropDownMenuShown = dropDownMenuShown;
    }

    public ReSpinner(Context context) {
        super(context);
    }

    public ReSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ReSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
