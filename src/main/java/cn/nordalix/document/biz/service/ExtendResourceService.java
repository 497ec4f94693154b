/*
 * ARouter provider contract with one operation, saving a batch of DocumentExtendResource records.
 */
package cn.nordalix.document.biz.service;

import cn.nordalix.brirevio.db.dataobject.document.DocumentExtendResource;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ExtendResourceService extends IProvider {

    void saveExtendResources(List<DocumentExtendResource> extendResources);

}
