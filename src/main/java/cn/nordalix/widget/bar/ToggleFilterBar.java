/*
 * Builds a row of toggleable filter items, each an inflated item layout followed by a divider, in
 * which the items with the selected tag show an underline. addItem inflates the view, sets its
 * icon, text and colour from the item, and records the view-to-item pair in itemViews; every later
 * method walks that map to find views by item tag. A click goes through onItemClick, which either
 * clears the selected item or underlines the clicked one, then reports the new selection, possibly
 * null, to the filter listener. updateCounts rewrites item labels to include a count, and
 * clearSelection removes all underlines without notifying anyone.
 */
package cn.nordalix.widget.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.DensityUtils;
import cn.nordalix.widget.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Deprecated
public class ToggleFilterBar extends LinearLayout {
    /**
     * Keyed by the inflated item view instance. Every tag-based lookup scans this map, so the
     * order in which items are visited is not the order in which they were added.
     */
    private Map<LinearLayout, ToggleItem> itemViews = new HashMap<>();
    private FilterChangeListener filterChangeListener;

    /**
     * This is a color resource id, not a color value. It is resolved with getColor for items that
     * have no color of their own.
     */
    private static final int defaultTextColor = R.color.selectable_text_normal;

    private int itemCount = 0;
    /**
     * The item whose underline is shown, or null. It is compared by tag, not by identity.
     */
    private ToggleItem selectedItem;

    public ToggleFilterBar(Context context) {
        super(context);
    }

    public ToggleFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleItem createItem(String tag, int textResId) {
        return new ToggleItem(tag, textResId);
    }

    public ToggleItem createIconItem(String tag, int textResId, int colorResId) {
        return new ToggleItem(tag, textResId, colorResId);
    }

    public CountItem createCountItem(String tag, int count) {
        return new CountItem(tag, count);
    }

    public void addItem(ToggleItem item) {
        // Inflating without a parent drops the layout's root parameters, so the next line sets
        // them explicitly: full width, wrap height, weight 1.
        LinearLayout view = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_toggle_button, null);
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick((LinearLayout) v);
            }
        });
        addView(view);

        // A divider follows every item, including the last one, so the bar holds two child views
        // per item.
        View dividerView = new View(getContext());
        dividerView.setLayoutParams(new LayoutParams(DensityUtils.dp2px(getContext(), 1), LayoutParams.MATCH_PARENT, 0));
        dividerView.setBackgroundColor(getResources().getColor(R.color.theme_divider));
        addView(dividerView);

        ImageView iconView = (ImageView) view.findViewById(R.id.iv_icon);
        TextView nameView = (TextView) view.findViewById(R.id.tv_name);

        // An item gets an icon only if setIconRes was called on it before this call; otherwise the
        // layout's own image is left in place.
        if (item.getIconRes() != null) {
            iconView.setImageDrawable(getResources().getDrawable(item.getIconRes()));
        }

        nameView.setText(getResources().getString(item.getTextRes()));
        // The text color falls back to defaultTextColor when the item has no color resource, as
        // with items from createItem.
        nameView.setTextColor(getResources().getColor(item.getColorRes() != null ? item.getColorRes() : defaultTextColor));

        itemViews.put(view, item);
        itemCount++;
    }

    /**
     * For each count, finds the first item with the same tag and sets its label to the hint_num
     * string, built from the item's original text and the count. Counts with no matching tag are
     * ignored. Because the text is rebuilt from the resource each time, repeated calls replace the
     * previous count rather than stacking it.
     */
    public void updateCounts(List<CountItem> counts) {
        for (CountItem count : counts) {
            Iterator<Map.Entry<LinearLayout, ToggleItem>> entries = itemViews.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<LinearLayout, ToggleItem> entry = entries.next();
                LinearLayout itemView = entry.getKey();
                ToggleItem item = entry.getValue();

                if (count.getName().equals(item.getName())) {
                    TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
                    String name = getResources().getString(item.getTextRes());
                    tvName.setText(getResources().getString(R.string.hint_num, name, count.getCount()));
                    break;
                }
            }
        }
    }

    /**
     * Clicking the selected item (same tag) hides its underline and clears the selection. Any
     * other click underlines every item with the clicked tag and hides the rest. Either way the
     * listener then receives selectedItem, which is null after a deselect.
     */
    public void onItemClick(LinearLayout view) {
        ToggleItem item = itemViews.get(view);
        if (selectedItem != null && selectedItem.getName().equals(item.getName())) {
            // 如果此条目已被选中，则取消选择
            View vUnderline = view.findViewById(R.id.view_underline);
            setUnderlineVisible(false, vUnderline);
            selectedItem = null;
        } else {
            // If several items share the clicked tag, each one is underlined, and selectedItem
            // ends as the last of them met in map order.
            Iterator<Map.Entry<LinearLayout, ToggleItem>> entries = itemViews.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<LinearLayout, ToggleItem> entry = entries.next();
                LinearLayout itemView = entry.getKey();
                ToggleItem itm = entry.getValue();
                View vUnderline = itemView.findViewById(R.id.view_underline);

                if (item.getName().equals(itm.getName())) {
                    selectedItem = itm;
                    setUnderlineVisible(true, vUnderline);
                } else {
                    setUnderlineVisible(false, vUnderline);
                }
            }
        }

        if (filterChangeListener != null) {
            filterChangeListener.onFilterChanged(selectedItem);
        }
    }

    /**
     * Unlike onItemClick, this does not call the filter listener.
     */
    public void clearSelection() {
        selectedItem = null;
        Iterator<Map.Entry<LinearLayout, ToggleItem>> entries = itemViews.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<LinearLayout, ToggleItem> entry = entries.next();
            LinearLayout itemView = entry.getKey();
            ToggleItem itm = entry.getValue();
            View vUnderline = itemView.findViewById(R.id.view_underline);

            setUnderlineVisible(false, vUnderline);
        }
    }

    /**
     * INVISIBLE, rather than GONE, keeps the underline's space, so item heights do not change when
     * the selection moves.
     */
    private void setUnderlineVisible(boolean isVisible, View underlineView) {
        if (isVisible) {
            underlineView.setVisibility(VISIBLE);
        } else {
            underlineView.setVisibility(INVISIBLE);
        }
    }

    /**
     * 筛选监听器
     */
    public interface FilterChangeListener {
        void onFilterChanged(ToggleItem item);
    }

    public void setOnFilterChangeListener(FilterChangeListener listener) {
        filterChangeListener = listener;
    }

    /**
     * Holds the tag used for all matching, the text resource, and optional color and icon
     * resources, which stay null unless they are given.
     */
    public class ToggleItem {
        private String tag;
        private int textResId;
        private Integer colorResId;
        private Integer iconResId;

        private ToggleItem(String tag, int textResId) {
            this.tag = tag;
            this.textResId = textResId;
        }

        /**
         * Used by createIconItem. It sets the text color resource, not the icon.
         */
        private ToggleItem(String tag, int textResId, int colorResId) {
            this.tag = tag;
            this.textResId = textResId;
            this.colorResId = colorResId;
        }

        public String getName() {
            return tag;
        }

        public int getTextRes() {
            return textResId;
        }

        public Integer getColorRes() {
            return colorResId;
        }

        public Integer getIconRes() {
            return iconResId;
        }

        public void setIconRes(Integer iconRes) {
            this.iconResId = iconRes;
        }
    }

    /**
     * A tag and count pair consumed by updateCounts and matched against ToggleItem tags.
     */
    public class CountItem {
        private String name;
        private int count;

        public CountItem(String name, int count) {
            this.name = name;
            this.count = count;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }
    }
}
