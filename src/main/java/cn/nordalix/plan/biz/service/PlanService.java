package cn.nordalix.plan.biz.service;

import java.util.List;

import base.BaseService;

public interface PlanService extends BaseService {
    void savePlans(List items);
    /**
     * Plans are listed per project; savePlans takes an untyped list.
     */
    List getPlans(long projectId);
}
