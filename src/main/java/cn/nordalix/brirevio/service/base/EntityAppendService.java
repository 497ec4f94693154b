/*
 * Provider interface for saving entity append records and querying them by organization, system,
 * entity name, field and key.
 */
package cn.nordalix.brirevio.service.base;

import cn.nordalix.brirevio.db.dataobject.common.EntityAppend;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface EntityAppendService extends IProvider {
    void saveEntityAppends(List<EntityAppend> entityAppendList);

    List<EntityAppend> queryEntityAppends(long organizationId, int systemId, String entityName, String entityField, String entityKey);

}
