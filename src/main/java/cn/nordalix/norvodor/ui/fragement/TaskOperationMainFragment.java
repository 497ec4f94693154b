/*
 * Shows up to three cards that open the check-scope request, check-track and check-manifest
 * screens for the id from CurrentTaskState.getCurrentUserId, each visible only when the checks
 * below allow it. The cards start hidden when the binding is first inflated. loadButtonStates then
 * reads the user's worker role and the project's tasks on an I/O thread and toggles visibility on
 * the main thread. Visibility is refreshed on first creation, on onDismiss2 callbacks, and on
 * resume when the inherited autoTrack flag is set, and pending work is disposed in onDestroy.
 */
package cn.nordalix.norvodor.ui.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.norvodor.binding.CardTripleBindingBase;
import app.name.UserSession;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CurrentTaskState;
import cn.nordalix.norvodor.biz.manager.KeyProTaskManager;
import cn.nordalix.norvodor.biz.manager.TaskRoleManager;
import cn.nordalix.norvodor.ui.activity.biz.CheckManifestActivity;
import cn.nordalix.norvodor.ui.activity.biz.CheckTrackActivity;
import cn.nordalix.norvodor.ui.activity.biz.RequestCheckScopeActivity;
import cn.nordalix.widget.fragment.BaseFragment;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TaskOperationMainFragment extends BaseFragment implements BaseFragment.DismissListener {

    private CardTripleBindingBase binding;
    /**
     * Holds the visibility query's subscription so that onDestroy can dispose it and stop a late
     * onComplete from touching the views.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Written on the I/O thread in loadButtonStates and read in onComplete on the main thread.
     */
    private boolean hasCheckScope = false;
    private boolean hasCheckTrack = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding is kept across view recreation, so the layout, listeners and first state
        // load happen once per fragment instance, and later calls return the same root.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.norvodor_fragment_task_operation_main, container, false);
            bindClickListeners();
            onDismiss2();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    private void bindClickListeners() {

        // All cards stay hidden until loadButtonStates decides, so no card shows before the checks
        // finish.
        binding.cardSecond.setVisibility(View.GONE);
        binding.cardThird.setVisibility(View.GONE);
        binding.cardFirst.setVisibility(View.GONE);
        binding.cardSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickInjector.viewOnClick(this, view);
                RequestCheckScopeActivity.start(getContext(), CurrentTaskState.getInstance().getCurrentUserId());
            }
        });
        binding.cardThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickInjector.viewOnClick(this, view);
                CheckTrackActivity.Companion.start(getContext(), CurrentTaskState.getInstance().getCurrentUserId());
            }
        });
        binding.cardFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickInjector.viewOnClick(this, view);
                CheckManifestActivity.start(getContext(), CurrentTaskState.getInstance().getCurrentUserId());
            }
        });
    }

    private void loadButtonStates() {
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) {
                // Both flags are computed here on the I/O thread, and onComplete reads them only
                // after this has finished.
                hasCheckScope = TaskRoleManager.getInstance().isProjectWorker(CurrentTaskState.getInstance().getCurrentUserId(), UserSession.getInstance().getUserId());
                hasCheckTrack = KeyProTaskManager.getInstance().hasTaskInProject(CurrentTaskState.getInstance().getCurrentUserId());
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        if (binding == null) {
                            return;
                        }
                        if (hasCheckScope) {
                            binding.cardSecond.setVisibility(View.VISIBLE);
                        } else {
                            binding.cardSecond.setVisibility(View.GONE);
                        }
                        // Track access controls two cards at once; without it, titleText is shown
                        // in their place.
                        if (hasCheckTrack) {
                            binding.cardThird.setVisibility(View.VISIBLE);
                            binding.cardFirst.setVisibility(View.VISIBLE);
                            binding.titleText.setVisibility(View.GONE);
                        } else {
                            binding.cardThird.setVisibility(View.GONE);
                            binding.cardFirst.setVisibility(View.GONE);
                            binding.titleText.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the cards keep their current visibility.
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the inherited autoTrack flag is set, then clears the flag so the next
        // resume does not reload unless it is set again.
        if (autoTrack) {
            onDismiss2();
        }
        autoTrack = false;
    }

    @Override
    public void onDismiss2() {
        loadButtonStates();
    }
}
