/*
 * Declares quick issue creation for a team code, offered as an ARouter provider. Outcomes come
 * back through Kotlin Function1 callbacks rather than return values, except getIssueCount, which
 * returns a boxed Integer.
 */
package cn.nordalix.combine.biz.service;

import kotlin.Unit;
import android.os.Bundle;

import kotlin.jvm.functions.Function1;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 快速创建问题的服务接口
 */
public interface QuickAddIssueService extends IProvider {

    void addIssueQuickly(String imTeamCode, long projectId, long userId, Function1<Object, Unit> onSuccess);

    Integer getIssueCount(String imTeamCode, Bundle bundle);

    void addQuickIssueWithBundle(String imTeamCode, Bundle bundle, Function1<Object, Unit> response);

    /**
     * Success, failure and cancellation each get their own callback, in that parameter order; the
     * Object they receive has no fixed type in this signature.
     */
    void addIssueWithCallbacks(String imTeamCode, long projectId, long userId, Function1<Object, Unit> okResponse, Function1<Object, Unit> failureResponse, Function1<Object, Unit> cancelResponse);
}
