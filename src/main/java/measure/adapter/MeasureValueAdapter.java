/*
 * Renders the values of one measurement point as a grid of edit fields. Each item is a value cell
 * (type 1), an add button (type 2) or an invisible placeholder (type 3), and all three share one
 * layout. The rule and point rule fix the hint text, the keyboard type and whether values are
 * typed or picked from an option sheet. When a typed field loses focus or an option is picked, the
 * value is checked and written back into its ValueShowItem. If it differs from the value captured
 * earlier, or the change is forced, it is announced on RxBus and to the ValueChangeListener.
 * Value-cell holders are kept weakly so that refreshBackgrounds can recolour them after result
 * states change.
 */
package measure.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.measure2.MeasureItemUtils;
import app.measure2.MeasureRuleChecker;
import cn.nordalix.bizbase.util.RxBus;
import cn.nordalix.brirevio.db.dataobject.measure.MeasurePointRule;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureRule;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.LorbeRoState;
import cn.nordalix.measure.domain.rxbus.EditTextClickEvent;
import cn.nordalix.measure.domain.rxbus.EditTextFocusChangeEvent;
import cn.nordalix.measure.domain.rxbus.InputValueChangeEvent;
import cn.nordalix.measure.domain.zone.ValueShowItem;
import cn.nordalix.util.common.ToastUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import actionsheet.ActionSheet;
import dialog.ActionSheetDialog;

public class MeasureValueAdapter extends BaseMultiItemQuickAdapter<ValueShowItem, BaseViewHolder> {
    private Context context;
    private MeasureRuleChecker ruleChecker;
    private MeasureRule rule;
    private MeasurePointRule pointRule;
    private String hint;
    /**
     * Default keyboard is signed decimal numbers; initRuleData may narrow it to integers.
     */
    private int inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
    /**
     * One snapshot shared by all cells: the text a cell held when it gained focus, or the stored
     * value just before an option pick. onValueChanged compares the new value against it.
     */
    private String lastValue = "";
    /**
     * Passed unchanged into every InputValueChangeEvent and may be null.
     */
    private Integer valuePosition;
    private int groupPosition;
    private ValueChangeListener listener;
    /**
     * When set, the last value cell of a group reports its change even if the value is unchanged.
     */
    private boolean forceAccept = false;
    /**
     * Weak references to value-cell holders. Entries are added on each bind of a type-1 item and
     * removed only when collected or by clearHolders.
     */
    private List<WeakReference<BaseViewHolder>> holders = new ArrayList<>();
    private boolean editable;

    public MeasureValueAdapter(
            Context context,
            MeasureRule rule,
            MeasurePointRule pointRule,
            int groupPosition,
            Integer valuePosition,
            List<ValueShowItem> dataList,
            boolean editable) {
        super(dataList);

        // item types: 1 editable value, 2 add button, 3 empty placeholder
        addItemType(1, R.layout.measure_item_measure_value);
        addItemType(2, R.layout.measure_item_measure_value);
        addItemType(3, R.layout.measure_item_measure_value);

        this.context = context;
        this.rule = rule;
        this.pointRule = pointRule;
        this.groupPosition = groupPosition;
        this.valuePosition = valuePosition;
        this.editable = editable;

        initRuleData();
    }

    private void initRuleData() {
        // rule and pointRule must be non-null here, because both are read for hint, keyboard and
        // checker setup.
        ruleChecker = new MeasureRuleChecker(rule, pointRule);

        switch (rule.getRule_type()) {
            case 1:
                hint = context.getString(R.string.measure_rule_type_score);
                break;
            case 2:
                hint = context.getString(R.string.measure_rule_type_deduct_marks);
                break;
            case 3:
                hint = context.getString(R.string.measure_rule_type_alternative);
                break;
            default:
                hint = context.getString(R.string.measure_rule_type_input_value);
                break;
        }

        // Data types other than 2 and 14 keep the default signed decimal input; type 2 allows
        // digits only.
        switch (pointRule.getData_type()) {
            case 2:
                inputType = InputType.TYPE_CLASS_NUMBER;
                break;
            case 14:
                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
                break;
        }
    }

    private void onValueChanged(int groupPosition, Integer valuePosition, String oldValue, String newValue, ValueShowItem item, boolean forceNotify) {
        // Fires when the text differs or when the change is forced. The event carries whether the
        // value really changed and whether the new value is empty, so a forced notification of an
        // unchanged value reports changed as false. The listener receives the item's own group
        // position, not the adapter's groupPosition field.
        if (!oldValue.equals(newValue) || forceNotify) {
            RxBus.getInstance().post(new InputValueChangeEvent(groupPosition, valuePosition, !oldValue.equals(newValue), newValue.isEmpty(), rule.getCategory_key(), forceNotify));
            if (listener != null) {
                listener.onGroupChanged(item.getGroupPosition());
            }
        }
    }

    private void updateValueBackground(EditText valueView, ValueShowItem item) {
        // resultState is a char: '0' shows the unqualified background, '1' the qualified one, and
        // anything else the normal one.
        switch (item.getResultState()) {
            case '0':
                valueView.setBackground(context.getResources().getDrawable(R.drawable.measure_bg_measurement_value_unqualified));
                break;
            case '1':
                valueView.setBackground(context.getResources().getDrawable(R.drawable.measure_bg_measurement_value_qualified));
                break;
            default:
                valueView.setBackground(context.getResources().getDrawable(R.drawable.measure_bg_measurement_value_normal));
                break;
        }
    }

    private void showOptionDialog(EditText editText, final int position, final boolean forceNotify) {
        final List<String> options = new ArrayList<>();
        // Data type 1 offers the two localized qualified/unqualified labels. Any other type offers
        // the allowed range split on commas, so a range "a,b,c" gives three options in that order.
        if (pointRule.getData_type() == 1) {
            options.add(context.getString(R.string.qualified));
            options.add(context.getString(R.string.unqualified));
        } else {
            options.addAll(Arrays.asList(pointRule.getAllow_range().split(",")));
        }
        ActionSheet.ActionSheetBuilder actionSheetBuilder = new ActionSheet.ActionSheetBuilder(context);
        for (String option : options) {
            actionSheetBuilder.addItem(option);
        }
        actionSheetBuilder.setTextColor(R.color.base_text_black_2)
                .setCancelText(R.string.cancel);
        actionSheetBuilder.setOnItemClickListener(new ActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(ActionSheetDialog actionSheetDialog, View view, int index) {
                String value = options.get(index);
                // Captured before setText so the change event gets the previous stored value.
                lastValue = getData().get(position).getValue();
                editText.setText(value);
                // The value is read back from the view, so it is whatever the field actually
                // holds. The localized labels are then stored as "1" and "0", the same codes that
                // convert maps back to labels.
                value = editText.getText().toString();
                if (pointRule.getData_type() == 1) {
                    if (value.equals(context.getString(R.string.qualified))) {
                        value = "1";
                    } else if (value.equals(context.getString(R.string.unqualified))) {
                        value = "0";
                    }
                }
                // position indexes getData directly and comes from the holder's adapter position
                // at click time.
                getData().get(position).setValue(value);
                onValueChanged(groupPosition, valuePosition, lastValue, value, getData().get(position), forceNotify);
            }
        });
        actionSheetBuilder.build().show();
    }

    @Override
    protected void convert(BaseViewHolder helper, ValueShowItem item) {
        final EditText et_value = helper.getView(R.id.et_value);
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) et_value.getLayoutParams();
        if (MeasureItemUtils.isValueItem(item)
                && item.getValuePosition() == 0
                && helper.getLayoutPosition() != 0) {
            // Indents the first value of each group, except the one in the top row, so groups are
            // visually separated. All other cells get no margin.
            layoutParams.leftMargin = 30;
        } else {
            layoutParams.leftMargin = 0;
        }

        // True when the next adapter item is missing or is not a value item; for example, a value
        // followed by an add button is the last in its group.
        final boolean isLastInGroup = helper.getAdapterPosition() + 1 >= getItemCount()
                || !MeasureItemUtils.isValueItem(getItem(helper.getAdapterPosition() + 1));

        switch (item.getItemType()) {
            case 1:
                // Only value cells are registered, since refreshBackgrounds recolours only them.
                holders.add(new WeakReference<>(helper));

                final EditText editText = helper.getView(R.id.et_value);
                editText.setInputType(inputType);
                // rule type 3: the value is picked from options
                if (rule.getRule_type() == 3) {
                    editText.setHint(hint);
                    // Stored codes "1" and "0" are shown as the localized labels; any other stored
                    // value is shown as is.
                    if (item.getValue().equals("1")) {
                        editText.setText(context.getString(R.string.qualified));
                    } else if (item.getValue().equals("0")) {
                        editText.setText(context.getString(R.string.unqualified));
                    } else {
                        editText.setText(item.getValue());
                    }
                } else {
                    // The hint is numbered from 1, so valuePosition 0 shows the hint followed by
                    // "1".
                    editText.setHint(hint + (item.getValuePosition() + 1));
                    editText.setText(item.getValue());
                }

                updateValueBackground(editText, item);

                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RxBus.getInstance().post(new EditTextClickEvent(view));
                    }
                });
                editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        RxBus.getInstance().post(new EditTextFocusChangeEvent(view, hasFocus));
                        // On losing focus, a non-empty value that a required rule rejects is
                        // cleared with a range toast. The field's text, possibly now empty, is
                        // then stored in the item.
                        if (!hasFocus) {
                            String value = editText.getText().toString();
                            if (!value.isEmpty()
                                    && ruleChecker.isRequired()
                                    && !ruleChecker.isValid(value)) {
                                editText.setText("");
                                ToastUtils.showToast(context, context.getString(R.string.measure_out_of_range, pointRule.getAllow_range()));
                            }
                            item.setValue(editText.getText().toString());
                            // && binds before ||, so notification is forced when the editor is
                            // locked, or when forceAccept is on and this cell ends its group.
                            boolean forceNotify = forceAccept && isLastInGroup || LorbeRoState.getInstance().isLocked();
                            onValueChanged(groupPosition, valuePosition, lastValue, item.getValue(), item, forceNotify);
                        } else {
                            // Snapshot for the later focus-loss comparison; the cursor is then
                            // moved to the end of the existing text.
                            lastValue = editText.getText().toString();
                            if (lastValue.length() > 0) {
                                editText.setSelection(lastValue.length());
                            }
                        }
                    }
                });

                // Option cells cannot take focus or a keyboard. This click listener replaces the
                // one set above, so no EditTextClickEvent is posted for them.
                if (rule.getRule_type() == 3) {
                    editText.setInputType(InputType.TYPE_NULL);
                    editText.setFocusable(false);
                    editText.setFocusableInTouchMode(false);
                    editText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clearing focus first lets a focused typed cell run its focus-loss
                            // handling, which reads the shared lastValue, before the sheet
                            // overwrites it. context must be an Activity for this cast.
                            View currentFocusView = ((Activity) context).getCurrentFocus();
                            if (currentFocusView != null) {
                                currentFocusView.clearFocus();
                            }

                            showOptionDialog(editText, helper.getAdapterPosition(), forceAccept && isLastInGroup);
                        }
                    });
                }
                break;
            case 2:
                et_value.setInputType(InputType.TYPE_NULL);
                et_value.setBackground(context.getResources().getDrawable(R.drawable.measure_bg_measurement_value_add_btn));
                et_value.setFocusable(false);
                et_value.setFocusableInTouchMode(false);

                // INVISIBLE hides the button when editing is off but keeps its space in the grid.
                if (!editable) {
                    et_value.setVisibility(View.INVISIBLE);
                }
                break;
            case 3:
                et_value.setInputType(InputType.TYPE_NULL);
                et_value.setText("");
                et_value.setVisibility(View.INVISIBLE);
                break;
        }
        helper.getView(R.id.et_value).setTag(item.getItemType());

        // Read-only mode greys out and disables every field, whatever its type.
        if (!editable) {
            EditText text = helper.getView(R.id.et_value);
            text.setTextColor(context.getResources().getColor(R.color.theme_secondary_text));
            text.setEnabled(false);
        }
    }

    public void clearHolders() {
        // Empties the registry and then rebinds every row, which re-registers the value cells that
        // get bound again.
        holders.clear();
        notifyDataSetChanged();
    }

    public void setForceAccept(boolean forceAccept) {
        this.forceAccept = forceAccept;
    }

    public void setListener(ValueChangeListener listener) {
        this.listener = listener;
    }

    public void refreshBackgrounds() {
        Iterator<WeakReference<BaseViewHolder>> it = holders.iterator();
        while (it.hasNext()) {
            BaseViewHolder holder = it.next().get();
            if (holder == null) {
                it.remove();
                continue;
            }
            final EditText editText = holder.getView(R.id.et_value);
            // Layout position minus header count gives the data index. Backgrounds are re-applied
            // from each item's current result state without rebinding.
            ValueShowItem item = getData().get(holder.getLayoutPosition() - getHeaderLayoutCount());
            if (editText != null) {
                updateValueBackground(editText, item);
            }
        }
    }

    /**
     * Notified after each reported value change with the changed item's group position.
     */
    public interface ValueChangeListener {
        void onGroupChanged(int groupPosition);
    }
}
