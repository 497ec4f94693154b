package cn.nordalix.brirevio.service.common;

import cn.nordalix.brirevio.db.dataobject.common.TodoSub;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface TodoSubService extends IProvider {

    void updateTodoSubStatus(String moduleAppName, List<TodoSub> todoSubList);

}
