/*
 * Derives per-check-item state for a user from tasks, roles and completion records. Role types
 * come from TaskRoleManager and TaskStatusHelper. Rule checks are delegated to
 * KeyProCheckItemRuleManager, and record lookups and role matching to KeyProCompleteRecordManager.
 * Results are returned as maps keyed by check item key, and the class holds no state besides its
 * singleton.
 */
package cn.nordalix.norvodor.biz.manager;

import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCompleteRecord;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.norvodor.domain.biz.CheckItemRecordStatus;
import cn.nordalix.norvodor.domain.biz.DataFilterCondition;
import app.norvodor.helper.TaskStatusHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 检查项与角色，已上传与未上传，未完成与已完成等状态的判断方法
 */
public class CheckItemManager {

    /**
     * Created on the first getInstance call, under a lock on the class.
     */
    private static CheckItemManager instance;

    private CheckItemManager() {
    }

    public static CheckItemManager getInstance() {
        if (instance == null) {
            synchronized (CheckItemManager.class) {
                if (instance == null) {
                    instance = new CheckItemManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stops at the first role type for which hasAnyRule holds. An empty roleTypes list yields
     * false.
     */
    private boolean anyRecordMatches(String checkItemKey, List roleTypes) {
        boolean result = false;
        for (Integer roleType : (List<Integer>) roleTypes) {
            if (KeyProCheckItemRuleManager.getInstance().hasAnyRule(checkItemKey, roleType)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * For each task, picks the action role: roleType when given, otherwise getUserRoleInTask. It
     * then asks KeyProCompleteRecordManager to delete the unuploaded records for that task, check
     * item and role; nothing is inserted here.
     */
    public void saveCheckItemRecords(Long projectId, List tasks, CheckItem checkItem, Integer roleType) {
        Integer actionRole;
        for (KeyProTask task : (List<KeyProTask>) tasks) {
            actionRole = roleType != null ? roleType : TaskRoleManager.getInstance().getUserRoleInTask(task.getId(), projectId);
            KeyProCompleteRecordManager.getInstance().deleteUnuploadedRecords(task, checkItem, actionRole);
        }
    }

    /**
     * The list is iterated as KeyProTask objects. Each task's action type is derived from the
     * user's role via TaskStatusHelper, and null types are dropped. The set collapses duplicates,
     * so the result holds distinct types in no fixed order.
     */
    public List getCheckItemRoleTypes(Long userId, List bigTaskIds) {
        Set roleTypes = new HashSet();
        for (KeyProTask task : (List<KeyProTask>) bigTaskIds) {
            Integer userRole = TaskRoleManager.getInstance().getUserRoleInProject(userId, task.getId());
            Integer roleType = TaskStatusHelper.getActionType(task, userRole);
            if (roleType != null) {
                roleTypes.add(roleType);
            }
        }
        return new ArrayList<>(roleTypes);
    }

    /**
     * True when any role type has a 102000-limit rule for the key. It stops at the first hit and
     * gives false for an empty list; anyPending and anyCompleted follow the same pattern with the
     * 101000 and 101001 checks.
     */
    public boolean anyFlagged(String checkItemKey, List roleTypes) {
        boolean result = false;
        for (Integer roleType : (List<Integer>) roleTypes) {
            if (KeyProCheckItemRuleManager.getInstance().hasLimit102000Rule(checkItemKey, roleType)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public boolean anyPending(String checkItemKey, List roleTypes) {
        boolean result = false;
        for (Integer roleType : (List<Integer>) roleTypes) {
            if (KeyProCheckItemRuleManager.getInstance().hasLimit101000Rule(checkItemKey, roleType)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public boolean anyCompleted(String checkItemKey, List roleTypes) {
        boolean result = false;
        for (Integer roleType : (List<Integer>) roleTypes) {
            if (KeyProCheckItemRuleManager.getInstance().hasLimit101001Rule(checkItemKey, roleType)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public Map getCheckItemRecordStatus(Long projectId, List tasks, List checkItemCategoryList, Integer userRole) {
        Map recordStatusMap = new HashMap();
        for (CheckItem checkItem : (List<CheckItem>) checkItemCategoryList) {
            boolean todoFlag = true;
            boolean uploadedFlag = false;
            for (KeyProTask task : (List<KeyProTask>) tasks) {
                // A non-null userRole overrides the per-task role lookup for every task.
                Integer actionRole = userRole != null ? userRole : TaskRoleManager.getInstance().getUserRoleInTask(task.getId(), projectId);
                DataFilterCondition condition = new DataFilterCondition();
                condition.setTaskId(task.getId());
                condition.setCheckItemKey(checkItem.getKey());
                // Records are filtered by task id and check item key only; role matching happens
                // in the loop below.
                List dataList = KeyProCompleteRecordManager.getInstance().queryRecords(condition);
                boolean matchFlag = false;
                for (KeyProCompleteRecord record : (List<KeyProCompleteRecord>) dataList) {
                    if (KeyProCompleteRecordManager.getInstance().isRoleTypeMatch(actionRole, record)) {
                        matchFlag = true;
                        break;
                    }
                }
                if (!matchFlag) {
                    todoFlag = false;
                }
                // The upload check runs over all records of the task, whatever their role.
                for (KeyProCompleteRecord record : (List<KeyProCompleteRecord>) dataList) {
                    if (record.getUpload_flag() == 1) {
                        uploadedFlag = true;
                        break;
                    }
                }
            }
            CheckItemRecordStatus status = new CheckItemRecordStatus(todoFlag, uploadedFlag);
            recordStatusMap.put(checkItem.getKey(), status);
        }
        return recordStatusMap;
    }

    /**
     * Maps each check item key to whether any of the role types has any rule for it.
     */
    public Map getCheckItemPassedMap(List checkItemCategoryList, List roleTypes) {
        Map passedList = new HashMap();
        for (CheckItem checkItem : (List<CheckItem>) checkItemCategoryList) {
            boolean edit = anyRecordMatches(checkItem.getKey(), roleTypes);
            passedList.put(checkItem.getKey(), edit);
        }
        return passedList;
    }

}
