package cn.nordalix.brirevio.service.common;

import java.util.List;

import ya.b_2;

public interface TodoSubService extends b_2 {

    void updateTodoSubStatus(String todoSubUuid, List todoStatusSubs);

}
