/*
 * Declares the ARouter provider for per-project job class settings. It fetches a setting by
 * project and job class, saves one, and offers three boolean checks (exists, enabled, valid) that
 * also take a team id, which the fetch does not.
 */
package cn.nordalix.collaboration.biz.service;

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationProjectJobClsSetting;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ProjectJobClsSettingService extends IProvider {
    CollaborationProjectJobClsSetting getProjectJobClsSetting(long project_id, long job_cls_id);

    boolean hasJobClsSetting(long team_id, long project_id, long job_cls_id);

    boolean isJobClsSettingEnabled(long team_id, long project_id, long job_cls_id);

    boolean isJobClsSettingValid(long team_id, long project_id, long job_cls_id);

    void saveProjectJobClsSetting(CollaborationProjectJobClsSetting collaborationProjectJobClsSetting);
}
