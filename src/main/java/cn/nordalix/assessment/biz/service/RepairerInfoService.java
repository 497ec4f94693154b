package cn.nordalix.assessment.biz.service;

import java.util.List;

import service.BaseService;

public interface RepairerInfoService extends BaseService {

    /**
     * The raw List return means callers cast each element themselves.
     */
    List getRepairerInfos(long repairerId);
}
