/*
 * Handles the OK button of the dialog that confirms forbidding tasks. It shows a loading dialog,
 * then runs ClearTaskDataSubscriber on an io thread. When that finishes it runs
 * DismissLoadingAction on the main thread. The fragment and both id lists are kept in package
 * fields so those two helpers can read them through this listener.
 */
package cn.nordalix.building.ui.fragment;

import android.content.DialogInterface;

import cn.nordalix.building.R;

import com.growingio.android.sdk.autotrack.inject.DialogInjector;

import widget.dialog.LoadingDialogManager;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

class ClearTaskConfirmListener implements DialogInterface.OnClickListener {


    final SettingListFragment fragment;
    final List taskIds;
    final List selectedTasks;

    ClearTaskConfirmListener(SettingListFragment fragment, List taskIds, List selectedTasks) {
        this.fragment = fragment;
        this.taskIds = taskIds;
        this.selectedTasks = selectedTasks;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reports the click to the GrowingIO autotrack SDK before any work starts.
        DialogInjector.dialogOnClick(this, dialog, which);
        LoadingDialogManager.getInstance().showLoadingResource(this.fragment.getActivity(), R.string.removing_data, false);
        // The dismiss runs only after clearTaskData has returned, because the subscriber emits
        // completion only after that call.
        Completable.create(new ClearTaskDataSubscriber(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DismissLoadingAction(this));

    }
}
