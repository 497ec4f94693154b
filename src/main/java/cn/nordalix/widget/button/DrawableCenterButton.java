package cn.nordalix.widget.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Centers the left compound drawable and the text together as one group by shifting the whole
 * canvas before the normal draw.
 */
public class DrawableCenterButton extends AppCompatButton {

    public DrawableCenterButton(Context context) {
        super(context);
    }

    public DrawableCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // How much space there should be between the drawable and the text
        int spaceBetweenDrawableAndText = getCompoundDrawablePadding();

        Drawable[] compoundDrawables = getCompoundDrawables();
        // Treat the first drawable
        if (compoundDrawables != null) {
            Drawable drawable = compoundDrawables[0];
            if (drawable != null) {
                // Calculate the cumulative width of the drawable and the text
                Paint textPaint = getPaint();
                String text = getText().toString();
                float textWidth = textPaint.measureText(text);
                float drawableWidth = drawable.getIntrinsicWidth();
                float totalDrawableWidth = textWidth + spaceBetweenDrawableAndText
                        + drawableWidth;
                // Set the space between and apply on canvas
                canvas.translate((getWidth() - totalDrawableWidth) / 2, 0);
            }
        }
        // Runs after the translate so the normal draw uses the shifted canvas.
        super.onDraw(canvas);
    }
}
