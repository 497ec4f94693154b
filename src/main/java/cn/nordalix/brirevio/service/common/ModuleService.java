/*
 * ARouter provider contract for CombineModule data. It covers bulk save, lookup by type and
 * catalog id, by module id or by key, name lookup, listing all modules or those for given ids, and
 * checks for whether stored or updated modules exist.
 */
package cn.nordalix.brirevio.service.common;

import cn.nordalix.brirevio.db.dataobject.combine.CombineModule;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ModuleService extends IProvider {

    void saveModules(List<CombineModule> moduleList);

    CombineModule getCombineModule(int moduleType, long catalogId);

    String getModuleName(long moduleId);

    List<CombineModule> getAllModules();

    List<CombineModule> getModulesByIds(List<String> appNames);

    CombineModule getCombineModuleById(long moduleId);

    CombineModule getCombineModuleByKey(String moduleKey);

    /**
     * Maps a list of strings to Long values. getModulesByUuids goes the other way, from Longs to
     * strings.
     */
    List<Long> getCombineModules(List<String> appNames);

    boolean hasModuleData();

    List<CombineModule> getModulesOfTeam(List<Long> follows);

    boolean hasUpdatedModules();

    List<String> getModulesByUuids(List<Long> appIds);

}
