package cn.nordalix.brirevio.service.common;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface TodoSubService extends IProvider {

    void updateTodoSubStatus(String todoSubUuid, List todoStatusSubs);

}
