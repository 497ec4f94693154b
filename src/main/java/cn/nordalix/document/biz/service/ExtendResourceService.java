package cn.nordalix.document.biz.service;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ExtendResourceService extends IProvider {

    /**
     * Raw List, so element types are not checked at compile time.
     */
    void saveExtendResources(List extendResources);

}
