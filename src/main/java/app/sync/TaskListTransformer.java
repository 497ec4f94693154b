package app.sync;

import cn.nordalix.bizbase.entity.RequestPortBO;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.brirevio.sync.TimestampConverter;
import cn.nordalix.building.biz.helper.PartnerDisplaySetting;
import cn.nordalix.building.domain.response.TaskResponse;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

/**
 * Turns a pulled building task response into its task list, with the server's second timestamps
 * (including the plan dates) in milliseconds, and keeps the response's show_partner flag. A
 * response without a list gives an empty list.
 */
public class TaskListTransformer<T extends TaskResponse> implements SingleTransformer<T, List<BuildingTask>> {

    private final RequestPortBO requestPort;

    public TaskListTransformer(RequestPortBO requestPort) {
        this.requestPort = requestPort;
    }

    @Override
    public SingleSource<List<BuildingTask>> apply(Single<T> upstream) {
        return upstream.map(new Function<T, List<BuildingTask>>() {
            @Override
            public List<BuildingTask> apply(T response) {
                List<BuildingTask> tasks = response.getTask_list() == null
                        ? new ArrayList<BuildingTask>() : response.getTask_list();
                TimestampConverter.toMillis(BuildingTask.class, tasks, "plan_begin_on", "plan_end_on");
                PartnerDisplaySetting.INSTANCE.setShowPartner(response.isShow_partner());
                Logger.log(requestPort.getPortKey() + " pulled " + tasks.size() + " tasks");
                return tasks;
            }
        });
    }
}
