/*
 * ARouter provider contract that reads and saves DocumentShareRoot lists for one project id.
 */
package cn.nordalix.document.biz.service;

import cn.nordalix.brirevio.db.dataobject.document.DocumentShareRoot;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ShareRootService extends IProvider {

    List<DocumentShareRoot> getShareRoots(long projectId);

    /**
     * Roots are grouped by projectId.
     */
    void saveShareRoots(long projectId, List<DocumentShareRoot> shareRoots);

}
