/*
 * Declares an ARouter provider for picking responsible units: it shows a selector that reports
 * through a no-argument result callback or a Throwable cancel callback, lists available and
 * selected PartnerProjectUser entries, and saves a partner's chosen user ids.
 */
package cn.nordalix.brirevio.service.define;

import android.content.Context;
import android.os.Bundle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;

import cn.nordalix.brirevio.db.dataobject.common.PartnerProjectUser;
import kotlin.Unit;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface SelectResponsibleUnitService extends IProvider {

    void showResponsibleUnitSelector(Context context, Bundle bundle, Function0<Unit> onResult, Function1<Throwable, Unit> onCancel);

    List<PartnerProjectUser> getResponsibleUnits(Bundle bundle);

    List<PartnerProjectUser> getSelectedUnits(Bundle bundle);

    void saveResponsibleUnits(Bundle bundle, long partnerId, String partnerName, List<Long> userIds);
}
