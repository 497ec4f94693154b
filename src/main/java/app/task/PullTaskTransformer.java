package app.task;

import cn.nordalix.bizbase.entity.RequestPortBO;
import cn.nordalix.brirevio.db.dataobject.safety.SafetyTask;
import cn.nordalix.brirevio.sync.TimestampConverter;
import cn.nordalix.building.domain.response.safety.TaskResponse;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

/**
 * Turns a pulled safety task response into its task list, with the server's second timestamps
 * (including the plan dates) in milliseconds. A response without a list gives an empty list.
 */
public class PullTaskTransformer implements SingleTransformer<TaskResponse, List<SafetyTask>> {

    private final RequestPortBO requestPort;

    public PullTaskTransformer(RequestPortBO requestPort) {
        this.requestPort = requestPort;
    }

    @Override
    public SingleSource<List<SafetyTask>> apply(Single<TaskResponse> upstream) {
        return upstream.map(new Function<TaskResponse, List<SafetyTask>>() {
            @Override
            public List<SafetyTask> apply(TaskResponse response) {
                List<SafetyTask> tasks = response.getTask_list() == null
                        ? new ArrayList<SafetyTask>() : response.getTask_list();
                TimestampConverter.toMillis(SafetyTask.class, tasks, "plan_begin_on", "plan_end_on");
                Logger.log(requestPort.getPortKey() + " pulled " + tasks.size() + " tasks");
                return tasks;
            }
        });
    }
}
