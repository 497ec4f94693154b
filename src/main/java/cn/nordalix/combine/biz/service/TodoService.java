package cn.nordalix.combine.biz.service;

import java.util.HashMap;
import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * todo 服务接口
 */
public interface TodoService extends IProvider {

    List queryTodoList(String nodeType, long type);

    List queryTodoTasks(String nodeType, long isFindCheck);

    List filterTodos(String moduleName, List withModuleName);

    List queryTodosByGroup(long groupId);

    /**
     * Raw HashMap leaves key and value types unchecked at compile time.
     */
    HashMap getTodoCountMap();
}
