/*
 * An edit text for passwords with an eye icon in its right compound slot that switches between
 * masked and plain input. initView sets the masked input type, installs the matching icon and
 * registers the view as its own touch listener. A caller's touch listener is only stored and
 * receives events outside the icon. On a release over the icon, onTouch flips the input type and
 * the icon together through setPasswordVisible, then moves the cursor to the end.
 */
package cn.nordalix.widget.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import cn.nordalix.widget.R;

public class PasswordEditText extends AppCompatEditText implements View.OnTouchListener {
    private Drawable passwordIcon;
    private OnTouchListener touchListener;

    /**
     * A text password: the hidden state, which onTouch compares against.
     */
    private static final int HIDDEN_INPUT_TYPE = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

    public PasswordEditText(Context context) {
        super(context);
        initView();
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Starts masked, so the first tap on the icon matches HIDDEN_INPUT_TYPE and reveals the
        // text.
        setInputType(HIDDEN_INPUT_TYPE);
        setPasswordVisible(false);
        // Called on super because the override only stores the caller's listener.
        super.setOnTouchListener(this);
    }

    /**
     * Loads a new drawable on each call and replaces only the right slot.
     */
    protected void setPasswordVisible(boolean visible) {
        if (visible) {
            this.passwordIcon = getResources().getDrawable(R.drawable.ic_pwd_visibility);
        } else {
            this.passwordIcon = getResources().getDrawable(R.drawable.ic_pwd_invisibility);
        }
        // setCompoundDrawables relies on preset bounds, so the icon gets its intrinsic size here.
        this.passwordIcon.setBounds(0, 0, this.passwordIcon.getIntrinsicWidth(), this.passwordIcon.getIntrinsicHeight());
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], this.passwordIcon, getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Taps in the icon-wide strip left of the right padding are consumed. Only ACTION_UP
        // toggles.
        if (getCompoundDrawables()[2] != null && event.getX() > ((float) ((getWidth() - getPaddingRight()) - this.passwordIcon.getIntrinsicWidth()))) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Any input type other than the hidden one counts as visible, so a tap switches back
                // to hidden.
                if (getInputType() == HIDDEN_INPUT_TYPE) {
                    // The stored input type now differs from HIDDEN_INPUT_TYPE, so the next tap
                    // goes to the else branch.
                    setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    setPasswordVisible(true);
                } else {
                    setInputType(HIDDEN_INPUT_TYPE);
                    setPasswordVisible(false);
                }
                // Puts the cursor after the last character, for example at index 3 for "abc"; an
                // empty field is skipped.
                Editable editable = getText();
                if (editable != null) {
                    int len = editable.toString().length();
                    if (len > 0) {
                        setSelection(len);
                    }
                }
            }
            return true;
        } else if (this.touchListener != null) {
            return this.touchListener.onTouch(v, event);
        } else {
            return false;
        }
    }

    @Override
    public void setOnTouchListener(OnTouchListener t) {
        // Only touches outside the icon strip reach this listener.
        this.touchListener = t;
    }
}
