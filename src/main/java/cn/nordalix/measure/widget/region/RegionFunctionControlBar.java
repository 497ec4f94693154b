/*
 * Shows a region-editing action bar whose edit, cancel, submit, confirm, fill-result and
 * category-selection controls each forward a click to one OnButtonClickListener method. The layout
 * is inflated through data binding in the constructor, and the binding is then the only route to
 * the child views. The show*State methods switch which buttons are visible for the normal,
 * selecting, fill and result stages, while the fill-result button and the category result text are
 * driven by their own setters.
 */
package cn.nordalix.measure.widget.region;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import app.measure.binding.MeasureSettingBaseBinding;

import cn.nordalix.measure.R;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

public class RegionFunctionControlBar extends LinearLayout {
    private OnButtonClickListener listener;
    private MeasureSettingBaseBinding binding;

    public RegionFunctionControlBar(Context context) {
        // Delegates with null attributes so that every construction path runs bindListeners.
        this(context, null);
    }

    public RegionFunctionControlBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindListeners();
    }

    private void bindListeners() {
        // Attaching to this means the inflated layout becomes the bar's own content, with no
        // separate root view to add.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.measure_layout_region_function_bar, this, true);

        // Every handler checks for null because the listener may be set after construction or
        // never set at all; clicks without one are ignored.
        binding.settingTextOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                if (listener != null) {
                    listener.onEditClick();
                }
            }
        });
        binding.settingTextTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                if (listener != null) {
                    listener.onCancelClick();
                }
            }
        });
        binding.settingTextFive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                if (listener != null) {
                    listener.onSubmitClick();
                }
            }
        });
        binding.settingTextFour.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                if (listener != null) {
                    listener.onConfirmClick();
                }
            }
        });
        binding.settingTextThree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                if (listener != null) {
                    listener.onFillZoneResultClick();
                }
            }
        });
        binding.settingContentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                if (listener != null) {
                    listener.onSelectCategoryClick();
                }
            }
        });
    }

    /**
     * Batch mode is read directly from the switch state and is not stored in this class.
     */
    public boolean isBatchMode() {
        return binding.settingSwitch.isChecked();
    }

    /**
     * The normal state leaves only the edit button visible and hides the category-selection area.
     */
    public void showNormalState() {
        binding.settingTextOne.setVisibility(View.VISIBLE);
        binding.settingTextFive.setVisibility(View.GONE);
        binding.settingTextTwo.setVisibility(View.GONE);
        binding.settingTextFour.setVisibility(View.GONE);
        binding.settingRootLayout.setVisibility(View.GONE);
    }

    /**
     * Selecting hides all four action buttons and shows the category-selection area.
     */
    public void showSelectingState() {
        binding.settingTextOne.setVisibility(View.GONE);
        binding.settingTextFive.setVisibility(View.GONE);
        binding.settingTextTwo.setVisibility(View.GONE);
        binding.settingTextFour.setVisibility(View.GONE);
        binding.settingRootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Fill shows edit and submit together.
     */
    public void showFillState() {
        binding.settingTextOne.setVisibility(View.VISIBLE);
        binding.settingTextFive.setVisibility(View.VISIBLE);
        binding.settingTextTwo.setVisibility(View.GONE);
        binding.settingTextFour.setVisibility(View.GONE);
        binding.settingRootLayout.setVisibility(View.GONE);
    }

    /**
     * Result leaves only confirm visible.
     */
    public void showResultState() {
        binding.settingTextOne.setVisibility(View.GONE);
        binding.settingTextFive.setVisibility(View.GONE);
        binding.settingTextTwo.setVisibility(View.GONE);
        binding.settingTextFour.setVisibility(View.VISIBLE);
        binding.settingRootLayout.setVisibility(View.GONE);
    }

    public View getSelectMeasureCategoryLayout() {
        return binding.settingContentLayout;
    }

    /**
     * The fill-result button is not touched by any show*State method, so its visibility persists
     * across state changes until this is called again.
     */
    public void setBatchFillZoneResultVisible(boolean isBatchMode) {
        if (isBatchMode) {
            binding.settingTextThree.setVisibility(View.VISIBLE);
        } else {
            binding.settingTextThree.setVisibility(View.GONE);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * An empty or null result hides the result line and enlarges the label to 14; a non-empty
     * result shows it and shrinks the label to 12 to make room.
     */
    public void setSelectMeasureCategoryResult(String result) {
        if (TextUtils.isEmpty(result)) {
            binding.settingTextSix.setVisibility(View.GONE);
            binding.settingTextSeven.setTextSize(14.0f);
        } else {
            binding.settingTextSix.setVisibility(View.VISIBLE);
            binding.settingTextSix.setText(result);
            binding.settingTextSeven.setTextSize(12.0f);
        }
    }

    public interface OnButtonClickListener {
        void onCancelClick();

        void onSubmitClick();

        void onEditClick();

        void onConfirmClick();

        void onFillZoneResultClick();

        void onSelectCategoryClick();
    }
}
