package cn.nordalix.collaboration.biz.service;

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsInfo;

import service.BaseService;

/**
 * Reads and saves job class info keyed by job_cls_id.
 */
public interface JobClsInfoService extends BaseService {

    CollaborationJobClsInfo getJobClsInfo(long job_cls_id);

    void saveJobClsInfo(CollaborationJobClsInfo jobClsInfo);
}
