/*
 * A LinearLayout bar holding a TabLayout, a filter label, an extend checkbox and a row of toggle
 * buttons under the tabs. Callers add each tab with addTab, then its toggles with addToggle.
 * Selecting a tab, by tap or through checkTab/selectTab, rebuilds the toggle row from that tab's
 * ToggleInfo list and reports through TagChangeListener. tabInfos holds every tab by tag,
 * toggleInfos holds only the shown tab's toggles by key, and checkedTag holds the checked toggle's
 * key. Toggle rows get generated view ids, which later styling and badge updates use to find them.
 */
package cn.nordalix.widget.bar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nordalix.util.common.ListUtil;
import cn.nordalix.widget.R;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import util.ViewIdGenerator;

/*
起到了筛选 Tab切换 toggle按钮 的作用

需要指定的内容有 tab toggle 以及它对应的字符串资源
 */
public class BaseMultilayerTabAndFilterBar extends LinearLayout {

    /*对外的回调*/
    public interface TagChangeListener {

        /**
         * Receives null when the checked toggle is tapped again while extended is true, meaning no
         * toggle is checked.
         */
        void onToggleSelected(ToggleInfo toggleInfo);

        /**
         * Called after the tab's toggle row has been rebuilt, so a first toggle auto-checked there
         * is reported before this.
         */
        void onTabSelected(TabInfo tabInfo);
    }

    public interface FilterButtonListener {

        void onFilterClicked();
    }

    public interface BarCallback {
    }

    /*默认的toggle 样式*/
    private static final int defaultTextColor = R.color.selectable_text_normal;

    /**
     * Bound in initViews from the inflated layout; later methods use them without null checks.
     */
    private TabLayout tabLayout;
    private TextView filterView;
    private CheckBox extendCheckBox;
    private LinearLayout toggleContainer;

    /*保存所有tab 和toggle 的相关信息*/
    private Map tabInfos = new HashMap();
    /**
     * Replaced by a new map each time a tab with toggles is shown. Keys are toggle keys, so two
     * toggles of one tab with the same key leave only the later one here; HashMap order makes
     * restyling order unspecified.
     */
    private Map toggleInfos = new HashMap();

    /**
     * Index for the next added tab; it matches the TabLayout position because addTab only appends.
     */
    private int tabCount = 0;
    /**
     * Empty string means no toggle is checked.
     */
    private String checkedTag = "";
    private TagChangeListener tagChangeListener;
    private FilterButtonListener filterBtnListener;
    /**
     * While false, showing a tab auto-checks its first toggle, and tapping the checked toggle does
     * nothing. While true, nothing is checked on show, and tapping the checked toggle clears it.
     */
    private boolean extended = false;

    public BaseMultilayerTabAndFilterBar(Context context) {
        super(context);
        initViews();
    }

    public BaseMultilayerTabAndFilterBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    /*全局相关的属性初始化*/
    private void initViews() {
        // Inflated with this as parent, so the findViewById calls below resolve inside the bar.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_base_multilayer_tab_and_filter_bar, this);
        tabLayout = (TabLayout) findViewById(R.id.tl_multi);
        filterView = (TextView) findViewById(R.id.tv_filter);
        extendCheckBox = (CheckBox) findViewById(R.id.cb_extended);
        toggleContainer = (LinearLayout) findViewById(R.id.ll_toggle);

        tabLayout.setTabIndicatorFullWidth(false);
        // User taps and the select() done by addTab and checkTab all pass through here, so style
        // and toggle row follow the TabLayout selection.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                applyTabStyle(tab, true);
                String tabTag = (String) tab.getTag();
                selectTab(tabTag);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                applyTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        extendCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                onExtendChanged();
            }
        });
        // Clicks are dropped until setOnFilterBtnClickListener sets a listener.
        filterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filterBtnListener != null) {
                    filterBtnListener.onFilterClicked();
                }
            }
        });
    }

    private BarCallback onExtendChanged() {
        return null;
    }

    /*tab view样式相关*/
    private void applyTabStyle(TabLayout.Tab tab, boolean isChecked) {
        // Only custom tab views are styled; tabs made by addTab always have one.
        View tabView = tab.getCustomView();

        if (tabView != null) {
            TextView tabTitle = (TextView) tabView.findViewById(R.id.tv_tab_title);
            tabTitle.setTextColor(getResources().getColor(isChecked ? R.color.base_blue_1 : R.color.base_text_black_3));
            tabTitle.setSelected(isChecked);
            tabTitle.getPaint().setFakeBoldText(isChecked);
        }
    }

    private void showToggles(TabInfo tabInfo) {
        // A tab with no toggles only hides the row; toggleInfos and checkedTag keep the previous
        // tab's values.
        if (ListUtil.isEmpty(tabInfo.getToggles())) {
            toggleContainer.setVisibility(View.GONE);
        } else {
            // Reset before rebuilding so selectToggle does not treat a toggle of the new tab as
            // already checked.
            this.checkedTag = "";

            toggleInfos = new HashMap();
            toggleContainer.removeAllViews();
            toggleContainer.setVisibility(View.VISIBLE);
            List<ToggleInfo> toggles = tabInfo.getToggles();
            for (final ToggleInfo toggle : toggles) {
                final int titleRes = toggle.getTitleRes();
                Integer textColor = toggle.getTextColor();
                Integer textColorChecked = toggle.getTextColorChecked(); //todo 选中状态样式
                toggleInfos.put(toggle.getKey(), toggle);
                // The generated id lets setToggleStyle and setToggleBadges find this row later
                // through findViewById on the bar.
                int id = ViewIdGenerator.generateViewId();

                toggle.setViewId(id);
                final LinearLayout rlContainer = (LinearLayout) LayoutInflater.from(getContext())
                        .inflate(R.layout.item_base_multilayer_bar_toggle_button, null);
                // The ToggleInfo is kept on the view tag so the click handler can read it back.
                rlContainer.setTag(toggle);
                rlContainer.setId(id);
                rlContainer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToggleInfo toggleInfo = (ToggleInfo) rlContainer.getTag();
                        selectToggle(toggleInfo);
                    }
                });

                toggleContainer.addView(rlContainer);

                TextView buttonView = (TextView) rlContainer.findViewById(R.id.tv_name);
                buttonView.setText(getResources().getString(titleRes));
                // A null per-toggle color falls back to defaultTextColor.
                buttonView.setTextColor(getResources().getColor(textColor == null ? defaultTextColor : textColor));
            }
            if (!extended) {
                // Fires onToggleSelected for the first toggle before selectTab reports the tab
                // itself.
                selectToggle((ToggleInfo) tabInfo.getToggles().get(0));
            }
        }
    }

    private void selectToggle(ToggleInfo toggle) {
        // Example: checkedTag is "a". Tapping "a" again clears it only when extended; otherwise
        // nothing happens and no callback fires. Tapping "b" checks "b", restyles every other
        // shown toggle as unchecked and reports "b".
        if (!TextUtils.isEmpty(checkedTag) && checkedTag.equals(toggle.getKey())) {
            if (extended) {
                setToggleStyle(false, toggle);
                checkedTag = "";
                if (tagChangeListener != null) {
                    tagChangeListener.onToggleSelected(null);
                }
            }
        } else {
            Set set = toggleInfos.entrySet();
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry toggleEntry = (Map.Entry) iterator.next();
                String key = (String) toggleEntry.getKey();
                ToggleInfo toggleInfo = (ToggleInfo) toggleEntry.getValue();

                if (key.equals(toggle.getKey())) {
                    checkedTag = key;
                    setToggleStyle(true, toggleInfo);
                } else {
                    setToggleStyle(false, toggleInfo);
                }
            }
            if (tagChangeListener != null) {
                tagChangeListener.onToggleSelected(toggle);
            }
        }
    }

    private void setToggleStyle(boolean isChecked, ToggleInfo toggleInfo) {
        // Checked and unchecked looks use fixed colors and bold text, not the ToggleInfo colors.
        // The row must be inside this bar for findViewById to find it.
        int viewId = toggleInfo.getViewId();
        LinearLayout rlContainer = (LinearLayout) findViewById(viewId);
        TextView buttonView = (TextView) rlContainer.findViewById(R.id.tv_name);
        if (isChecked) {
            buttonView.setTextColor(getResources().getColor(R.color.base_blue_1));
            buttonView.getPaint().setFakeBoldText(true);
        } else {
            buttonView.setTextColor(getResources().getColor(R.color.base_text_grey_1));
            buttonView.getPaint().setFakeBoldText(false);
        }
    }

    /*对外接口*/
    public void addTab(String tag, int titleRes) {
        // tabCount serves as both the stored index and the TabLayout position; only the first tab
        // is added selected and bold.
        TabInfo info = new TabInfo(tag, titleRes, tabCount);
        TabLayout.Tab tabView = tabLayout.newTab();

        tabView.setCustomView(R.layout.layout_tab_view);
        tabView.setTag(tag);
        View customTabView = tabView.getCustomView();
        TextView tabTitle = (TextView) customTabView.findViewById(R.id.tv_tab_title);

        tabTitle.setText(getResources().getString(info.getTitleRes()));
        tabTitle.setTextSize(14.0F);
        tabTitle.setTextColor(getResources().getColor(R.color.base_text_black_3));
        tabTitle.setSelected(false);
        tabTitle.getPaint().setFakeBoldText(tabCount == 0);
        // Selecting while adding raises onTabSelected before tabInfos holds this tag, so selectTab
        // finds nothing. The first tab's toggles stay hidden until checkTab or selectTab is called
        // later.
        tabLayout.addTab(tabView, tabCount == 0);

        this.tabInfos.put(tag, info);
        tabCount++;
    }

    public void addToggle(String tabTag, String toggleTag, int titleRes) {
        addToggleWithColors(tabTag, toggleTag, titleRes, null, null);
    }

    public void addToggleWithColors(String tabTag, String toggleTag, int titleRes, Integer textColor, Integer nextTextColor) {
        // tabTag must already be added by addTab, or the lookup returns null and the call throws.
        // A toggle added to the tab now shown appears only after its row is rebuilt.
        ToggleInfo toggle = new ToggleInfo(tabTag, toggleTag, titleRes, textColor, nextTextColor);

        ((TabInfo) tabInfos.get(tabTag)).addToggle(toggle);
    }

    public String getCheckedRadioTabTag() {
        String tagName = "";
        // With no tab selected the position is -1, getTabAt returns null, and "" is returned.
        int tabIndex = tabLayout.getSelectedTabPosition();
        TabLayout.Tab tabView = this.tabLayout.getTabAt(tabIndex);
        if (tabView == null || tabView.getTag() == null) {
            return tagName;
        }
        return (String) tabView.getTag();
    }

    public void setFilterTextChecked(boolean selected) {
        if (selected) {
            filterView.setTextColor(getResources().getColor(R.color.selectable_text_selected));
        } else {
            filterView.setTextColor(getResources().getColor(R.color.selectable_text_normal));
        }
    }

    public void selectTab(String tag) {
        // Unknown tags are ignored. This rebuilds toggles and notifies but does not move the
        // TabLayout selection; checkTab does both.
        TabInfo tabInfo = (TabInfo) tabInfos.get(tag);
        if (tabInfo == null) {
            return;
        }
        showToggles(tabInfo);
        if (this.tagChangeListener != null) {
            this.tagChangeListener.onTabSelected(tabInfo);
        }
    }

    public void checkTab(String tag) {
        TabInfo tabInfo = ((TabInfo) tabInfos.get(tag));
        // Expects a tag registered by addTab. If the tab is already selected, select() raises only
        // onTabReselected, which is empty, so the explicit style and selectTab calls below rebuild
        // the row either way.
        TabLayout.Tab selectedTab = tabLayout.getTabAt(tabInfo.getTabIndex());
        selectedTab.select();
        applyTabStyle(selectedTab, true);

        selectTab(tag);
    }

    public void setTabBadges(Map<String, Integer> numMap) {
        // Each tab whose tag is in numMap gets a title formatted from R.string.hint_num with the
        // title text and the count; other tabs keep their text.
        for (Map.Entry tabEntry : (Set<Map.Entry>) tabInfos.entrySet()) {
            for (Map.Entry<String, Integer> numEntry : numMap.entrySet()) {
                if (((String) tabEntry.getKey()).equals(numEntry.getKey())) {
                    int num = numEntry.getValue();
                    TabLayout.Tab tab = this.tabLayout.getTabAt(((TabInfo) tabEntry.getValue()).getTabIndex());
                    TextView tabTitle = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
                    String resStr = getResources().getString(((TabInfo) tabEntry.getValue()).getTitleRes());
                    tabTitle.setText(getResources().getString(R.string.hint_num, resStr, num));
                }
            }
        }
    }

    public void setToggleBadges(Map<String, Integer> readyIssueCount) {
        // Covers only the toggles of the tab now shown. showToggles resets text from titleRes, so
        // badges are lost when another tab is shown and must be set again.
        for (Map.Entry tabEntry : (Set<Map.Entry>) toggleInfos.entrySet()) {
            for (Map.Entry<String, Integer> numEntry : readyIssueCount.entrySet()) {
                if (((String) tabEntry.getKey()).equals(numEntry.getKey())) {
                    int num = numEntry.getValue();
                    LinearLayout rlContainer = (LinearLayout) this.findViewById((int) ((ToggleInfo) tabEntry.getValue()).getViewId());
                    TextView buttonView = (TextView) rlContainer.findViewById(R.id.tv_name);
                    String resStr = getResources().getString(((ToggleInfo) tabEntry.getValue()).getTitleRes());
                    buttonView.setText(getResources().getString(R.string.hint_num, resStr, num));
                }
            }
        }
    }

    public void setOnFilterBtnClickListener(FilterButtonListener listener) {
        filterBtnListener = listener;
        // Setting a listener also makes the filter label visible.
        filterView.setVisibility(android.view.View.VISIBLE);
    }

    public void setOnTagChangeListener(TagChangeListener tagChangeListener) {
        this.tagChangeListener = tagChangeListener;
    }

    /*tabInfo*/
    public class TabInfo {

        /**
         * Null until addToggle is first called, so getToggles can return null.
         */
        private List toggles;
        /**
         * The TabLayout position at the time of addTab.
         */
        private int tabIndex;
        private String tag;
        private int titleRes;

        private TabInfo(String tag, int titleRes, int tabIndex) {
            this.tag = tag;
            this.titleRes = titleRes;
            this.tabIndex = tabIndex;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public int getTabIndex() {
            return tabIndex;
        }

        public List getToggles() {
            return toggles;
        }

        public void addToggle(ToggleInfo toggleInfo) {
            if (toggles == null) {
                toggles = new ArrayList();
            }
            toggles.add(toggleInfo);
        }

        public String getTag() {
            return tag;
        }
    }

    /*toggleInfo*/
    public class ToggleInfo {

        private String tabTag;
        private String key;
        private int titleRes;
        /**
         * Zero until showToggles assigns a generated id; setToggleStyle and setToggleBadges look
         * the row up by it.
         */
        private int viewId;
        private Integer textColor;
        private Integer textColorChecked;

        public ToggleInfo(String tabTag, String key, int titleRes, Integer textColor, Integer textColorChecked) {
            this.tabTag = tabTag;
            this.key = key;
            this.titleRes = titleRes;
            this.textColor = textColor;
            this.textColorChecked = textColorChecked;
        }

        public Integer getTextColor() {
            return textColor;
        }

        public Integer getTextColorChecked() {
            return textColorChecked;
        }

        public String getTabTag() {
            return tabTag;
        } // tabTag 用来设置 toggle 是属于哪个 tab 的

        public int getTitleRes() {
            return titleRes;
        }

        public String getKey() {
            return key; // 这里是用来区分 tabTag 中多个 toggle 按钮的 key，而不包含 tab 的 key 信息
        }

        public int getViewId() {
            return viewId;
        }

        public void setViewId(int viewId) {
            this.viewId = viewId;
        }
    }
}
