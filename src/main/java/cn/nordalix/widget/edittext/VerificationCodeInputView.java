/*
 * Draws six framed digit boxes in a row and lays a transparent, cursorless EditText of the same
 * height over them, so taps and keyboard input go to the EditText. The EditText is the only place
 * the code lives. After each change the watcher copies character i into box i, clears the boxes
 * past the end, and passes the full text to the listener. getEtFocus raises the keyboard from
 * code.
 */
package cn.nordalix.widget.edittext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Input for a six-digit verification code: one box per digit. The digits are typed into an
 * invisible EditText that covers the boxes; every change is handed to the OnInputListener with
 * the whole code typed so far.
 */
public class VerificationCodeInputView extends FrameLayout {

    /**
     * Sets the number of boxes, the size of the boxes array and the EditText's length limit, so
     * all three stay equal.
     */
    private static final int CODE_LENGTH = 6;

    public interface OnInputListener {
        void onInput(String code);
    }

    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private final EditText editText;
    /**
     * May be null; changes made before a listener is set are reported to no one.
     */
    private OnInputListener onInputListener;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int boxSize = dp(44);
        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.BLACK);
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke(dp(1), Color.GRAY);
            frame.setCornerRadius(dp(4));
            box.setBackground(frame);
            // Width 0 with weight 1 splits the row's width evenly among the six boxes, after their
            // 4 dp side margins.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, boxSize, 1);
            lp.setMargins(dp(4), 0, dp(4), 0);
            boxRow.addView(box, lp);
            boxes[i] = box;
        }
        addView(boxRow, new LayoutParams(LayoutParams.MATCH_PARENT, boxSize));

        editText = new EditText(context);
        editText.setBackground(null);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The LengthFilter cuts typed or pasted text at six characters, so the listener never
        // receives more characters than the boxes can show.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // Example: for code "482", boxes 0 to 2 show 4, 8 and 2 and boxes 3 to 5 are
                    // cleared; clearing is also what empties a box after a deletion.
                    boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
                }
                // Runs on every change, including deletions, so partial codes arrive too; a
                // complete code is one of length six.
                if (onInputListener != null) {
                    onInputListener.onInput(code);
                }
            }
        });
        // Added after the box row, so it sits on top and takes the taps; its transparent text
        // leaves only the boxes' digits visible.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, boxSize));
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    /**
     * Moves the focus to the input and opens the soft keyboard; true when the input took the focus.
     */
    public boolean getEtFocus() {
        // The keyboard is asked for even when requestFocus returns false; the result only reports
        // the focus.
        boolean focused = editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
        return focused;
    }

    /**
     * Scales by screen density and truncates; at density 2.0, dp(44) gives 88.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
