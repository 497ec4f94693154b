package cn.nordalix.collaboration.biz.sync

import cn.nordalix.collaboration.entity.response.PersonnelListResponse

/**
 * Yields only user_info; the rest of the response is dropped.
 */
object ApplyPersonnelListByRole : (PersonnelListResponse) -> Any? {
    override fun invoke(it: PersonnelListResponse) = it.user_info
}
