package cn.nordalix.brirevio.service.common;

import cn.nordalix.brirevio.db.dataobject.combine.CombineModule;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Lists here are raw-typed, so element types are not checked at compile time and callers must
 * cast.
 */
public interface ModuleService extends IProvider {

    void saveModules(List modules);

    CombineModule getCombineModule(int moduleType, long catalogId);

    String getModuleName(long moduleId);

    List getAllModules();

    List getModules(List moduleIdList);

    CombineModule getCombineModuleById(long moduleId);

    CombineModule getCombineModuleByKey(String moduleKey);

    List getCombineModules(List moduleIdList);

    boolean hasModuleData();

    List getModulesOfTeam(List moduleIdList);

    boolean hasUpdatedModules();

    List getModulesByUuids(List moduleUuidList);

}
