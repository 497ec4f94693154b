/*
 * Builds a vertical stack of rows in the order of the rule's points. Each row has the point name,
 * a design-value field when the point requires one, and a horizontal list backed by a
 * MeasureValueAdapter over that point's values from display. Edits to a design value are written
 * back into display's design-value map and announced on RxBus. Taps on a group's add item update
 * display through MeasureItemUtils and ZoneDisplayManager, then clear every adapter's holders. The
 * three lists collected while rows are built feed getOrderEditTextList.
 */
package cn.nordalix.measure.widget.zone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.measure2.MeasureItemUtils;
import cn.nordalix.brirevio.db.dataobject.measure.MeasurePointRule;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureRule;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.ZoneDisplayManager;
import cn.nordalix.measure.domain.rxbus.InputValueChangeEvent;
import cn.nordalix.measure.domain.zone.GroupResultItem;
import cn.nordalix.measure.domain.zone.TexturePointResultDisplay;
import cn.nordalix.measure.domain.zone.ValueShowItem;
import cn.nordalix.measure.widget.InputControlEditText;
import measure.adapter.MeasureValueAdapter;
import cn.nordalix.bizbase.util.RxBus;

/**
 * The values of one texture of a zone result: one row per measure point with its name, its design
 * value when the point needs one, and the values of all groups in a row (MeasureValueAdapter).
 * The add button of a group adds an empty value to it.
 */
@SuppressLint("ViewConstructor")
public class TextureResultDisplayView extends LinearLayout {
    private final MeasureRule rule;
    private final int zoneIndex;
    private final Integer insideZoneIndex;
    private final TexturePointResultDisplay display;
    private final boolean editable;
    /**
     * Holds only points that require a design value, so its indexes do not line up with the point
     * order, unlike valueLists and adapters.
     */
    private final List<InputControlEditText> designValueTexts = new ArrayList<>();
    /**
     * One entry per point row in rule order; adapters below is filled in step, so the same index
     * means the same point in both.
     */
    private final List<RecyclerView> valueLists = new ArrayList<>();
    private final List<MeasureValueAdapter> adapters = new ArrayList<>();

    /**
     * All rows are built here, so display must already hold its point values and design values;
     * editable is fixed for the life of the view.
     */
    public TextureResultDisplayView(Context context, MeasureRule rule, int zoneIndex, Integer insideZoneIndex,
                                    TexturePointResultDisplay display, boolean editable) {
        super(context);
        this.rule = rule;
        this.zoneIndex = zoneIndex;
        this.insideZoneIndex = insideZoneIndex;
        this.display = display;
        this.editable = editable;
        setOrientation(VERTICAL);
        // Rule point order sets the row order and, with it, the order of value fields in
        // getOrderEditTextList.
        for (MeasurePointRule point : rule.getPoints()) {
            addView(createPointRow(point));
        }
    }

    private View createPointRow(final MeasurePointRule point) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        TextView nameView = new TextView(getContext());
        nameView.setText(point.getName());
        nameView.setPadding(0, 0, 20, 0);
        row.addView(nameView);

        if (point.getDesign_value_reqd()) {
            row.addView(createDesignValueText(point.getKey()));
        }

        RecyclerView valueList = new RecyclerView(getContext());
        valueList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // The point's values are looked up by point key in display's map; a key with no entry
        // gives the adapter null.
        List<ValueShowItem> items = (List<ValueShowItem>) display.getPointValueListMap().get(point.getKey());
        MeasureValueAdapter adapter = new MeasureValueAdapter(getContext(), rule, point, zoneIndex,
                insideZoneIndex, items, editable);
        // A read-only view gets no click listener, so even the add item does nothing there.
        if (editable) {
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    ValueShowItem item = (ValueShowItem) baseQuickAdapter.getItem(position);
                    // Only the add placeholder reacts to a tap; taps on ordinary value items are
                    // ignored here.
                    if (MeasureItemUtils.isAddItem(item)) {
                        // The item's group position picks the entry of display's group list that
                        // gets the new value.
                        addValue(point, item.getGroupPosition());
                    }
                }
            });
        }
        valueList.setAdapter(adapter);
        adapters.add(adapter);
        valueLists.add(valueList);
        row.addView(valueList);
        return row;
    }

    private InputControlEditText createDesignValueText(final String pointKey) {
        final InputControlEditText editText = new InputControlEditText(getContext());
        editText.setHint(R.string.measure_design_value);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_NUMBER_FLAG_SIGNED);
        // An existing value is shown with String.valueOf, so a Double 12.5 appears as "12.5"; with
        // no value the field stays empty and shows the hint.
        Object designValue = display.getDesignValueMap().get(pointKey);
        if (designValue != null) {
            editText.setText(String.valueOf(designValue));
        }
        // A field that is not editable is still registered below, so it keeps its place in the
        // ordered field list.
        editText.setEnabled(editable);
        editText.setCategoryKey(rule.getCategory_key());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Double value = null;
                try {
                    // Empty text means no value; "-3.5" parses to -3.5, while a lone "-" throws
                    // and is caught below, leaving value null.
                    value = TextUtils.isEmpty(s) ? null : Double.valueOf(s.toString());
                } catch (NumberFormatException e) {
                    // A lone "-" or "." is not a number yet; the design value stays unset.
                }
                // The value is written even when null, so clearing the field also clears the
                // stored design value.
                display.getDesignValueMap().put(pointKey, value);
                // The event carries the zone and inside-zone indexes, the rule's category key, and
                // whether the new value is empty.
                RxBus.getInstance().post(new InputValueChangeEvent(zoneIndex, insideZoneIndex, true,
                        value == null, rule.getCategory_key(), false));
            }
        });
        // Fields are added as rows are built, so design values end up in rule point order.
        designValueTexts.add(editText);
        return editText;
    }

    /**
     * The add button of a group turns into an empty value, every point of the group is padded to
     * the same count, and all rows are redrawn.
     */
    private void addValue(MeasurePointRule point, int groupPosition) {
        // groupPosition must be a valid index into display's group list, otherwise get throws.
        GroupResultItem groupResultItem = display.getGroupResultItemList().get(groupPosition);
        MeasureItemUtils.updateValueItems(point, groupPosition, groupResultItem);
        // Syncing runs after the group is updated, so the other points' lists pick up the new
        // value count.
        ZoneDisplayManager.getInstance().syncPointValueLists(display);
        // Every row's adapter is cleared, not just the tapped one, because syncing can change the
        // value list of every point.
        for (MeasureValueAdapter adapter : adapters) {
            adapter.clearHolders();
        }
    }

    /**
     * The input fields in order: design values first, then the value fields of each point row.
     */
    public LinkedList<InputControlEditText> getOrderEditTextList() {
        // A new list is returned on each call, starting with a copy of the design-value fields.
        LinkedList<InputControlEditText> result = new LinkedList<>(designValueTexts);
        for (RecyclerView valueList : valueLists) {
            // Only children currently laid out by the RecyclerView are visited, so value fields
            // scrolled out of view are not included.
            for (int i = 0; i < valueList.getChildCount(); i++) {
                View child = valueList.getChildAt(i);
                // A child counts only if it is itself an InputControlEditText whose tag equals
                // Integer 1; a field nested inside another layout, or with any other tag, is
                // skipped.
                if (child instanceof InputControlEditText && Integer.valueOf(1).equals(child.getTag())) {
                    result.add((InputControlEditText) child);
                }
            }
        }
        return result;
    }
}
