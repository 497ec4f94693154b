// Stand-in for IndeterminateCheckBox (not served): a check box whose state is checked (true), unchecked (false) or
// indeterminate (null); the indeterminate state is drawn as a bar over the box.
package com.buildware.widget.indeterm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

public class IndeterminateCheckBox extends AppCompatCheckBox {
    private boolean indeterminate;
    private OnStateChangedListener stateListener;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnStateChangedListener {
        void onStateChanged(IndeterminateCheckBox checkBox, Boolean state);
    }

    public IndeterminateCheckBox(Context context) {
        super(context);
    }

    public IndeterminateCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndeterminateCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.stateListener = listener;
    }

    /** Null while indeterminate, else whether the box is checked. */
    public Boolean getState() {
        return indeterminate ? null : isChecked();
    }

    public void setState(Boolean state) {
        if (state == null) {
            setIndeterminate(true);
        } else {
            setChecked(state);
        }
    }

    public void setIndeterminate(boolean indeterminate) {
        if (this.indeterminate != indeterminate) {
            this.indeterminate = indeterminate;
            invalidate();
            onStateChanged();
        }
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = indeterminate || isChecked() != checked;
        indeterminate = false;
        super.setChecked(checked);
        if (changed) {
            onStateChanged();
        }
    }

    /** A tap on an indeterminate box checks it. */
    @Override
    public void toggle() {
        if (indeterminate) {
            setChecked(true);
        } else {
            super.toggle();
        }
    }

    private void onStateChanged() {
        invalidate();
        if (stateListener != null) {
            stateListener.onStateChanged(this, getState());
        }
    }

    /**
     * The indeterminate state is painted here as a line across the box. The library shows it
     * through a drawable state of the button image instead.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable button = CompoundButtonCompat.getButtonDrawable(this);
        if (indeterminate && button != null) {
            int width = button.getIntrinsicWidth() > 0 ? button.getIntrinsicWidth() : getHeight();
            int left = getPaddingLeft();
            int centerY = getHeight() / 2;
            barPaint.setColor(getCurrentTextColor());
            barPaint.setStrokeWidth(Math.max(2f, width / 8f));
            canvas.drawLine(left + width / 4f, centerY, left + width * 3 / 4f, centerY, barPaint);
        }
    }
}
