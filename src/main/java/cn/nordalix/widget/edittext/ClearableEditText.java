/*
 * An edit text whose right compound drawable works as a clear button. The icon shows only while
 * the field has focus and holds text, and a touch released on it empties the field. Each
 * constructor runs initView, which takes the right drawable set in XML (or a default resource),
 * hides it, and registers the view as its own touch and focus listener. A caller's listeners are
 * only stored, and onTouch and onFocusChange forward to them after the view's own handling. The
 * text watcher and the focus handler both go through setClearIconVisible.
 */
package cn.nordalix.widget.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import cn.nordalix.widget.R;

public class ClearableEditText extends AppCompatEditText implements View.OnTouchListener, View.OnFocusChangeListener {
    private Drawable clearIcon;
    private OnFocusChangeListener focusChangeListener;
    private OnTouchListener touchListener;

    public interface ClearListener {
    }

    public ClearableEditText(Context context) {
        super(context);
        initView();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Index 2 of getCompoundDrawables is the right slot, so an icon given there in XML
        // replaces the default.
        this.clearIcon = getCompoundDrawables()[2];
        if (this.clearIcon == null) {
            this.clearIcon = getResources().getDrawable(R.drawable.ic_delete_text);
        }
        // setCompoundDrawables uses the drawable's current bounds, so without this the icon would
        // draw at zero size.
        this.clearIcon.setBounds(0, 0, this.clearIcon.getIntrinsicWidth(), this.clearIcon.getIntrinsicHeight());
        // From here on the icon lives in clearIcon, and an empty right slot means "hidden".
        setClearIconVisible(false);
        // The super setters are used because this class's overrides only store the listener and
        // would not register it.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Changes made while unfocused, such as setText from code, leave the icon hidden
                // until focus returns.
                if (ClearableEditText.this.isFocused()) {
                    ClearableEditText.this.setClearIconVisible(!TextUtils.isEmpty(s));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // On gaining focus the icon reflects the current text, for example it shows when the
            // field already holds "abc".
            setClearIconVisible(!TextUtils.isEmpty(getText()));
        } else {
            setClearIconVisible(false);
        }
        if (this.focusChangeListener != null) {
            this.focusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The hit area is an icon-wide strip left of the right padding, checked only while the
        // icon shows. Touches there are consumed and never reach the outside listener; only ACTION_UP
        // clears.
        if (getCompoundDrawables()[2] != null && event.getX() > ((float) ((getWidth() - getPaddingRight()) - this.clearIcon.getIntrinsicWidth()))) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
            }
            return true;
        } else if (this.touchListener != null) {
            return this.touchListener.onTouch(v, event);
        } else {
            return false;
        }
    }

    public void setListener(ClearListener clearListener) {
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable drawable = null;
        // z is true when the icon is currently shown, since the right slot itself holds the
        // visibility state.
        boolean z = getCompoundDrawables()[2] != null;
        if (visible != z) {
            if (visible) {
                drawable = this.clearIcon;
            }
            // Only the right slot changes; the other three drawables are passed back unchanged.
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], drawable, getCompoundDrawables()[3]);
        }
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener f) {
        // Stored so onFocusChange can forward to it; the view stays registered as its own focus
        // listener.
        this.focusChangeListener = f;
    }

    @Override
    public void setOnTouchListener(OnTouchListener t) {
        this.touchListener = t;
    }
}
