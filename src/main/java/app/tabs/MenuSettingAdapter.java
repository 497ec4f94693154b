/*
 * Drives a settings-style ListView of MenuItem2 rows, each drawn into one reusable layout that can
 * show a title, summary text, a switch, an arrow, a two-button radio group and an update hint.
 * getView recycles rows through a MenuItemViewHolder stored as the view's tag, resets the optional
 * widgets, then turns each on or off from the item's flags. toggleItem flips the checked flag of
 * checkable items and redraws, and getView turns that flag into the switch position. The MenuItem2
 * objects are held by reference, so edits to them appear after the next notifyDataSetChanged.
 */
package app.tabs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import cn.nordalix.widget.R;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;

public class MenuSettingAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference from the constructor; getCount treats null as empty, while getItem and
     * getView expect a position inside the list.
     */
    private ArrayList items;
    private int layoutRes = R.layout.item_menu_setting_v2;
    /**
     * Expose the resource ids of the two radio buttons in the row layout.
     */
    public static final int radioButton1Id = R.id.radio_button_1;
    public static final int radioButton2Id = R.id.radio_button_2;

    public MenuItem2 getItem(int position) {
        return (MenuItem2) items.get(position);
    }

    public MenuSettingAdapter(Context context, ArrayList<MenuItem2> menuItems) {
        this.context = context;
        this.items = menuItems;
    }

    /**
     * Only checkable items change: their flag flips, for example false to true, and the whole list
     * is redrawn so getView moves the switch. Other items are left as they are, with no redraw.
     */
    public void toggleItem(int position) {
        MenuItem2 item = getItem(position);
        if (item.isCheckable()) {
            item.setChecked(!item.isChecked());
            notifyDataSetChanged();
        }
    }

    public interface MenuActionListener {
    }

    /**
     * Row model read by getView; a non-empty title wins over titleRes, and both checkable and
     * showExtraInfo hide the summary text in favour of a switch or a radio group.
     */
    public static class MenuItem2 {
        private String title;
        private int titleRes;
        private String summary;
        private boolean enabled = true;
        private boolean checkable = false;
        private boolean checked = false;
        private boolean showArrow = false;
        private boolean showExtraInfo = false;
        private boolean showUpdateHint = false;
        private String extraInfo1;
        private String extraInfo2;
        /**
         * Radio button id to check when a row is first inflated; 0 means none is preselected.
         */
        private int checkedId;

        public int getCheckedId() {
            return checkedId;
        }

        public String getSummary() {
            return summary;
        }

        public String getExtraInfo1() {
            return extraInfo1;
        }

        public String getExtraInfo2() {
            return extraInfo2;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isCheckable() {
            return checkable;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setShowArrow(boolean showArrow) {
            this.showArrow = showArrow;
        }

        public void setCheckable(boolean checkable) {
            this.checkable = checkable;
        }

        public void setShowUpdateHint(boolean showUpdateHint) {
            this.showUpdateHint = showUpdateHint;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setTitleRes(int titleRes) {
            this.titleRes = titleRes;
        }

        /**
         * These static accessors let the adapter read fields that have no public getter, such as
         * the title and the display flags.
         */
        static int checkedIdOf(MenuItem2 item) {
            return item.checkedId;
        }

        static boolean showArrowOf(MenuItem2 item) {
            return item.showArrow;
        }

        static boolean showExtraInfoOf(MenuItem2 item) {
            return item.showExtraInfo;
        }

        static boolean isCheckableOf(MenuItem2 item) {
            return item.checkable;
        }

        static boolean showUpdateHintOf(MenuItem2 item) {
            return item.showUpdateHint;
        }

        static String getTitleOf(MenuItem2 item) {
            return item.title;
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItem2 item = (MenuItem2) items.get(position);
        MenuItemViewHolder holder = null;
        // A new row inflates the layout once and caches its child views in a holder tag; a
        // recycled row reuses that holder.
        if (convertView == null) {
            convertView = View.inflate(context, layoutRes, null);
            holder = MenuItemViewHolder.fromView(convertView, null, item);
            convertView.setTag(holder);
        } else {
            holder = (MenuItemViewHolder) convertView.getTag();
        }

        // Reset the shared widgets first, because a recycled row may still carry another item's
        // switch, radio group or summary text.
        holder.summaryView.setVisibility(View.VISIBLE);
        holder.summaryView.setText("");
        holder.switchView.setVisibility(View.GONE);
        holder.radioGroup.setVisibility(View.GONE);

        // TextUtils.isEmpty covers both a null and an empty title, so either falls back to the
        // string resource in titleRes.
        if (TextUtils.isEmpty(MenuItem2.getTitleOf(item))) {
            holder.titleView.setText(item.getTitleRes());
        } else {
            holder.titleView.setText(MenuItem2.getTitleOf(item));
        }
        if (item.getSummary() != null) {
            holder.summaryView.setText(item.getSummary());
        }
        // A checkable item swaps the summary for a switch whose position mirrors the item's
        // checked flag.
        if (MenuItem2.isCheckableOf(item)) {
            holder.summaryView.setVisibility(View.GONE);
            holder.switchView.setVisibility(View.VISIBLE);
            holder.switchView.setChecked(item.isChecked());
        }
        if (MenuItem2.showArrowOf(item)) {
            holder.arrowView.setVisibility(View.VISIBLE);
        } else {
            holder.arrowView.setVisibility(View.GONE);
        }

        // Extra info also hides the summary and shows the radio group; each button label is set
        // only when its text is non-null.
        if (MenuItem2.showExtraInfoOf(item)) {
            holder.summaryView.setVisibility(View.GONE);
            holder.radioGroup.setVisibility(View.VISIBLE);
            if (item.getExtraInfo1() != null) {
                holder.radioButton1.setText(item.getExtraInfo1());
            }
            if (item.getExtraInfo2() != null) {
                holder.radioButton2.setText(item.getExtraInfo2());
            }
        } else {
            holder.radioGroup.setVisibility(View.GONE);
        }
        // In this method the enabled state only changes the title colour.
        if (item.isEnabled()) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.primary_text_color));
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.theme_widget_disable));
        }
        if (MenuItem2.showUpdateHintOf(item)) {
            holder.updateHintView.setVisibility(View.VISIBLE);
        } else {
            holder.updateHintView.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Caches the row's child views so findViewById runs once per inflated row rather than on every
     * getView call.
     */
    private static class MenuItemViewHolder {
        public final TextView titleView;
        public final TextView summaryView;
        public final SwitchCompat switchView;
        public final ImageView arrowView;
        public final RadioGroup radioGroup;
        public final RadioButton radioButton1;
        public final RadioButton radioButton2;
        public final ImageView updateHintView;


        private MenuItemViewHolder(TextView titleView, TextView summaryView, SwitchCompat switchView, ImageView arrowView, RadioGroup radioGroup, RadioButton radioButton1, RadioButton radioButton2, ImageView updateHintView) {
            this.titleView = titleView;
            this.summaryView = summaryView;
            this.switchView = switchView;
            this.arrowView = arrowView;
            this.radioGroup = radioGroup;
            this.radioButton1 = radioButton1;
            this.radioButton2 = radioButton2;
            this.updateHintView = updateHintView;
        }

        /**
         * Looks up each child view by id and applies the item's preselected radio id; as this runs
         * only when a row is first inflated, that preselection comes from the item shown at that
         * moment.
         */
        public static MenuItemViewHolder fromView(View itemView, MenuActionListener listener, MenuItem2 item) {
            TextView titleView = itemView.findViewById(R.id.tv_menu_title);
            TextView summaryView = itemView.findViewById(R.id.tv_more_info);
            SwitchCompat switchView = itemView.findViewById(R.id.switch_button);
            ImageView arrowView = itemView.findViewById(R.id.iv_right_arrow);
            RadioGroup radioGroup = itemView.findViewById(R.id.radio_group);
            RadioButton radioButton1 = itemView.findViewById(R.id.radio_button_1);
            RadioButton radioButton2 = itemView.findViewById(R.id.radio_button_2);
            ImageView updateHintView = itemView.findViewById(R.id.iv_update_hint);
            int checkedId = MenuItem2.checkedIdOf(item);
            if (checkedId != 0) {
                radioGroup.check(item.getCheckedId());
            }
            // The change listener only reports the event to the GrowingIO autotrack injector; it
            // does not write the choice back to the item.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    ViewClickInjector.radioGroupOnChecked(this, radioGroup, checkedId);
                }
            });
            return new MenuItemViewHolder(titleView, summaryView, switchView, arrowView, radioGroup, radioButton1, radioButton2, updateHintView);
        }
    }
}
