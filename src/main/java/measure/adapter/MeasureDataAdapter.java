/*
 * Lists measurement data items, each with an optional area header, an optional check-item path
 * header and a vertical stack of ZoneDisplayItemView children that is rebuilt on every bind. Bound
 * holders are tracked through weak references. This lets getEditTextList collect the input fields
 * of the rows still alive, and lets linkEditTexts chain them for keyboard next/previous
 * navigation. Clicks on the info icon and the add-zone button reach onChildClick, since the
 * constructor registers both as child click ids.
 */
package measure.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.helper.AttachmentDisplayHelper;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.AreaManager;
import cn.nordalix.measure.biz.manager.CategoryManager;
import cn.nordalix.measure.domain.measure.MeasureDataItem;
import cn.nordalix.measure.domain.zone.ZoneDisplayItem;
import cn.nordalix.measure.widget.InputControlEditText;
import cn.nordalix.measure.widget.zone.ZoneDisplayItemView;
import cn.nordalix.util.common.ToastUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class MeasureDataAdapter extends BaseQuickAdapter<MeasureDataItem, BaseViewHolder> {
    private boolean showIndex;
    private Context context;
    /**
     * Weak registry of bound holders in bind order. A holder appears at most once because convert
     * drops its old entry before re-adding it. setList empties the registry because the old rows
     * no longer match the new data.
     */
    private List<WeakReference<BaseViewHolder>> holders = new ArrayList<>();

    public MeasureDataAdapter(Context context, List<MeasureDataItem> data) {
        super(R.layout.measure_item_measure_data, data);

        addChildClickViewIds(
                R.id.iv_show_check_item_info,
                R.id.tv_add_new_zone);

        this.context = context;
    }

    @Override
    public void setList(Collection<? extends MeasureDataItem> newData) {
        super.setList(newData);

        holders.clear();
    }

    @Override
    protected void convert(BaseViewHolder holder, MeasureDataItem item) {
        if (item.getShowArea() != null) {
            holder.setGone(R.id.ll_area_name_root, false);
            holder.setText(R.id.tv_area_name, AreaManager.getInstance().getFullName(item.getShowArea()));
            // setGone(true) hides the view, so the add-zone button is visible only when
            // isAddByAreaEnable is true.
            holder.setGone(R.id.tv_add_new_zone, !item.isAddByAreaEnable());
        } else {
            holder.setGone(R.id.ll_area_name_root, true);
        }

        if (item.getShowCategory() != null) {
            holder.setGone(R.id.ll_check_item_name_root, false);
            holder.setText(R.id.tv_category_path_name, CategoryManager.getInstance().getPathNames(item.getShowCategory()));
        } else {
            holder.setGone(R.id.ll_check_item_name_root, true);
        }

        LinearLayout dataRoot = (LinearLayout) holder.getView(R.id.ll_measure_zone_data_list_root);
        // Children are rebuilt on every bind because the holder may be recycled from another item
        // with a different zone list.
        dataRoot.removeAllViews();
        List<ZoneDisplayItem> displayItems = item.getZoneDisplayItemList();
        // Stays null for every zone unless showIndex is set, in which case each view gets its loop
        // index 0, 1, 2 and so on. The position passed along is the data index: layout position
        // minus header count.
        Integer zoneIndex = null;
        for (int i = 0; i < displayItems.size(); ++i) {
            if (showIndex) {
                zoneIndex = i;
            }
            dataRoot.addView(new ZoneDisplayItemView(context, displayItems.get(i), holder.getLayoutPosition() - getHeaderLayoutCount(), zoneIndex));
        }

        if (item.getShowCategory() != null
                && AttachmentDisplayHelper.hasDescOrAttachments(item.getShowCategory())) {
            holder.setImageResource(R.id.iv_show_check_item_info, R.drawable.ic_information);
        } else {
            holder.setImageResource(R.id.iv_show_check_item_info, R.drawable.ic_informationn_negative);
        }

        // Drops entries whose holder was collected and any earlier entry for this same holder,
        // then appends the holder, so a rebound holder moves to the end of the order.
        for (Iterator<WeakReference<BaseViewHolder>> it = holders.iterator(); it.hasNext(); ) {
            BaseViewHolder registered = it.next().get();
            if (registered == null || registered == holder) {
                it.remove();
            }
        }
        this.holders.add(new WeakReference<>(holder));
    }

    /**
     * Concatenates each live holder's zone views' ordered edit texts, following registry order and
     * then child order. Rows whose holders were collected contribute nothing.
     */
    public LinkedList<InputControlEditText> getEditTextList() {
        LinkedList<InputControlEditText> textList = new LinkedList<>();

        for (WeakReference<BaseViewHolder> wh : holders) {
            BaseViewHolder holder = wh.get();
            if (holder == null) {
                continue;
            }

            LinearLayout dataRoot = (LinearLayout) holder.getView(R.id.ll_measure_zone_data_list_root);
            for (int i = 0; i < dataRoot.getChildCount(); ++i) {
                ZoneDisplayItemView view = (ZoneDisplayItemView) dataRoot.getChildAt(i);
                textList.addAll(view.getOrederEditTextList());
            }
        }
        return textList;
    }

    public void linkEditTexts() {
        LinkedList<InputControlEditText> list = getEditTextList();

        // Each field is linked to the one after it. For fields A, B and C: A gets next B and IME
        // action Next; B gets prev A, next C and action Next; C, the last, gets action Done with
        // no next view.
        for (int i = 0; i < list.size(); ) {
            final InputControlEditText editText = list.get(i);
            i++;
            if (i < list.size()) {
                final InputControlEditText nextText = list.get(i);
                editText.setNextFocusView(nextText);
                nextText.setPrevFocusView(editText);
                editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Returning true consumes the Next action after focus has been moved here.
                        // Any other action falls through to default handling.
                        if (actionId == EditorInfo.IME_ACTION_NEXT && nextText != null) {
                            nextText.requestFocus();
                            return true;
                        }
                        return false;
                    }
                });
            } else {
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                editText.setNextFocusView(null);
            }
        }
    }

    public void onChildClick(int position, View view) {
        // position indexes the data list. For the add-zone button, the item's area must be
        // non-null because its id is read.
        MeasureDataItem item = getItem(position);

        int id = view.getId();
        if (id == R.id.iv_show_check_item_info) {
            Category category = item.getShowCategory();
            AttachmentDisplayHelper.openCategoryAttachments(context, category);
        } else if (id == R.id.tv_add_new_zone) {
            long areaId = item.getShowArea().getId();
            ToastUtils.showToast(context, "Deprecated");
        }
    }
}
