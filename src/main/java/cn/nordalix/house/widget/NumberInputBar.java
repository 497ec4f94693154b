/*
 * Integer stepper made of a text field between a minus image and a plus image, where each tap
 * reads the current text, changes it by one and writes it back. The field's text is the only
 * state, so getNumber reparses whatever is shown or typed each time it is called.
 */
package cn.nordalix.house.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import cn.nordalix.house.R;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

public class NumberInputBar extends LinearLayout implements View.OnClickListener {
    private ImageView reduceView;
    private ImageView plusView;
    private AppCompatEditText inputEdit;
    private int minNumber = 0;

    public NumberInputBar(Context context) {
        super(context);
        initViews();
    }

    public NumberInputBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NumberInputBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setGravity(Gravity.CENTER);
        LayoutInflater.from(getContext()).inflate(R.layout.house_number_input_bar, this);
        reduceView = (ImageView) findViewById(R.id.iv_reduce);
        inputEdit = (AppCompatEditText) findViewById(R.id.acet_number_input);
        plusView = (ImageView) findViewById(R.id.iv_plus);
        // Puts 0 in the field before the click listeners are attached.
        setNumber(0);
        reduceView.setOnClickListener(this);
        plusView.setOnClickListener(this);
    }

    private int getInputNum() {
        int num;
        // Empty text, non-numeric text or a value beyond int range throws, and the value is then
        // treated as 0 after the stack trace is printed.
        String string = inputEdit.getText().toString();
        try {
            num = Integer.valueOf(string);
        } catch (Exception e) {
            e.printStackTrace();
            num = 0;
        }
        return num;
    }

    public int getNumber() {
        return getInputNum();
    }

    @Override
    public void onClick(View v) {
        // Passes the click to ViewClickInjector before the step is applied.
        ViewClickInjector.viewOnClick(this, v);
        int number = getInputNum();
        int id = v.getId();
        if (id == R.id.iv_reduce) {
            // Minus stops at minNumber (0), but a negative number typed by hand is left as it is.
            // Plus has no upper bound, and at Integer.MAX_VALUE number + 1 wraps to
            // Integer.MIN_VALUE.
            if (number > minNumber) {
                setNumber(number - 1);
            }
        } else if (id == R.id.iv_plus) {
            setNumber(number + 1);
        }
    }

    public void setNumber(int number) {
        inputEdit.setText("" + number);
    }
}
