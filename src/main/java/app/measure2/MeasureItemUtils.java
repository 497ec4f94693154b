/*
 * Builds and reshapes the ValueShowItem rows shown for each measure point of a zone group. Item
 * type 1 is a value cell, 2 the add button and 3 a filler. updateValueItems turns one point's add
 * item into a value cell, re-places the add item within count_max, and pads every other point's
 * list to the group's item-count max so all rows line up. parseResultItems and joinValues convert
 * between the stored comma-separated data string and value items.
 */
package app.measure2;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import androidx.collection.ArrayMap;
import cn.nordalix.brirevio.db.dataobject.measure.MeasurePointResultData;
import cn.nordalix.brirevio.db.dataobject.measure.MeasurePointRule;
import cn.nordalix.measure.domain.zone.GroupResultItem;
import cn.nordalix.measure.domain.zone.ValueShowItem;
import cn.nordalix.measure.widget.InputControlEditText;
import cn.nordalix.util.common.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class MeasureItemUtils {

    // Turns the add item into an empty value item and moves the add item one place on,
    // then pads the other points' lists to the same length.
    public static void updateValueItems(MeasurePointRule pointRule, int zoneListPosition, GroupResultItem groupResultItem) {
        // This is the list held in the map, so the edits below change groupResultItem itself.
        List<ValueShowItem> valueShowItemList = (List<ValueShowItem>) groupResultItem.getPointValueItemMap().get(pointRule.getKey());
        boolean existAddIcon = false;
        for (int i = 0; i < valueShowItemList.size(); i++) {
            if (isAddItem(valueShowItemList.get(i))) {
                // The new value cell is empty, keeps index i as its value position and gets the
                // default '*' state.
                valueShowItemList.set(i, createValueItem("", zoneListPosition, i));
                //用于处理添加最大的测量值数目
                if (i + 1 < valueShowItemList.size() && (i + 1 < pointRule.getCount_max())) {
                    existAddIcon = true;
                    valueShowItemList.set(i + 1, MeasureItemUtils.createAddItem(zoneListPosition));
                }
                break;
            }
        }

        // Example: [value, add] with count_max 3 becomes [value, value, add]. With count_max 2 it
        // stays [value, value], because the maximum is reached and no add item is shown.
        if (!existAddIcon && valueShowItemList.size() < pointRule.getCount_max()) {
            valueShowItemList.add(MeasureItemUtils.createAddItem(zoneListPosition));
        }

        // The padding loop below reads the value back through getItemCountMax, so this call must
        // come first.
        groupResultItem.getGroupPointNumConfig().updateItemCountMax(valueShowItemList.size());

        // 用于处理使测量点之间量测结果个数显示一致（最多测量值个数）
        ArrayMap pointKeyValueItems = groupResultItem.getPointValueItemMap();
        Set<String> pointKeySet = pointKeyValueItems.keySet();
        for (String pointKey : pointKeySet) {
            if (!pointKey.equals(pointRule.getKey())) {
                List<ValueShowItem> valueShowItems = (List<ValueShowItem>) pointKeyValueItems.get(pointKey);
                // A list already at or above the max gives zero or a negative size, so the loop
                // adds nothing and longer lists are left unchanged.
                int size = groupResultItem.getGroupPointNumConfig().getItemCountMax() - valueShowItems.size();
                for (int i = 0; i < size; i++) {
                    valueShowItems.add(MeasureItemUtils.createFillerItem(zoneListPosition));
                }
            }
        }
    }

    // Create an adding item
    public static ValueShowItem createAddItem(int zoneListPosition) {
        ValueShowItem addItem = new ValueShowItem(2);
        addItem.setGroupPosition(zoneListPosition);
        return addItem;
    }

    // Create a filler item
    public static ValueShowItem createFillerItem(int groupPosition) {
        ValueShowItem fillerItem = new ValueShowItem(3);
        fillerItem.setGroupPosition(groupPosition);
        return fillerItem;
    }

    /**
     * Value cells made here get the '*' result state.
     */
    public static ValueShowItem createValueItem(String value, int groupPosition, int childPosition) {
        return createValueItemWithState(value, groupPosition, childPosition, '*');
    }

    public static ValueShowItem createValueItemWithState(String value, int groupPosition, int childPosition, char resultState) {
        ValueShowItem valueItem = new ValueShowItem(1);
        valueItem.setValue(value);
        valueItem.setGroupPosition(groupPosition);
        valueItem.setValuePosition(childPosition);
        valueItem.setResultState(resultState);
        return valueItem;
    }

    /**
     * Each comma-separated value takes the result state at the same index of seq, or '*' when seq
     * is empty or too short. Example: data "5,7,9" and seq "01" give states '0', '1', '*'. Empty
     * data gives an empty list.
     */
    public static List<ValueShowItem> parseResultItems(MeasurePointResultData resultData, int zoneListPosition) {
        String measureData = resultData.getData();
        String measureSeq = resultData.getSeq();
        List<ValueShowItem> results = new ArrayList<>();
        List<String> list = Arrays.asList(TextUtils.split(measureData, ","));
        for (int i = 0; i < list.size(); i++) {
            char resultState = '*';
            if (!TextUtils.isEmpty(measureSeq) && measureSeq.length() > i) {
                resultState = measureSeq.charAt(i);
            }
            ValueShowItem valueItem = createValueItemWithState(list.get(i), zoneListPosition, i, resultState);
            results.add(valueItem);
        }

        return results;
    }

    /**
     * Non-value items and blank values are dropped, so [1, blank, 3] joins to "1,3" and the
     * original positions are lost.
     */
    public static String joinValues(List<ValueShowItem> itemList) {
        List<String> strings = new ArrayList<>();
        for (ValueShowItem item : itemList) {
            if (isValueItem(item) && !StringUtils.isBlank(item.getValue())) {
                strings.add(item.getValue());
            }
        }
        return TextUtils.join(",", strings);
    }

    /**
     * The parent is cast to RecyclerView. Children are scanned from the last one backwards, and
     * the scan stops at the first child that is not an InputControlEditText. The first one tagged
     * Integer 2 is returned, or null if there is none.
     */
    public static InputControlEditText findTaggedEditText(InputControlEditText inputControlEditText) {
        if (inputControlEditText == null) {
            return null;
        }
        RecyclerView recyclerView = (RecyclerView) inputControlEditText.getParent();
        InputControlEditText targetEditText = null;
        for (int i = recyclerView.getChildCount() - 1; i >= 0; i--) {
            if (recyclerView.getChildAt(i) instanceof InputControlEditText) {
                InputControlEditText thisEditText = (InputControlEditText) recyclerView.getChildAt(i);
                if (Integer.valueOf(2).equals(thisEditText.getTag())) {
                    targetEditText = thisEditText;
                    break;
                }
            } else {
                // 说明已经取完
                break;
            }
        }
        return targetEditText;
    }

    /**
     * Counts items whose group position equals the running count, so positions must appear in
     * order. Example: positions [0, 0, 1, 3, 2] return 3.
     */
    public static int countItemsAtPosition(List<ValueShowItem> list) {
        int count = 0;
        for (ValueShowItem item : list) {
            if (item.getGroupPosition() == count) {
                ++count;
            }
        }
        return count;
    }

    public static boolean isValueItem(ValueShowItem item) {
        return item.getItemType() == 1;
    }

    /**
     * Only an empty string counts as no value here, whereas joinValues also drops whitespace-only
     * values.
     */
    public static boolean hasValue(ValueShowItem item) {
        return isValueItem(item) && !TextUtils.isEmpty(item.getValue());
    }

    public static boolean isAddItem(ValueShowItem item) {
        return item.getItemType() == 2;
    }

}
