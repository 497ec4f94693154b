package cn.nordalix.combine.biz.service;

import android.os.Bundle;

import xj.l_2;

import base.BaseService;

/**
 * 快速创建问题的服务接口
 */
public interface QuickAddIssueService extends BaseService {

    /**
     * The result comes back through the callback argument, not a return value.
     */
    void addIssueQuickly(String imTeamCode, long projectId, long userId, l_2 onSuccess);

    /**
     * A boxed Integer can hold null, and unboxing a null throws.
     */
    Integer getIssueCount(String imTeamCode, Bundle bundle);

    void addQuickIssueWithBundle(String imTeamCode, Bundle bundle, l_2 response);

    void addIssueWithCallbacks(String imTeamCode, long projectId, long userId, l_2 okResponse, l_2 failureResponse, l_2 cancelResponse);
}
