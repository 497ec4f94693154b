package cn.nordalix.document.biz.service;

import java.util.List;

import app.BaseService;

public interface ExtendResourceService extends BaseService {

    /**
     * Raw List, so element types are not checked at compile time.
     */
    void saveExtendResources(List extendResources);

}
