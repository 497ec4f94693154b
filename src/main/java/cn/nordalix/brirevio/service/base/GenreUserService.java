/*
 * ARouter provider contract for GenreProjectUser records: a write keyed by a team id, an update
 * keyed by a project id, and a query driven by a GenreUserCondition.
 */
package cn.nordalix.brirevio.service.base;

import cn.nordalix.brirevio.db.dataobject.common.GenreProjectUser;

import cn.nordalix.brirevio.entity.condition.GenreUserCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface GenreUserService extends IProvider {

    void setGenreUsers(long teamId, List<GenreProjectUser> list);

    List<GenreProjectUser> queryGenreUsers(GenreUserCondition condition);

    void updateGenreUsers(long projectId, List<GenreProjectUser> list);
}
