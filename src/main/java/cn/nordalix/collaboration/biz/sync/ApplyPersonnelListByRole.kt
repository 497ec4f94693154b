/*
 * Function object that pulls the user_info list out of a PersonnelListResponse and applies no
 * conversion.
 */
package cn.nordalix.collaboration.biz.sync

import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.collaboration.entity.response.PersonnelListResponse

object ApplyPersonnelListByRole : (PersonnelListResponse) -> List<User> {
    override fun invoke(it: PersonnelListResponse) = it.user_info
}
