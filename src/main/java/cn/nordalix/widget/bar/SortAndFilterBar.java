/*
 * Shows up to six sort options as radio buttons in an inflated layout, plus an optional filter
 * button, and reports which option is chosen. Callers build items with createItem and add them
 * with addTab, which fills the next hidden button in order and records the item in itemsById under
 * that button's view id. The radio group's check callback turns the checked id back into an item,
 * stores it as selectedItem and forwards it to the sort listener. selectItem drives the same path
 * from an item key, by checking the matching button.
 */
package cn.nordalix.widget.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import logging.Logger;
import cn.nordalix.widget.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@Deprecated
public class SortAndFilterBar extends LinearLayout implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup radioGroup;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RadioButton radioButton3;
    private RadioButton radioButton4;
    private RadioButton radioButton5;
    private RadioButton radioButton6;
    private TextView filterView;

    private SortTypeChangeListener sortTypeListener;
    private FilterClickListener filterClickListener;

    /**
     * Maps a radio button's view id to the item shown on it. Only addTab fills it;
     * onCheckedChanged and selectItem read it.
     */
    private Map<Integer, SortItem> itemsById = new HashMap<>();

    /**
     * Number of addTab calls so far, including calls past the sixth that show nothing. It decides
     * which button the next tab uses.
     */
    private int tabCount = 0;
    private SortItem selectedItem;

    public SortAndFilterBar(Context context) {
        super(context);
        initView();
    }

    public SortAndFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflates into this view itself, so the lookups below find the children of the inflated
        // layout.
        LayoutInflater.from(getContext()).inflate(R.layout.framework_layout_sort_and_filter_bar, this);
        radioGroup = (RadioGroup) findViewById(R.id.rg_main);
        radioButton1 = (RadioButton) findViewById(R.id.rb_1);
        radioButton2 = (RadioButton) findViewById(R.id.rb_2);
        radioButton3 = (RadioButton) findViewById(R.id.rb_3);
        radioButton4 = (RadioButton) findViewById(R.id.rb_4);
        radioButton5 = (RadioButton) findViewById(R.id.rb_5);
        radioButton6 = (RadioButton) findViewById(R.id.rb_6);
        filterView = (TextView) findViewById(R.id.tv_filter);

        // This receives every check change, including the ones caused by radioGroup.check in
        // selectItem.
        radioGroup.setOnCheckedChangeListener(this);
        filterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterClickListener != null) {
                    filterClickListener.onFilterClick();
                }
            }
        });
    }

    public SortItem createItem(String tag, int textResId) {
        return new SortItem(tag, textResId);
    }

    public void addTab(SortItem item) {
        // Tab n, counting from zero, goes to button n+1, so the third addTab call shows
        // radioButton3. Buttons are only ever made visible here and are never hidden again.
        if (tabCount == 0) {
            radioButton1.setVisibility(VISIBLE);
            radioButton1.setText(getResources().getString(item.getTitleRes()));

            itemsById.put(radioButton1.getId(), item);
        } else if (tabCount == 1) {
            radioButton2.setVisibility(VISIBLE);
            radioButton2.setText(getResources().getString(item.getTitleRes()));

            itemsById.put(radioButton2.getId(), item);
        } else if (tabCount == 2) {
            radioButton3.setVisibility(VISIBLE);
            radioButton3.setText(getResources().getString(item.getTitleRes()));

            itemsById.put(radioButton3.getId(), item);
        } else if (tabCount == 3) {
            radioButton4.setVisibility(VISIBLE);
            radioButton4.setText(getResources().getString(item.getTitleRes()));

            itemsById.put(radioButton4.getId(), item);
        } else if (tabCount == 4) {
            radioButton5.setVisibility(VISIBLE);
            radioButton5.setText(getResources().getString(item.getTitleRes()));

            itemsById.put(radioButton5.getId(), item);
        } else if (tabCount == 5) {
            radioButton6.setVisibility(VISIBLE);
            radioButton6.setText(getResources().getString(item.getTitleRes()));

            itemsById.put(radioButton6.getId(), item);
        } else {
            // From the seventh call on, the item is neither shown nor mapped, so selectItem can
            // never find it.
            Logger.log("tab too many");
        }

        tabCount++;

        // The first tab added while nothing is selected becomes the selection. Because selectItem
        // checks the button, the sort listener fires at that point if one is already set.
        if (selectedItem == null) {
            selectItem(item.getKey());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A checked id with no mapped item, such as -1 when the group is cleared, leaves
        // selectedItem null, and that null is passed to the listener.
        selectedItem = itemsById.get(checkedId);

        if (sortTypeListener != null) {
            sortTypeListener.onSortTypeChanged(selectedItem);
        }
    }

    /**
     * Scans the mapped items for one whose key equals key and checks its button, which also runs
     * onCheckedChanged. An unknown key changes nothing, and key must not be null. If two items
     * share a key, HashMap iteration order decides which one is picked.
     */
    public void selectItem(String key) {
        Iterator<Map.Entry<Integer, SortItem>> entries = itemsById.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<Integer, SortItem> entry = entries.next();
            int viewId = entry.getKey();
            SortItem item = entry.getValue();

            if (key.equals(item.getKey())) {
                selectedItem = item;
                radioGroup.check(viewId);
                break;
            }
        }
    }

    /**
     * 排序监听器
     */
    public interface SortTypeChangeListener {
        void onSortTypeChanged(SortItem sortItem);
    }

    public void setOnSortTypeChangeListener(SortTypeChangeListener listener) {
        sortTypeListener = listener;
    }

    public interface FilterClickListener {
        void onFilterClick();
    }

    /**
     * Setting a listener also makes the filter button visible. Passing null keeps the button
     * visible, but clicks then do nothing.
     */
    public void setOnFilterBtnClickListener(FilterClickListener listener) {
        filterClickListener = listener;
        filterView.setVisibility(VISIBLE);
    }

    public int getTabCount() {
        return tabCount;
    }

    /**
     * Pairs a key string with a string resource id for the button title and is not changed after
     * construction. Its constructor is private, so instances come from createItem.
     */
    public class SortItem {
        private String tag;
        private int textResId;

        private SortItem(String tag, int textResId) {
            this.tag = tag;
            this.textResId = textResId;
        }

        public String getKey() {
            return tag;
        }

        public int getTitleRes() {
            return textResId;
        }
    }
}
