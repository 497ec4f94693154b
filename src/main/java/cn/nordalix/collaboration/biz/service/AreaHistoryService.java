package cn.nordalix.collaboration.biz.service;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Area history is read per user, project and category. Recording also takes the area id.
 */
public interface AreaHistoryService extends IProvider {
    List<Long> getAreaHistoryList(long user_id, long project_id, long category_id);

    void recordAreaHistory(long user_id, long project_id, long area_id, long category_id);
}
