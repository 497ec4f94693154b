package cn.nordalix.plan.biz.service;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PlanService extends IProvider {
    void savePlans(List items);
    /**
     * Plans are listed per project; savePlans takes an untyped list.
     */
    List getPlans(long projectId);
}
