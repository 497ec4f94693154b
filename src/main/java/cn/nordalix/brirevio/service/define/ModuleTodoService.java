/*
 * Declares an ARouter provider for to-do issues: fetch them by app name and license id, count them
 * per module, turn them into CombineTodoIssue entries, and open one from an Activity.
 */
package cn.nordalix.brirevio.service.define;

import android.app.Activity;

import cn.nordalix.brirevio.entity.biz.CombineTodoIssue;

import java.util.HashMap;
import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 待办项功能
 */
public interface ModuleTodoService extends IProvider {

    List<String> getTodoIssues(String appName, long licenseId);

    HashMap<String, Integer> groupTodoByModule(List<String> todoIssueList);

    List<CombineTodoIssue> filterTodoIssues(List<String> combineTodoIssues);

    void openTodoIssue(Activity activity, CombineTodoIssue issue, int groupPosition);
}
