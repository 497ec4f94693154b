/*
 * The map step runs once for each emitted response and builds a new TaskSquadInfoDTO from the
 * response's squad and member lists after converting their timestamps. The request port and task
 * id serve only the log line.
 */
package app.sync;

import cn.nordalix.bizbase.entity.RequestPortBO;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTaskRole;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTaskSquad;
import cn.nordalix.brirevio.sync.TimestampConverter;
import cn.nordalix.building.domain.dto.TaskSquadInfoDTO;
import cn.nordalix.building.domain.response.TaskSquadInfoResponse;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

/**
 * Turns the squads and members pulled for one task into a TaskSquadInfoDTO, with their second
 * timestamps in milliseconds. Missing lists become empty lists.
 */
public class TaskSquadMemberTransformer<T extends TaskSquadInfoResponse> implements SingleTransformer<T, TaskSquadInfoDTO> {

    private final RequestPortBO requestPort;
    private final Long taskId;

    public TaskSquadMemberTransformer(RequestPortBO requestPort, Long taskId) {
        this.requestPort = requestPort;
        this.taskId = taskId;
    }

    @Override
    public SingleSource<TaskSquadInfoDTO> apply(Single<T> upstream) {
        return upstream.map(new Function<T, TaskSquadInfoDTO>() {
            @Override
            public TaskSquadInfoDTO apply(T response) {
                List<BuildingTaskSquad> squads = response.getSquad_list() == null
                        ? new ArrayList<BuildingTaskSquad>() : response.getSquad_list();
                // With an empty list in place of null, a response with no members still gives a
                // DTO with two non-null lists.
                List<BuildingTaskRole> members = response.getMember_list() == null
                        ? new ArrayList<BuildingTaskRole>() : response.getMember_list();
                // Each list goes with its own element class, so the squad and member lists must
                // not be swapped between these two calls.
                TimestampConverter.toMillis(BuildingTaskSquad.class, squads);
                TimestampConverter.toMillis(BuildingTaskRole.class, members);
                TaskSquadInfoDTO dto = new TaskSquadInfoDTO();
                dto.setSquadList(squads);
                dto.setMemberList(members);
                // The log is written only after both conversions succeed; an exception from
                // toMillis ends the map step, reaches the Single as an error and leaves no log
                // line.
                Logger.log(requestPort.getPortKey() + " pulled squads of task " + taskId);
                return dto;
            }
        });
    }
}
