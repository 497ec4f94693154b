/*
 * Does the data removal for ClearTaskConfirmListener. When subscribed, on the io thread the caller
 * chose, it reads the current user id and passes it, with the listener's task scope and selection,
 * to the fragment's BuildingTaskService.clearTaskData. It then signals completion.
 */
package cn.nordalix.building.ui.fragment;

import cn.nordalix.building.biz.service.task.BuildingTaskService;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

import app.name.UserSession;

class ClearTaskDataSubscriber implements CompletableOnSubscribe {


    final ClearTaskConfirmListener listener;

    ClearTaskDataSubscriber(ClearTaskConfirmListener clearTaskConfirmListener) {
        this.listener = clearTaskConfirmListener;
    }

    @Override
    public void subscribe(CompletableEmitter completableEmitter) {
        Long userId = UserSession.getInstance().getUserId();
        BuildingTaskService service = this.listener.fragment.buildingTaskService;
        service.clearTaskData(this.listener.taskIds, this.listener.selectedTasks, userId);
        completableEmitter.onComplete();
    }
}
