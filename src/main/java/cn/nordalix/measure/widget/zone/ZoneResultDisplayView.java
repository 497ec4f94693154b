/*
 * Builds the display for one zone result: an optional texture radio group when the rule type is 5,
 * one TextureResultDisplayView per texture point, and a recorder and date line. The editable flag
 * is fixed at construction. It decides whether the radio buttons are clickable and whether texture
 * changes are listened for, and it is passed down to each point view. It also decides whether
 * ordered edit texts are returned. A texture change is written into every point display and
 * announced on RxBus with zoneIndex, insideZoneIndex and the rule's category key.
 * ZoneDisplayItemView uses those values to match the event to its own row.
 */
package cn.nordalix.measure.widget.zone;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import cn.nordalix.bizbase.util.RxBus;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZoneGroupResult;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZoneResult;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.MeasureRepairerUserManager;
import cn.nordalix.measure.domain.rxbus.InputValueChangeEvent;
import cn.nordalix.measure.domain.zone.TexturePointResultDisplay;
import cn.nordalix.measure.domain.zone.ZoneResultDisplay;
import cn.nordalix.measure.widget.InputControlEditText;
import cn.nordalix.util.common.TimeUtils;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.measure2.MeasureViewFactory;

public class ZoneResultDisplayView extends LinearLayout {

    private int zoneIndex;
    private Integer insideZoneIndex;
    /**
     * A raw list of the point views in display order. It is cleared in buildViews and cast back in
     * getOrederEditTextList.
     */
    private List textureViews = new ArrayList<TextureResultDisplayView>();
    private TextView recordText;
    private boolean editable;

    private ZoneResultDisplay zoneResultDisplay;


    public ZoneResultDisplayView(Context context, int zoneIndex, Integer insideZoneIndex, ZoneResultDisplay zoneResultDisplay, boolean editable) {
        super(context);
        this.zoneIndex = zoneIndex;
        this.insideZoneIndex = insideZoneIndex;
        this.zoneResultDisplay = zoneResultDisplay;
        this.editable = editable;

        buildViews();
    }

    private RadioGroup createTextureGroup(ZoneResultDisplay zoneResultDisplay) {

        List<String> textureList = zoneResultDisplay.getMeasureRule().getTextureList();

        RadioGroup group = new RadioGroup(getContext());
        group.setOrientation(RadioGroup.HORIZONTAL);

        for (int i = 0; i < textureList.size(); i++) {
            String texture = textureList.get(i);

            AppCompatRadioButton button = new AppCompatRadioButton(getContext());
            // Ids 1 to n follow textureList order. The listener resolves checkedId back to its
            // button with findViewById.
            button.setId(i + 1);
            // An empty StateListDrawable hides the radio circle, so only the text colour shows
            // which texture is selected.
            StateListDrawable drawable = new StateListDrawable();
            button.setButtonDrawable(drawable);

            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_checked}, // checked
                            new int[]{}                              // default
                    },
                    new int[]{
                            getResources().getColor(R.color.selectable_text_selected),      // checked
                            getResources().getColor(R.color.selectable_text_normal)  // default
                    }
            );
            button.setTextColor(colorStateList);

            button.setText(texture);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.base_text_size_16));
            button.setPadding(0, 0, 20, 0);
            button.setClickable(editable);
            group.addView(button);
        }

        List<TexturePointResultDisplay> texturePointResultDisplayList = zoneResultDisplay.getTexturePointResultDisplayList();
        // Requires at least one point display, or get(0) throws. The initial check is matched by
        // text from the first point's texture, and no match leaves nothing checked. It happens
        // before the listener is set, so the initial selection posts no event.
        TexturePointResultDisplay pointDisplay = texturePointResultDisplayList.get(0);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (button.getText().equals(pointDisplay.getTexture())) {
                button.setChecked(true);
                break;
            }
        }

        if (editable) {
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    ViewClickInjector.radioGroupOnChecked(this, group, checkedId);

                    // Every point gets the same new texture, and one event is posted per point:
                    // three points produce three events.
                    List<TexturePointResultDisplay> pointDisplays = zoneResultDisplay.getTexturePointResultDisplayList();
                    for (TexturePointResultDisplay display : pointDisplays) {
                        RadioButton selectButton = group.findViewById(checkedId);
                        String newTexture = selectButton.getText().toString();
                        display.setTexture(newTexture);
                        RxBus.getInstance().post(new InputValueChangeEvent(
                                zoneIndex, insideZoneIndex, true, true, ZoneResultDisplayView.this.zoneResultDisplay.getMeasureRule().getCategory_key(), true));
                    }
                }
            });
        }

        return group;
    }

    private void buildViews() {
        setOrientation(LinearLayout.VERTICAL);

        List<TexturePointResultDisplay> texturePointResultDisplayList = zoneResultDisplay.getTexturePointResultDisplayList();
        // With no rule, nothing is built and the view stays empty.
        if (zoneResultDisplay.getMeasureRule() == null)
            return;

        boolean textureListNeedBuild = zoneResultDisplay.getMeasureRule().getRule_type() == 5;
        if (textureListNeedBuild) {
            addView(createTextureGroup(zoneResultDisplay));
        }

        textureViews.clear();
        for (TexturePointResultDisplay display : texturePointResultDisplayList) {
            TextureResultDisplayView textureView = new TextureResultDisplayView(
                    getContext(), zoneResultDisplay.getMeasureRule(), zoneIndex, insideZoneIndex, display, editable);
            addView(textureView);
            textureViews.add(textureView);
        }

        MeasureZoneResult zoneResult = zoneResultDisplay.getZoneResult();
        // The name comes from the recorder of the last data entry, and the date from the zone
        // result's update_at in yyyy-MM-dd form. The line is skipped when there is no result or
        // its data is empty.
        if (zoneResult != null && zoneResult.getData().size() > 0) {
            MeasureZoneGroupResult groupResult = zoneResult.getData().get(zoneResult.getData().size() - 1);
            String realName = MeasureRepairerUserManager.getInstance().getRealName(groupResult.getRecorder_id());
            String updateTimeText = TimeUtils.formatDateWithPattern(zoneResult.getUpdate_at().longValue(), "yyyy-MM-dd");

            recordText = MeasureViewFactory.createSecondaryLabel(getContext(), realName + "  " + updateTimeText);
            addView(recordText);
        }
    }

    /**
     * Does nothing when no record line was built.
     */
    public void hideRecordText() {
        if (recordText != null) {
            recordText.setVisibility(GONE);
        }
    }

    public LinkedList<InputControlEditText> getOrederEditTextList() {
        LinkedList<InputControlEditText> result = new LinkedList<>();
        // A read-only view contributes no inputs to the caller's ordered edit-text list.
        if (!editable) {
            return result;
        }
        for (TextureResultDisplayView view : (List<TextureResultDisplayView>) textureViews) {
            result.addAll(view.getOrderEditTextList());
        }
        return result;
    }

}
