package cn.nordalix.building.biz.service.issue;

import java.util.List;

import service.BaseService;

public interface BuildingIssueUpdateService extends BaseService {
    /**
     * Takes and returns raw Lists, so element types are not checked by the compiler.
     */
    List updateIssueList(List buildingIssues);
    void updateIssues();
    List getIssueByUuid(String uuid);
}
