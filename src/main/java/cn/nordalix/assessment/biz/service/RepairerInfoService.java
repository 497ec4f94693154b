package cn.nordalix.assessment.biz.service;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface RepairerInfoService extends IProvider {

    /**
     * The raw List return means callers cast each element themselves.
     */
    List getRepairerInfos(long repairerId);
}
