/*
 * Declares module management operations offered as an ARouter provider. It covers querying joined,
 * user-selected and organization modules and module titles, filtering and converting ModuleTitleBO
 * lists, saving, inserting, updating and deleting module records, and reading modify logs through
 * a condition object. The two boolean parameters, isInspection and fetchNewData, can be left out
 * through the nested helper, which then passes true.
 */
package cn.nordalix.combine.biz.service;

import cn.nordalix.brirevio.db.dataobject.combine.CombineModuleModifyLog;
import cn.nordalix.combine.entity.ModuleTitleBO;
import cn.nordalix.combine.entity.condition.ModuleModifyLogCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * As an ARouter IProvider, each implementation also supplies init(Context), and callers obtain it
 * through ARouter rather than constructing it.
 */
public interface ModuleManagerService extends IProvider {

    /**
     * 查询所有加入的模块
     *
     * @return moduleList
     */
    List<ModuleTitleBO> queryAllJoinModule(boolean isInspection);

    /**
     * 保存模块列表
     *
     * @param moduleList moduleList
     */
    void saveModuleList(List<ModuleTitleBO> moduleList);

    /**
     * 删除模块
     *
     * @param timestamp timestamp
     */
    void deleteModule(long id, long timestamp, long userId);

    /**
     * 查询组织模块分类
     *
     * @param fetchNewData  是否重新请求
     * @return 模块分组
     */
    ModuleTitleBO queryOrganizationModule(ModuleTitleBO relateProject, boolean fetchNewData);

    /**
     * 查询模块分类
     *
     * @return 模块分类
     */
    List<ModuleTitleBO> queryModuleTitles();

    /**
     * 过滤模块
     *
     * @return 过滤后的
     */
    List<ModuleTitleBO> filterModules(List<ModuleTitleBO> moduleList);

    /**
     * 插入模块列表
     */
    void insertModules(List<ModuleTitleBO> modules, ModuleTitleBO titleBO);

    /**
     * 更新模块
     *
     * @param id        id
     * @param timestamp timestamp
     */
    void updateModule(long id, long timestamp, long isUsed);

    /**
     * 根据 id 列表删除模块
     */
    void deleteModules(List<ModuleTitleBO> ids);

    void updateModuleTitle(List<ModuleTitleBO> moduleTitles, ModuleTitleBO bo);

    /**
     * 获取用户已选择的模块
     *
     * @return 用户已选模块
     */
    List<ModuleTitleBO> queryUserModules();

    /**
     * 将 module 对象转成 ModuleTitle 对象
     *
     * @param modules CombineModule
     * @return ModuleTitle
     */
    List<ModuleTitleBO> toModuleTitleBOs(List<ModuleTitleBO> modules);

    /**
     * 查询模块改变日志
     *
     * @param condition ModuleModifyLogCondition
     * @return ModuleModifyLog
     */
    List<CombineModuleModifyLog> queryModifyLogs(ModuleModifyLogCondition condition);

    /**
     * 默认参数调用，布尔参数默认为 true
     */
    abstract class DefaultImpls {
        /**
         * Bit 0 of mask marks isInspection as omitted and swaps in true; for example mask 1 with
         * isInspection false calls queryAllJoinModule(true), and mask 0 keeps the given value. A
         * non-null handler throws UnsupportedOperationException.
         */
        public static List<ModuleTitleBO> queryAllJoinModule$default(ModuleManagerService service, boolean isInspection, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryAllJoinModule");
            }
            return service.queryAllJoinModule((mask & 1) != 0 ? true : isInspection);
        }

        /**
         * relateProject is always passed as given, and only bit 1 (value 2) of mask decides
         * fetchNewData. For example, mask 2 or 3 with fetchNewData false calls
         * queryOrganizationModule(relateProject, true), while mask 1 leaves fetchNewData false
         * because bit 1 is clear.
         */
        public static ModuleTitleBO queryOrganizationModule$default(ModuleManagerService service, ModuleTitleBO relateProject, boolean fetchNewData, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryOrganizationModule");
            }
            return service.queryOrganizationModule(relateProject, (mask & 2) != 0 ? true : fetchNewData);
        }
    }
}
