package cn.nordalix.document.biz.service;

import java.util.List;

import app.BaseService;

public interface ShareRootService extends BaseService {

    List getShareRoots(long projectId);

    /**
     * Raw List, so element types are not checked. Roots are grouped by projectId.
     */
    void saveShareRoots(long projectId, List shareRoots);

}
