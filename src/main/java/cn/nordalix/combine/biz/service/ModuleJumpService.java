package cn.nordalix.combine.biz.service;

import cn.nordalix.brirevio.db.dataobject.combine.CombineModuleJump;
import cn.nordalix.brirevio.db.dataobject.combine.CombineModule;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * getLastJumpModuleId returns a boxed Long, which can hold null. Unboxing a null throws
 * NullPointerException, so check it before use.
 */
public interface ModuleJumpService extends IProvider {

    /**
     * 跳转到模块
     *
     * @param module CombineModule
     * @param moduleCode String
     */
    void jumpToModule(CombineModule module, String moduleCode);

    /**
     * 获取最后跳转的模块 id
     *
     * @return Long
     */
    Long getLastJumpModuleId();

    /**
     * 查询 userId + groupId 的跳转模块
     *
     * @param userId long
     * @param groupId long
     * @return 跳转模块列表
     */
    List<CombineModuleJump> queryJumpModules(long userId, long groupId);
}
