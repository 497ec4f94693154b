/*
 * Shows two optional labels, a progress flag and a key flag, inside an inflated layout. Both start
 * hidden, and setFlagVisibility toggles each one on its own.
 */
package cn.nordalix.norvodor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nordalix.norvodor.R;

/**
 * 用来显示分类类型标签（形象进度、重点）的View
 */
public class CategoryTypeFlagView extends LinearLayout {

    private TextView progressText;
    private TextView keyText;

    public CategoryTypeFlagView(Context context) {
        this(context, null);
    }

    public CategoryTypeFlagView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    private void initViews() {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout's views are added to this LinearLayout so both TextViews can be found on it.
        inflater.inflate(R.layout.norvodor_layout_category_type_flag_view, this);

        progressText = this.findViewById(R.id.tv_figure_progress_category);
        keyText = this.findViewById(R.id.tv_key_category);

        setFlagVisibility(false, false);
    }

    /**
     * 设置显示属性
     */
    public void setFlagVisibility(boolean visibleFigureProgress, boolean visibleKey) {
        // Hidden labels use GONE, so they take no space in the row.
        if (visibleFigureProgress) {
            progressText.setVisibility(VISIBLE);
        } else {
            progressText.setVisibility(GONE);
        }

        if (visibleKey) {
            keyText.setVisibility(VISIBLE);
        } else {
            keyText.setVisibility(GONE);
        }
    }
}
