package cn.nordalix.combine.biz.service;

import cn.nordalix.brirevio.entity.biz.CombineTodoIssue;
import cn.nordalix.combine.entity.todo.TodoSubUuidEntity;
import java.util.HashMap;
import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * todo 服务接口
 */
public interface TodoService extends IProvider {

    List<String> queryTodoList(String nodeType, long type);

    List<String> queryTodoTasks(String nodeType, long isFindCheck);

    List<CombineTodoIssue> filterTodos(String moduleName, List<String> withModuleName);

    List<TodoSubUuidEntity> queryTodosByGroup(long groupId);

    /**
     * Counts are keyed by string; a missing key gives null from HashMap.get, not zero, so callers
     * unboxing to int must check first.
     */
    HashMap<String, Integer> getTodoCountMap();
}
