package cn.nordalix.collaboration.biz.service;

import java.util.List;

import service.BaseService;

/**
 * Area history is read per user, project and category. Recording also takes the area id.
 */
public interface AreaHistoryService extends BaseService {
    List<Long> getAreaHistoryList(long user_id, long project_id, long category_id);

    void recordAreaHistory(long user_id, long project_id, long area_id, long category_id);
}
