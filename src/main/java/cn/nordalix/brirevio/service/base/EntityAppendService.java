package cn.nordalix.brirevio.service.base;

import java.util.List;

import service.BaseService;

/**
 * The lists are raw, so element types are not checked at compile time.
 */
public interface EntityAppendService extends BaseService {
    void saveEntityAppends(List entityAppendList);

    List queryEntityAppends(long organizationId, int systemId, String entityName, String entityKey, String entityField);

}
