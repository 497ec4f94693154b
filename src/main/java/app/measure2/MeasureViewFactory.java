/*
 * Builds the measure screen's input and label views in code. It makes one inflated EditText for
 * design values, a plain label, a smaller secondary label derived from it, and a larger bold label
 * with no left padding.
 */
package app.measure2;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import cn.nordalix.measure.R;

public class MeasureViewFactory {

    public static EditText createValueEditText(Context context) {
        // With a null parent, layout params from the XML root are not applied.
        EditText editText = (EditText) LayoutInflater.from(context).inflate(R.layout.measure_item_measure_value, null);
        editText.setSingleLine();
        editText.setBackgroundResource(R.drawable.measure_bg_measurement_value_normal);
        editText.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp.
        editText.setPadding(12, 8, 12, 8);
        // getDimension already returns scaled pixels, hence the PX unit, which avoids scaling the
        // size twice.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.base_text_size_14));
        editText.setHint(context.getText(R.string.measure_design_value));
        return editText;
    }

    public static TextView createPlainLabel(Context context, String label) {
        TextView textView = new TextView(context);
        textView.setText(label);
        textView.setPadding(5, 5, 5, 5);
        textView.setTextColor(context.getResources().getColor(R.color.base_text_black_3));
        return textView;
    }

    public static TextView createSecondaryLabel(Context context, String label) {
        // Keeps the plain label's text and 5-pixel padding, overriding only color and size.
        TextView textView = createPlainLabel(context, label);
        textView.setTextColor(context.getResources().getColor(R.color.theme_secondary_text));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.base_text_size_12));
        return textView;
    }

    public static TextView createLabelView(Context context, String label) {
        TextView textView = new TextView(context);
        textView.setText(label);
        textView.setPadding(0, 5, 5, 5);
        textView.setTextColor(context.getResources().getColor(R.color.base_text_black_3));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.base_text_size_16));
        // Bold is applied on top of the view's current typeface.
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        return textView;
    }

}
