/*
 * ARouter provider contract for acting on a chosen project from an Activity, with extra Bundle
 * arguments.
 */
package cn.nordalix.publicui.service;

import android.app.Activity;
import android.os.Bundle;

import cn.nordalix.brirevio.db.dataobject.common.Project;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface SelectProjectService extends IProvider {

    /**
     * 选择项目
     */
    void selectProject(Activity activity, Project selectedProject, Bundle bundle);
}
