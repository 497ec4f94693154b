package cn.nordalix.collaboration.biz.service;

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationAreaHistory;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Area history is kept per job class, group and project. Recording also takes the area id.
 */
public interface AreaHistoryService extends IProvider {
    List<CollaborationAreaHistory> getAreaHistoryList(long job_cls_id, long group_id, long project_id);

    void recordAreaHistory(long job_cls_id, long group_id, long project_id, long area_id);
}
