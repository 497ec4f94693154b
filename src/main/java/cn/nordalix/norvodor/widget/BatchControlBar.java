/*
 * Drives a batch-operation bar through three visual states: the entrance button, an action picker
 * (batchActionRoot) and a selection panel (batchSelectRoot). Clicking the entrance loads the
 * user's permitted action types once, off the main thread, and reveals only the matching buttons.
 * Picking an action stores its code and reports it to the listener; the OK button then submits the
 * action, the all-selected flag and a copy of the selected IDs. The fields actionType,
 * allSelected, selectedTaskIds and loaded are shared by all click handlers. While the view is
 * attached, RxBus count events redraw the selected count.
 */
package cn.nordalix.norvodor.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import app.norvodor.binding.BatchOperationBinding;
import app.name.UserSession;

import cn.nordalix.bizbase.util.RxBus;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CurrentTaskState;
import cn.nordalix.norvodor.biz.manager.TaskRoleManager;
import cn.nordalix.norvodor.domain.rxbus.BatchSelectCountEvent;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import widget.dialog.LoadingDialogManager;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BatchControlBar extends LinearLayout {

    private BatchOperationBinding binding;
    /**
     * Held only between onAttachedToWindow and onDetachedFromWindow, so the count subscription
     * does not outlive the view's attachment.
     */
    private Disposable selectCountSubscription;

    // 全选 还是 部分选
    private boolean allSelected = false;
    // 批量操作的任务 ID
    private Set<Long> selectedTaskIds = new HashSet<>();
    // 批量操作的类型
    private Integer actionType;
    /**
     * Starts as a no-op instance so handlers can call it without checks. For the same reason,
     * setBatchEventListener must not receive null.
     */
    private BatchOperationListener listener = new BatchOperationListener();
    /**
     * Written on an IO thread by loadAvailableActionTypes and read on the main thread in
     * onComplete.
     */
    private List<Integer> availableActionTypes;
    // 是否已加载可用的批量操作类型
    private boolean loaded = false;

    public BatchControlBar(Context context) {
        this(context, null);
    }

    public BatchControlBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.norvodor_view_batch_control_bar, this, true);

        // resetState runs first so that only the entrance shows. All six action buttons start
        // hidden and are revealed later only for permitted types.
        resetState();
        binding.batchStartWork.setVisibility(GONE);
        binding.batchRequestCheck.setVisibility(GONE);
        binding.batchCheckPass.setVisibility(GONE);
        binding.batchCheckNotPass.setVisibility(GONE);
        binding.batchSpotCheckPass.setVisibility(GONE);
        binding.batchSpotCheckNotPass.setVisibility(GONE);

        binding.batchActionEntrance.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickInjector.viewOnClick(this, view);
                enterBatchState();
            }
        });

        binding.batchCheckItemAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickInjector.viewOnClick(this, view);
                selectAllBatch();
            }
        });

        binding.batchStartWork.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                // Each action button passes its own fixed code (10, 20, 51, 52, 81 or 82) as
                // actionType, which reaches the listener and onSubmit unchanged.
                setActionTypeOf(10);
            }
        });

        binding.batchRequestCheck.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                setActionTypeOf(20);
            }
        });

        binding.batchCheckPass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                setActionTypeOf(51);
            }
        });

        binding.batchCheckNotPass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                setActionTypeOf(52);
            }
        });

        binding.batchSpotCheckPass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                setActionTypeOf(81);
            }
        });

        binding.batchSpotCheckNotPass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                setActionTypeOf(82);
            }
        });

        binding.cancelBatchAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickInjector.viewOnClick(this, view);
                resetState();
            }
        });

        binding.selectAllText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickInjector.viewOnClick(this, view);
                listener.onCheckAllClick();
            }
        });

        binding.selectCancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickInjector.viewOnClick(this, view);
                // Empties the IDs, tells the listener, then returns to the action picker with
                // actionType and allSelected reset, so an action must be chosen again.
                selectedTaskIds.clear();
                listener.onClearSelection();
                enterBatchState();
            }
        });

        binding.selectOkText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickInjector.viewOnClick(this, view);
                // A new ArrayList copy is passed, so the listener's list does not change when
                // selectedTaskIds is later cleared.
                listener.onSubmit(allSelected, actionType, new ArrayList<>(selectedTaskIds));
            }
        });
        updateSelectedCount();
    }

    private void loadAvailableActionTypes() {
        // loaded becomes true only in onComplete. After an error, the next entry into batch mode
        // queries again; after a success, the buttons stay as first set.
        if (loaded) {
            return;
        }

        LoadingDialogManager.getInstance().showLoading(getContext());
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) {
                // The role lookup runs on Schedulers.io(); visibility changes happen only after
                // observeOn switches back to the main thread.
                availableActionTypes = TaskRoleManager.getInstance().getUserRoleTypes(CurrentTaskState.getInstance().getCurrentUserId()
                        , UserSession.getInstance().getUserId());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        // Each permitted type reveals a pair of buttons: 10 shows start-work and
                        // request-check, 20 the check pass/not-pass pair, and 30 the spot-check
                        // pair. For example, a result of [10, 30] shows four buttons and leaves
                        // the check pair hidden.
                        if (availableActionTypes.contains(10)) {
                            binding.batchStartWork.setVisibility(VISIBLE);
                            binding.batchRequestCheck.setVisibility(VISIBLE);
                        }

                        if (availableActionTypes.contains(20)) {
                            binding.batchCheckPass.setVisibility(VISIBLE);
                            binding.batchCheckNotPass.setVisibility(VISIBLE);
                        }

                        if (availableActionTypes.contains(30)) {
                            binding.batchSpotCheckPass.setVisibility(VISIBLE);
                            binding.batchSpotCheckNotPass.setVisibility(VISIBLE);
                        }
                        loaded = true;
                        LoadingDialogManager.getInstance().dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        LoadingDialogManager.getInstance().dismiss();
                    }
                });
    }

    private void updateSelectedCount() {
        // setText resets the button to the OK label before the count is appended in the secondary
        // text color, so repeated calls never stack counts. With 3 IDs, the button reads the OK
        // text followed by the count string formatted with "3".
        binding.selectOkText.setText(R.string.ok);
        SpannableString spannableString = new SpannableString(
                getContext().getString(R.string.norvodor_already_select_count, selectedTaskIds.size() + ""));
        spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.second_text_color)), 0,
                spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.selectOkText.append(spannableString);
    }

    private void resetState() {
        binding.batchActionEntrance.setVisibility(VISIBLE);
        binding.batchActionRoot.setVisibility(GONE);
        binding.batchSelectRoot.setVisibility(GONE);

        // Leaving batch mode clears actionType and allSelected but keeps selectedTaskIds;
        // clearSelection is the path that also empties the set.
        actionType = null;
        allSelected = false;
    }

    private void enterBatchState() {
        // Starts the one-time asynchronous button load. The action picker shows immediately, and
        // permitted buttons appear once the load completes.
        loadAvailableActionTypes();

        binding.batchActionEntrance.setVisibility(GONE);
        binding.batchActionRoot.setVisibility(VISIBLE);
        binding.batchSelectRoot.setVisibility(GONE);

        actionType = null;
        allSelected = false;
    }

    private void setActionTypeOf(Integer taskActionType) {
        binding.batchActionEntrance.setVisibility(GONE);
        binding.batchActionRoot.setVisibility(GONE);
        binding.batchSelectRoot.setVisibility(VISIBLE);

        actionType = taskActionType;
        // allSelected keeps its current value here, which is false when reached from the action
        // picker because enterBatchState reset it.
        listener.onSelectAllChanged(allSelected);
        listener.onActionTypeChanged(actionType);
        updateSelectedCount();
    }

    private void selectAllBatch() {
        binding.batchActionEntrance.setVisibility(GONE);
        binding.batchActionRoot.setVisibility(GONE);
        binding.batchSelectRoot.setVisibility(VISIBLE);

        // 默认选中“全选”
        allSelected = true;
        // Unlike setActionTypeOf, this leaves actionType untouched, so it holds whatever was last
        // set, or null after a reset.
        listener.onSelectAllChanged(allSelected);
        listener.onSelectAll();
        updateSelectedCount();
    }

    private void subscribeSelectCount() {
        // Each BatchSelectCountEvent only triggers a redraw; the number shown comes from
        // selectedTaskIds.size(), not from the event.
        selectCountSubscription = RxBus.getInstance().observe(BatchSelectCountEvent.class)
                .subscribe(new Consumer<BatchSelectCountEvent>() {
                    @Override
                    public void accept(BatchSelectCountEvent event) {
                        updateSelectedCount();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    private void unsubscribeSelectCount() {
        if (selectCountSubscription != null && !selectCountSubscription.isDisposed()) {
            selectCountSubscription.dispose();
        }
    }

    public Set<Long> getSelectedTaskIdSet() {
        // Returns the live set, not a copy, so callers' additions and removals are what
        // updateSelectedCount and onSubmit see.
        return selectedTaskIds;
    }

    public Integer getTaskActionType() {
        return actionType;
    }

    public void clearSelection() {
        resetState();
        selectedTaskIds.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscribeSelectCount();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unsubscribeSelectCount();
    }

    public void setBatchCheckItemActionEnable(boolean isVisible){
        if(isVisible){
            binding.batchCheckItemAction.setVisibility(VISIBLE);
        }else {
            binding.batchCheckItemAction.setVisibility(GONE);
        }
    }

    public void setBatchEventListener(BatchOperationListener listener) {
        this.listener = listener;
    }

    /**
     * Every callback has an empty body, so subclasses override only the events they need.
     */
    public static class BatchOperationListener {
        public void onCheckAllClick() {
        }

        public void onSelectAllChanged(boolean allSelected) {
        }

        public void onActionTypeChanged(Integer actionType) {
        }

        public void onSelectAll() {
        }

        public void onClearSelection() {
        }

        public void onSubmit(boolean allSelected, Integer actionType, List<Long> taskIdList) {
        }
    }
}
