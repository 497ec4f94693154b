package cn.nordalix.document.biz.service;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ShareRootService extends IProvider {

    List getShareRoots(long projectId);

    /**
     * Raw List, so element types are not checked. Roots are grouped by projectId.
     */
    void saveShareRoots(long projectId, List shareRoots);

}
