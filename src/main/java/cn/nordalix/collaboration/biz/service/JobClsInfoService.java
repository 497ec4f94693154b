/*
 * Declares the ARouter provider that reads one CollaborationJobClsInfo by job class id and saves
 * one.
 */
package cn.nordalix.collaboration.biz.service;

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsInfo;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface JobClsInfoService extends IProvider {

    CollaborationJobClsInfo getJobClsInfo(long job_cls_id);

    void saveJobClsInfo(CollaborationJobClsInfo jobClsInfo);
}
