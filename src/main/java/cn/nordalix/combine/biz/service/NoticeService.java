/*
 * Declares notice operations offered as an ARouter provider: filtered, single and grouped queries,
 * saving one or many notices, a read check by id, conversion of a notice to a NoticeModuleVO, and
 * deletion of a given notice list.
 */
package cn.nordalix.combine.biz.service;

import cn.nordalix.combine.entity.NoticeClassify;
import cn.nordalix.brirevio.db.dataobject.combine.CombineNotice;
import cn.nordalix.combine.entity.NoticeModuleVO;

import java.util.List;

import app.filter2.QueryFilter;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 通知服务接口
 */
public interface NoticeService extends IProvider {
    List<CombineNotice> queryNoticeList(QueryFilter queryFilter);

    CombineNotice queryNotice(long id);

    List<NoticeClassify> queryAllNotices();

    void saveNotice(CombineNotice notice);

    boolean isNoticeRead(long id);

    NoticeModuleVO toNoticeModuleVO(CombineNotice notice);

    void saveNotices(List<CombineNotice> noticeList);

    void deleteNotices(List<CombineNotice> noticesNotIn);
}
