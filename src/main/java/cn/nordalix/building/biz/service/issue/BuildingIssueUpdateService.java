package cn.nordalix.building.biz.service.issue;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface BuildingIssueUpdateService extends IProvider {
    /**
     * Takes and returns raw Lists, so element types are not checked by the compiler.
     */
    List updateIssueList(List buildingIssues);
    void updateIssues();
    List getIssueByUuid(String uuid);
}
