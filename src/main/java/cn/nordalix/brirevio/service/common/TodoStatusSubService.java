package cn.nordalix.brirevio.service.common;

import cn.nordalix.brirevio.db.dataobject.common.TodoStatusSub;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface TodoStatusSubService extends IProvider {

    TodoStatusSub getTodoStatusSub(String todoUuid);

    void saveTodoStatusSub(TodoStatusSub todoStatusSub);

}
