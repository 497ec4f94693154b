/*
 * Spinner that also notifies its OnItemSelectedListener when the already selected position is
 * selected again, which a plain Spinner does not report. It also raises a public flag when a click
 * opens the drop-down. The flag is cleared through setDropDownMenuShown or by writing the field
 * directly.
 */
package cn.nordalix.house.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

@SuppressLint("AppCompatCustomView")
public class ReSpinner extends Spinner {

    public boolean dropDownMenuShown = false;

    public ReSpinner(Context context) {
        super(context);
    }

    public ReSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public boolean performClick() {
        // Set before the click is handled; nothing in this class sets it back to false.
        dropDownMenuShown = true;
        return super.performClick();
    }

    public void setDropDownMenuShown(boolean dropDownMenuShown) {
        this.dropDownMenuShown = dropDownMenuShown;
    }

    // Re-selecting the current position still notifies the listener
    public void setSelection(int position, boolean animate) {
        // Compared before super changes the selection, because afterwards the positions always
        // match. When the position differs, super triggers the listener itself, so the listener is
        // called directly only for a repeat.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        OnItemSelectedListener listener = getOnItemSelectedListener();
        if (sameSelected && listener != null) {
            listener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }

    public void setSelection(int position) {
        // Same repeat check as the animated overload, for callers that pass no animate flag.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        OnItemSelectedListener listener = getOnItemSelectedListener();
        if (sameSelected && listener != null) {
            listener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
