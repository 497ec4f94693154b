package cn.nordalix.combine.biz.service;

import cn.nordalix.brirevio.db.dataobject.combine.CombineModuleFollow;
import cn.nordalix.combine.entity.TodoAppFlowTab;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ModuleFollowService extends IProvider {

    /**
     * 查询关注的模块
     *
     * @param tab todo 的 tab
     * @return 模块列表
     */
    List<CombineModuleFollow> queryFollowModules(TodoAppFlowTab tab);

    /**
     * 保存 combine 模块关注列表
     *
     * @param followModuleList 关注的模块列表
     */
    void saveFollowModules(List<Long> followModuleList);
}
