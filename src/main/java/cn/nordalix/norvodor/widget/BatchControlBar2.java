/*
 * Runs a two-mode batch bar whose behavior is chosen by the batchType string, either BY_WAIT_CHECK
 * or BY_NOT_PASS. Clicking the entrance hides it and shows the check or rework group, and calls
 * the matching listener's onSubmit(false). setType returns the bar to the entrance and sets the
 * title for the type. Both listeners are optional and null-checked before every call.
 * performDefaultClick replays the current type's cancel-text click.
 */
package cn.nordalix.norvodor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import app.norvodor.binding.BatchActionBinding;

import cn.nordalix.norvodor.R;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

public class BatchControlBar2 extends LinearLayout {

    private BatchActionBinding binding;
    private NoPassBatchListener noPassListener;
    private WaitCheckBatchListener waitCheckListener;
    /**
     * Defaults to BY_WAIT_CHECK, and setType overwrites it. Every switch here recognizes only the
     * two known strings, so any other value makes entrance clicks and performDefaultClick do
     * nothing.
     */
    private String batchType = "BY_WAIT_CHECK";

    public BatchControlBar2(Context context) {
        this(context, null);
    }

    public BatchControlBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Returns the bar to the entrance-only state; setType calls this first.
     */
    private void resetButtons() {
        binding.batchActionEntrance.setVisibility(VISIBLE);
        binding.batchCheckLayout.setVisibility(GONE);
        binding.batchReworkLayout.setVisibility(GONE);
    }

    private void initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.norvodor_view_batch_control_bar2, this, true);

        binding.batchActionEntrance.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickInjector.viewOnClick(this, view);
                // Swaps in the group for the current type and calls only that type's listener with
                // onSubmit(false); the other listener is not called.
                switch (batchType) {
                    case "BY_WAIT_CHECK":
                        showBatchCheckGroup();
                        if (waitCheckListener != null) {
                            waitCheckListener.onSubmit(false);
                        }
                        break;
                    case "BY_NOT_PASS":
                        showBatchReworkGroup();
                        if (noPassListener != null) {
                            noPassListener.onSubmit(false);
                        }
                        break;
                }
            }
        });

        binding.cancelCheckText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickInjector.viewOnClick(this, view);
                if (waitCheckListener != null) {
                    waitCheckListener.onSelectAll();
                }
                // After onSelectAll is notified, setType(batchType) keeps the type but resets the
                // buttons, so the entrance shows again and the title is re-applied.
                setType(batchType);
            }
        });

        binding.cancelReworkText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickInjector.viewOnClick(this, view);
                if (noPassListener != null) {
                    noPassListener.onSelectAll();
                }
                setType(batchType);
            }
        });

        // batchCheckText and batchReworkText only notify their listener's onCancel and change no
        // visibility.
        binding.batchCheckText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickInjector.viewOnClick(this, view);
                if (waitCheckListener != null) {
                    waitCheckListener.onCancel();
                }
            }
        });

        binding.batchReworkText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickInjector.viewOnClick(this, view);
                if (noPassListener != null) {
                    noPassListener.onCancel();
                }
            }
        });

        // Reports to the wait-check listener's onRework whatever the current type is.
        binding.selectSameBatchText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                if (waitCheckListener != null) {
                    waitCheckListener.onRework();
                }
            }
        });
    }

    private void showBatchCheckGroup() {
        binding.batchCheckLayout.setVisibility(VISIBLE);
        binding.batchReworkLayout.setVisibility(GONE);
        binding.batchActionEntrance.setVisibility(GONE);
    }

    private void showBatchReworkGroup() {
        binding.batchCheckLayout.setVisibility(GONE);
        binding.batchReworkLayout.setVisibility(VISIBLE);
        binding.batchActionEntrance.setVisibility(GONE);
    }

    /**
     * performClick runs the same handler as a user tap: onSelectAll on the type's listener, then
     * reset to the entrance.
     */
    public void performDefaultClick() {
        switch (batchType) {
            case "BY_WAIT_CHECK":
                binding.cancelCheckText.performClick();
                break;
            case "BY_NOT_PASS":
                binding.cancelReworkText.performClick();
                break;
        }
    }

    public void setNoPassBatchEventListener(NoPassBatchListener listener) {
        this.noPassListener = listener;
    }

    public void setTVBatchCheckText(String text) {
        binding.batchCheckText.setText(text);
    }

    public void setTVBatchReworkText(String text) {
        binding.batchReworkText.setText(text);
    }

    public void setType(String type) {
        // Buttons are reset before the type is stored, so switching type closes any open group. An
        // unknown type still resets but leaves the title text as it was.
        resetButtons();
        batchType = type;
        switch (type) {
            case "BY_WAIT_CHECK":
                binding.batchTitleText.setText(getContext().getString(R.string.norvodor_batch_check));
                break;
            case "BY_NOT_PASS":
                binding.batchTitleText.setText(getContext().getString(R.string.norvodor_batch_rework));
                break;
        }
    }

    public void setWaitCheckBatchEventListener(WaitCheckBatchListener listener) {
        this.waitCheckListener = listener;
    }

    public interface WaitCheckBatchListener {
        void onSelectAll();

        void onSubmit(boolean allSelected);

        void onCancel();

        void onRework();
    }

    public interface NoPassBatchListener {
        void onSelectAll();

        void onSubmit(boolean allSelected);

        void onCancel();
    }

}
