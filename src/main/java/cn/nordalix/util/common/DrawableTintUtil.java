/*
 * Returns a tinted copy of a drawable resource, with the color given as a color resource or as a
 * parsed color string. Both public methods reduce to an int color and go through tintDrawable,
 * which copies and wraps the drawable before tinting it.
 */
package cn.nordalix.util.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableTintUtil {

    /**
     * 通过颜色给drawable着色
     * @param context 上下文
     * @param drawableId drawable的ID
     * @param colorId 颜色着色ID
     * @return 着色后的drawable
     */
    public static Drawable tintByColorRes(Context context, @DrawableRes int drawableId, @ColorRes int colorId) {
        return tintDrawable(context, drawableId, context.getResources().getColor(colorId));
    }

    /**
     * 通过颜色给drawable着色
     * @param context 上下文
     * @param drawableId drawable的ID
     * @param colorString #aaaaaa颜色值
     * @return 着色后的drawable
     */
    public static Drawable tintByColorString(Context context, @DrawableRes int drawableId, String colorString) {
        // Color.parseColor throws IllegalArgumentException on text it can't parse, such as a hex
        // value missing its #.
        return tintDrawable(context, drawableId, Color.parseColor(colorString));
    }

    /**
     * 通过颜色ColorInt 给drawable着色
     */
    private static Drawable tintDrawable(Context context, @DrawableRes int drawableId, @ColorInt int color) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        Drawable.ConstantState state = drawable.getConstantState();
        //克隆出一个新的drawable，避免影响共享同一状态的其他drawable
        if (null != state) {
            drawable = state.newDrawable();
        }
        // mutate gives the wrapper its own state, so setTint doesn't change other drawables loaded
        // from the same resource.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrappedDrawable, color);
        return wrappedDrawable;
    }
}
