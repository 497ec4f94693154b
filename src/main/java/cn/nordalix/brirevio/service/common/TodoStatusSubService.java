package cn.nordalix.brirevio.service.common;

import cn.nordalix.brirevio.db.dataobject.common.TodoStatusSub;

import ya.b_2;

public interface TodoStatusSubService extends b_2 {

    TodoStatusSub getTodoStatusSub(String todoUuid);

    void saveTodoStatusSub(TodoStatusSub todoStatusSub);

}
