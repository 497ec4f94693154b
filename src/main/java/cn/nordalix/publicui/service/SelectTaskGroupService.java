/*
 * ARouter provider contract for acting on a chosen task group from an Activity.
 */
package cn.nordalix.publicui.service;

import android.app.Activity;

import cn.nordalix.brirevio.entity.biz.TodoTaskInGroupInfo;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface SelectTaskGroupService extends IProvider {

    /**
     * 选择组务
     */
    void selectTaskGroup(Activity activity, TodoTaskInGroupInfo selectedTaskGroupInfo);
}
