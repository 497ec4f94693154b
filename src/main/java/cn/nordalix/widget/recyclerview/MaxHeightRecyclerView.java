/*
 * A RecyclerView whose measured height is capped by a maximum set from XML or through
 * setMaxHeight; width measuring is left to the superclass.
 */
package cn.nordalix.widget.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.widget.R;

/**
 * 最大高度的RecyclerView
 */
public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * Zero or less means no cap, and the Context-only constructor leaves it at 0.
     */
    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // getLayoutDimension gives pixels, or -1 for match_parent and -2 for wrap_content; both
        // fail the "> 0" test in onMeasure and so turn the cap off.
        maxHeight = typedArray.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, maxHeight);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight > 0) {
            // This replaces the parent's height spec with a cap no larger than the parent's limit,
            // so the cap applies even when the parent asks for an exact height.
            int limit = maxHeight;
            // With maxHeight 300: a parent EXACTLY 500 becomes AT_MOST 300, a parent AT_MOST 200
            // becomes AT_MOST 200, and UNSPECIFIED becomes AT_MOST 300.
            if (MeasureSpec.getMode(heightSpec) != MeasureSpec.UNSPECIFIED) {
                limit = Math.min(limit, MeasureSpec.getSize(heightSpec));
            }
            heightSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthSpec, heightSpec);
    }

    public void setMaxHeight(int maxHeight) {
        // Does not request a layout, so a new cap takes effect on the next measure pass.
        this.maxHeight = maxHeight;
    }
}
