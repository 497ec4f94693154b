/*
 * A deprecated Android bar that shows up to five tab radio buttons, a second row of toggle items
 * for the chosen tab, an optional expand checkbox and an optional filter text button. Callers
 * register tabs with addTab, then their items with addItem or addItemWithStyle, and attach
 * listeners. A tab change, by touch or by checkTab, reaches selectTab through the RadioGroup
 * listener; selectTab rebuilds the toggle row in renderItems and tells OnTagChangeListener. Item
 * taps go through selectItem, which keeps selectedTag and styles each item according to the
 * extended flag that the checkbox sets. tabMap and itemMap are keyed by tag strings; itemMap is
 * rebuilt on each render, so it holds only the shown tab's items.
 */
package cn.nordalix.widget.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.nordalix.util.common.ListUtil;
import cn.nordalix.widget.R;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import logging.Logger;
import util.DensityUtils;
import util.ViewIdGenerator;

/**
 * 该控件是顶部的Tab栏和筛选项，能根据传入的Tab项（RadioButton显示）展开子项目
 * 各组件的Tag记录其key
 */
@Deprecated
public class MultilayerTabAndFilterBar extends LinearLayout {

    private RadioGroup tabGroup;
    private CheckBox extendCheckBox;
    private TextView filterText;
    private LinearLayout toggleLayout;
    private RadioButton radioTab1;
    private RadioButton radioTab2;
    private RadioButton radioTab3;
    private RadioButton radioTab4;
    private RadioButton radioTab5;

    /**
     * Resource id of the text color an item gets in renderItems when it has no colorRes of its
     * own.
     */
    private static final int normalTextColor = R.color.selectable_text_normal;

    /**
     * 一级Tab集合，key是tab的key，value是tab对象
     */
    private Map tabMap = new HashMap();
    /**
     * 二级Toggle Item集合，key是item的key，value是item对象
     */
    private Map itemMap = new HashMap();
    /**
     * tab项数量
     */
    private int tabCount = 0;
    /**
     * 当前互斥Toggle Bar选中tag
     */
    private String selectedTag = "";
    /**
     * 是否展开了二级Toggle Item
     */
    private boolean extended = false;
    /**
     * 状态变化监听器
     */
    private OnTagChangeListener tagChangeListener;
    /**
     * 展开折叠监听器
     */
    private OnExtendedCheckedListener extendListener;
    /**
     * 筛选项点击监听器
     */
    private OnFilterBtnClickListener filterBtnListener;

    public MultilayerTabAndFilterBar(Context context) {
        super(context);
        initViews();
    }

    public MultilayerTabAndFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_multilayer_tab_and_filter_bar, this);
        tabGroup = (RadioGroup) findViewById(R.id.rg_main);
        radioTab1 = (RadioButton) findViewById(R.id.rb_1);
        radioTab2 = (RadioButton) findViewById(R.id.rb_2);
        radioTab3 = (RadioButton) findViewById(R.id.rb_3);
        radioTab4 = (RadioButton) findViewById(R.id.rb_4);
        radioTab5 = (RadioButton) findViewById(R.id.rb_5);
        filterText = (TextView) findViewById(R.id.tv_filter);
        extendCheckBox = (CheckBox) findViewById(R.id.cb_extended);
        toggleLayout = (LinearLayout) findViewById(R.id.ll_toggle);

        // 一级Tab单选按钮选择监听器，负责在二级Item中呈现选项内容
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Passes the event to the GrowingIO autotrack injector before the bar's own
                // handling.
                ViewClickInjector.radioGroupOnChecked(this, radioGroup, checkedId);
                View radioButton = findViewById(checkedId);
                if (radioButton != null) {
                    // addTab put the tab key in each button's tag, so the checked button leads
                    // back to its Tab in tabMap.
                    String tag = (String) radioButton.getTag();
                    selectTab(tag);
                }

            }
        });

        // 展开/收起二级Item监听器，通知注册的监听器
        extendCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ViewClickInjector.compoundButtonOnChecked(this, compoundButton, isChecked);
                // Set before the listener runs, so a listener that reads or renders sees the new
                // mode.
                extended = isChecked;
                if (getExtendListener() != null) {
                    getExtendListener().onChecked(isChecked);
                }
            }
        });

        // 筛选按钮点击监听器
        filterText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                if (getFilterBtnListener() != null) {
                    getFilterBtnListener().onClick2();
                }
            }
        });
    }

    /**
     * 添加一级Tab项
     * @param tabTag 一级Tab项的tag和key
     * @param titleRes 一级Tab项名称中文资源
     */
    public void addTab(String tabTag, int titleRes) {
        // Buttons are filled in order, so the first call uses rb_1 and the fifth uses rb_5. A
        // sixth call is only logged, but its Tab is still stored with id 0 and no visible button.
        Tab tab = new Tab(tabTag, titleRes);
        if (tabCount == 0) {
            radioTab1.setVisibility(View.VISIBLE);
            radioTab1.setTag(tabTag);
            radioTab1.setText(getResources().getString(tab.getTitleRes()));
            tab.setId(radioTab1.getId());
        } else if (tabCount == 1) {
            radioTab2.setVisibility(View.VISIBLE);
            radioTab2.setTag(tabTag);
            radioTab2.setText(getResources().getString(tab.getTitleRes()));
            tab.setId(radioTab2.getId());
        } else if (tabCount == 2) {
            radioTab3.setVisibility(View.VISIBLE);
            radioTab3.setTag(tabTag);
            radioTab3.setText(getResources().getString(tab.getTitleRes()));
            tab.setId(radioTab3.getId());
        } else if (tabCount == 3) {
            radioTab4.setVisibility(View.VISIBLE);
            radioTab4.setTag(tabTag);
            radioTab4.setText(getResources().getString(tab.getTitleRes()));
            tab.setId(radioTab4.getId());
        } else if (tabCount == 4) {
            radioTab5.setVisibility(View.VISIBLE);
            radioTab5.setTag(tabTag);
            radioTab5.setText(getResources().getString(tab.getTitleRes()));
            tab.setId(radioTab5.getId());
        } else {
            Logger.log("tab too many");
        }

        // A repeated tabTag replaces the earlier Tab in the map while its button keeps the old
        // tag, and it still uses up a button slot.
        tabMap.put(tabTag, tab);
        tabCount++;
    }

    /**
     * 添加二级Item项
     * @param tabTag 一级Tab项的key
     * @param itemTag 二级Item项的tag和key
     * @param titleRes 二级Item项名称中文资源
     */
    public void addItem(String tabTag, String itemTag, int titleRes) {
        addItemWithStyle(tabTag, itemTag, titleRes, null, null);
    }

    /**
     * 增加带样式的二级Item项
     * @param tabTag 一级Tab项的key
     * @param itemTag 二级Item项的tag和key
     * @param titleRes 二级Item项名称中文资源
     * @param colorRes 二级Item项颜色资源
     * @param iconRes 二级Item项图标资源
     */
    public void addItemWithStyle(String tabTag, String itemTag, int titleRes, Integer colorRes, Integer iconRes) {
        // The tab must already be registered by addTab, or tab is null and the call throws
        // NullPointerException. Items are kept in call order; that order becomes the left-to-right
        // order of the toggle row.
        FilterItem filterItem = new FilterItem(tabTag, itemTag, titleRes, colorRes, iconRes);
        Tab tab = (Tab) tabMap.get(tabTag);
        tab.addItem(filterItem);
    }

    public void setTabText(String tag, String msg) {
        // Only the first button whose tag equals tag is renamed; if none match, nothing changes.
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) tabGroup.getChildAt(i);
            if (radioButton.getTag().equals(tag)) {
                radioButton.setText(msg);
                break;
            }
        }
    }

    public String getCheckedRadioTabTag() {
        // With nothing checked the group returns -1 (View.NO_ID), findViewById gives null, and the
        // method returns an empty string.
        RadioButton radioButton = tabGroup.findViewById(tabGroup.getCheckedRadioButtonId());
        if (radioButton != null && radioButton.getTag() != null) {
            return (String) radioButton.getTag();
        }

        return "";
    }

    public void setFilterChecked(boolean checked) {
        // Changes only the filter text color; it keeps no checked state and fires no listener.
        if (checked) {
            filterText.setTextColor(getResources().getColor(R.color.selectable_text_selected));
        } else {
            filterText.setTextColor(getResources().getColor(R.color.selectable_text_normal));
        }
    }

    /**
     * 选择一级Tab项
     * @param tag 一级Tab项的tag和key
     */
    public void selectTab(String tag) {
        Tab tab = (Tab) tabMap.get(tag);
        // Unknown tags return quietly, with no re-render and no notification.
        if (tab == null) {
            return;
        }

        // Rendering comes first, so onTabSelected sees the new item row, and in collapsed mode the
        // first item's onFilterSelected fires before it.
        renderItems(tab);
        if (tagChangeListener != null) {
            tagChangeListener.onTabSelected(tab);
        }
    }

    /**
     * 手动选择一级Tab项
     * @param tag 一级Tab项的tag和key
     */
    public void checkTab(String tag) {
        Tab tab = (Tab) tabMap.get(tag);
        // Any change then goes through the group's OnCheckedChangeListener and on to selectTab.
        // RadioGroup ignores a check of the id already checked, so this cannot re-render the
        // current tab.
        tabGroup.check(tab.getId());
    }

    /**
     * 用数据更新一级Tab项的标题
     * @param map 一级Tab项hint集合，key是tab的key，value是hint值
     */
    public void updateTabHints(Map map) {
        Set<Map.Entry<String, Tab>> tabEntrySet = tabMap.entrySet();
        Set<Map.Entry<String, Integer>> hintEntrySet = map.entrySet();

        // Every tab is compared with every hint key. For tab "a" and map {"a": 3} the button text
        // becomes hint_num formatted with the tab's title and 3. Tabs with no key in the map keep
        // their current text.
        for (Map.Entry<String, Tab> entry : tabEntrySet) {
            for (Map.Entry<String, Integer> hintEntry : hintEntrySet) {
                if (entry.getKey().equals(hintEntry.getKey())) {
                    int hint = hintEntry.getValue();

                    RadioButton textView = (RadioButton) findViewById(entry.getValue().getId());
                    String title = getResources().getString(entry.getValue().getTitleRes());
                    textView.setText(getResources().getString(R.string.hint_num, title, hint));
                }
            }
        }
    }

    /**
     * 用数据更新二级Item项的标题
     * @param map 二级Item项hint集合，key是item的key，value是hint值
     */
    public void updateItemHints(Map map) {
        // Hints reach only the items of the tab now rendered. The next render rebuilds the views
        // and shows plain titles again, so hints must be set after each tab change.
        Set<Map.Entry<String, FilterItem>> itemEntrySet = itemMap.entrySet();
        Set<Map.Entry<String, Integer>> hintEntrySet = map.entrySet();

        for (Map.Entry<String, FilterItem> entry : itemEntrySet) {
            for (Map.Entry<String, Integer> hintEntry : hintEntrySet) {
                if (entry.getKey().equals(hintEntry.getKey())) {
                    int hint = hintEntry.getValue();

                    LinearLayout linearLayout = (LinearLayout)findViewById(entry.getValue().getViewId());
                    TextView textView = (TextView) linearLayout.findViewById(R.id.tv_name);
                    String title = getResources().getString(entry.getValue().getTitleRes());
                    textView.setText(getResources().getString(R.string.hint_num, title, hint));
                }
            }
        }
    }

    /**
     * 设置展开/折叠按钮
     * @param textRes 文字资源
     * @param extendListener 展开折叠监听器
     */
    public void setExtendButton(int textRes, OnExtendedCheckedListener extendListener) {
        // Stored before the checkbox is shown, so the first toggle already reaches this listener.
        this.extendListener = extendListener;
        extendCheckBox.setText(getResources().getString(textRes));
        extendCheckBox.setVisibility(VISIBLE);
    }

    /**
     * 设置筛选按钮
     * @param filterBtnListener 筛选按钮点击监听器
     */
    public void setOnFilterBtnClickListener(final OnFilterBtnClickListener filterBtnListener) {
        // The filter text becomes visible only here; its click handler does nothing until a
        // listener is set.
        this.filterBtnListener = filterBtnListener;
        this.filterText.setVisibility(VISIBLE);
    }

    public void setOnTagChangeListener(OnTagChangeListener tagChangeListener) {
        this.tagChangeListener = tagChangeListener;
    }

    /**
     * 内部类：一级Tab项
     */
    public class Tab {

        private String key;
        private int titleRes;
        private int id;
        private List items;

        /**
         * Private, so a Tab is made only inside this class, in addTab.
         */
        private Tab(String key, int titleRes) {
            this.key = key;
            this.titleRes = titleRes;
        }

        public void addItem(FilterItem filterItem) {
            // items stays null until the first item arrives; renderItems checks it with
            // ListUtil.isEmpty, and a tab without items hides the toggle row.
            if (items == null) {
                items = new ArrayList();
            }
            items.add(filterItem);
        }

        public int getTitleRes() {
            return titleRes;
        }
        public String getKey() {
            return key;
        }
        public List getItems() {
            return items;
        }
        /**
         * Id of the RadioButton that addTab gave this tab, used by checkTab and updateTabHints; it
         * stays 0 for tabs past the fifth.
         */
        public int getId() {
            return id;
        }
        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * 内部类：二级Item项
     */
    public class FilterItem {

        private String group;
        private String key;
        private int titleRes;
        private Integer colorRes;
        private Integer iconRes;
        private int viewId;

        /**
         * group is the owning tab's key. colorRes and iconRes may be null for the default text
         * color and no icon.
         */
        public FilterItem(String group, String key, int titleRes, Integer colorRes, Integer iconRes) {
            this.group = group;
            this.key = key;
            this.titleRes = titleRes;
            this.colorRes = colorRes;
            this.iconRes = iconRes;
        }

        public Integer getColorRes() {
            return colorRes;
        }
        public Integer getIconRes() {
            return iconRes;
        }
        public String getGroup() {
            return group;
        }
        public int getTitleRes(){
            return titleRes;
        }
        public String getKey() {
            return key;
        }
        public int getViewId() {
            return viewId;
        }
        /**
         * renderItems sets a new generated id each time the row is rebuilt, so the id is only
         * valid for the current render.
         */
        public void setViewId(int viewId) {
            this.viewId = viewId;
        }
    }

    /**
     * 展开/收起二级Item监听器：控制二级Item的展开折叠，具体功能需要在注册的监听器中实现
     */
    public interface OnExtendedCheckedListener {
        void onChecked(boolean isChecked);
    }

    /**
     * Tab或Filter变化监听器：状态的变化外部业务事件可能需要及时响应
     */
    public interface OnTagChangeListener {
        void onTabSelected(Tab tab);
        void onFilterSelected(FilterItem filterItem);
    }

    /**
     * 筛选按钮监听器：点击按钮的动作，具体功能需要在注册的监听器中实现
     */
    public interface OnFilterBtnClickListener {
        void onClick2();
    }

    private void renderItems(Tab tab) {
        // Returns before the reset below, so an empty tab hides the row but keeps the earlier
        // itemMap and selectedTag.
        if (ListUtil.isEmpty(tab.getItems())) {
            // 如果tab下的item是空集，隐藏次级toggle bar
            toggleLayout.setVisibility(GONE);
            return;
        }

        // 清空先前的状态
        selectedTag = "";
        itemMap = new HashMap();
        // Views of the last tab are thrown away; each item gets a fresh view and id on every tab
        // change.
        toggleLayout.removeAllViews();
        toggleLayout.setVisibility(VISIBLE);

        List<FilterItem> itemList = tab.getItems();
        for (FilterItem item : itemList) {
            // 文字资源
            int titleRes = item.getTitleRes();
            // 颜色资源
            Integer colorRes = item.getColorRes();
            // 图标资源
            Integer iconRes =  item.getIconRes();

            itemMap.put(item.getKey(), item);

            // 获取新view的id
            int viewId = ViewIdGenerator.generateViewId();
            item.setViewId(viewId);

            // 添加view
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_toggle_button, null);
            linearLayout.setTag(item);
            linearLayout.setId(viewId);
            // Items share the row width equally with weight 1, while the 1dp dividers take weight
            // 0. Three items make six children: item, divider, item, divider, item, divider, with
            // a trailing divider after the last.
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT, 1.0f));
            linearLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewClickInjector.viewOnClick(this, v);
                    LinearLayout linearLayout = (LinearLayout)v;
                    // The FilterItem set as the view's tag a few lines above lets one handler
                    // serve every item view.
                    FilterItem filterItem = (FilterItem)linearLayout.getTag();
                    selectItem(filterItem);
                }
            });
            toggleLayout.addView(linearLayout);

            // 添加分隔线
            View separate = new View(getContext());
            separate.setLayoutParams(new LayoutParams(DensityUtils.dp2px(getContext(), 1.0f), LayoutParams.MATCH_PARENT, 0.0f));
            separate.setBackgroundColor(getResources().getColor(R.color.theme_divider));
            toggleLayout.addView(separate);

            // 设置icon（如果有icon的话）
            ImageView imageView = (ImageView)linearLayout.findViewById(R.id.iv_icon);
            Drawable iconDrawable = null;
            if (iconRes != null) {
                iconDrawable = getResources().getDrawable(iconRes);
                imageView.setImageDrawable(iconDrawable);
            }

            // 设置textView
            TextView textView = (TextView) linearLayout.findViewById(R.id.tv_name);
            textView.setText(getResources().getString(titleRes));
            // In collapsed mode the auto-selection below repaints every text with theme_primary or
            // lightgray, so colorRes only stays visible in extended mode, where selection just
            // toggles the underline.
            textView.setTextColor(getResources().getColor(colorRes != null ? colorRes : normalTextColor));

            ViewGroup.MarginLayoutParams textViewLp = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // 如果无icon，textView居中，否则为了对齐偏移icon
            if (iconDrawable == null) {
                textView.setGravity(Gravity.CENTER);
            } else {
                // With an icon the text is not centered but shifted by half the icon's intrinsic
                // width; a 48px-wide drawable gives a 24px left margin.
                textViewLp.setMargins(iconDrawable.getIntrinsicWidth() / 2, 0, 0, 0);
            }

            textView.setLayoutParams(textViewLp);
        }

        // 如果未展开，默认选中第一个
        if (!extended) {
            // Collapsed rows always start with the first item selected and its listener notified.
            // Extended rows start with nothing selected.
            selectItem((FilterItem) tab.getItems().get(0));
        }
    }

    /**
     * 选择二级Toggle项
     * @param filterItem 被选中的二级Item项
     */
    private void selectItem(FilterItem filterItem) {
        // Tapping the selected item again clears the selection and reports null only in extended
        // mode; in collapsed mode it does nothing, so one item always stays selected.
        if (!TextUtils.isEmpty(selectedTag) && selectedTag.equals(filterItem.getKey())) {
            if (extended) {
                updateItemView(false, filterItem);
                selectedTag = "";
                if (tagChangeListener != null) {
                    tagChangeListener.onFilterSelected(null);
                }
            }

            return;
        }

        // Every rendered item is restyled, so the HashMap's iteration order doesn't matter:
        // exactly the matching key is marked selected.
        Set<Map.Entry<String, FilterItem>> itemEntrySet = itemMap.entrySet();
        for (Map.Entry<String, FilterItem> entry : itemEntrySet) {
            String itemKey = entry.getKey();
            FilterItem item = entry.getValue();
            if (itemKey.equals(filterItem.getKey())) {
                this.selectedTag = itemKey;
                updateItemView(true, item);
            } else {
                updateItemView(false, item);
            }
        }

        // The listener gets the item passed in; this call is reached only when that item was not
        // already selected.
        if (tagChangeListener != null) {
            tagChangeListener.onFilterSelected(filterItem);
        }
    }

    private void updateItemView(boolean selected, FilterItem filterItem) {
        LinearLayout linearLayout = (LinearLayout) findViewById(filterItem.getViewId());
        // INVISIBLE keeps the underline's space, so item heights don't shift when the selection
        // moves.
        if (extended) {
            View underline = linearLayout.findViewById(R.id.view_underline);
            if (selected) {
                underline.setVisibility(View.VISIBLE);
            } else {
                underline.setVisibility(View.INVISIBLE);
            }
        } else {
            // Collapsed mode marks selection by text color alone and leaves the underline as it
            // is.
            TextView textView = (TextView)linearLayout.findViewById(R.id.tv_name);
            if (selected) {
                textView.setTextColor(getResources().getColor(R.color.theme_primary));
            } else {
                textView.setTextColor(getResources().getColor(R.color.lightgray));
            }
        }
    }

    private OnExtendedCheckedListener getExtendListener() {
        return extendListener;
    }

    private OnFilterBtnClickListener getFilterBtnListener() {
        return filterBtnListener;
    }

}
