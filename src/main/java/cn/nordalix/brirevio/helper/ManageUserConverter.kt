/*
 * Flattens user-list responses into database rows. The two user converters join each user to its
 * membership records by user_id. They emit one GenreProjectUser per role, or a single row without
 * a role when the user has no match; one fills project_id, the other team_id. The partner
 * converter gathers user ids under each collaborating partner and builds one PartnerProjectUser
 * for each partner found in the partner list.
 */
package cn.nordalix.brirevio.helper

import cn.nordalix.brirevio.db.dataobject.common.GenreProjectUser
import cn.nordalix.brirevio.db.dataobject.common.PartnerProjectUser
import cn.nordalix.brirevio.entity.response.PartnerUserListResponse
import cn.nordalix.brirevio.entity.response.UserInTeamListResponse
import cn.nordalix.brirevio.entity.response.UserManagementListResponse
import cn.nordalix.util.common.ListUtil

object ManageUserConverter {
    /**
     * Example: user 7 with user_in_project entries for roles 3 and 5 yields two rows for user 7,
     * with role_id 3 and 5. A user with no entries yields one row whose role_id keeps its default,
     * so each user gives max(1, matching roles) rows.
     */
    fun convertUserManagementList(projectId: Long, response: UserManagementListResponse): List<GenreProjectUser> {
        val result = ArrayList<GenreProjectUser>()
        val users = response.users
        val userInProjects = response.user_in_project
        // An empty user list returns an empty result, whatever the membership data holds.
        if (!ListUtil.isEmpty(users)) {
            users.forEach { user ->
                val roles = ArrayList<Int>()
                // The whole membership list is filtered once per user, and a role id listed twice
                // for the same user produces two identical rows.
                userInProjects
                        .filter { it.user_id == user.user_id }
                        .forEach { roles.add(it.role_id) }
                if (ListUtil.isEmpty(roles)) {
                    val genreProjectUser = GenreProjectUser()
                    genreProjectUser.project_id = projectId
                    genreProjectUser.user_id = user.user_id
                    genreProjectUser.genre = user.genre
                    result.add(genreProjectUser)
                } else {
                    result.addAll(roles.map {
                        val genreProjectUser = GenreProjectUser()
                        genreProjectUser.project_id = projectId
                        genreProjectUser.user_id = user.user_id
                        genreProjectUser.genre = user.genre
                        genreProjectUser.role_id = it.toLong()
                        genreProjectUser
                    })
                }
            }
        }
        return result
    }

    /**
     * Same join as convertUserManagementList but against user_in_team, writing team_id, while
     * project_id keeps its default.
     */
    fun convertUserInTeamList(teamId: Long, response: UserInTeamListResponse): List<GenreProjectUser> {
        val result = ArrayList<GenreProjectUser>()
        val users = response.users
        val userInTeams = response.user_in_team
        if (!ListUtil.isEmpty(users)) {
            users.forEach { user ->
                val roles = ArrayList<Int>()
                userInTeams
                        .filter { it.user_id == user.user_id }
                        .forEach { roles.add(it.role_id) }
                if (ListUtil.isEmpty(roles)) {
                    val genreProjectUser = GenreProjectUser()
                    genreProjectUser.team_id = teamId
                    genreProjectUser.user_id = user.user_id
                    genreProjectUser.genre = user.genre
                    result.add(genreProjectUser)
                } else {
                    result.addAll(roles.map {
                        val genreProjectUser = GenreProjectUser()
                        genreProjectUser.team_id = teamId
                        genreProjectUser.user_id = user.user_id
                        genreProjectUser.genre = user.genre
                        genreProjectUser.role_id = it.toLong()
                        genreProjectUser
                    })
                }
            }
        }
        return result
    }

    fun convertPartnerUserList(projectId: Long, response: PartnerUserListResponse): List<PartnerProjectUser> {
        val result = ArrayList<PartnerProjectUser>()
        // Partner ids come from the collaboration records, so a partner listed twice there
        // produces two rows.
        val partners = response.partner_project_collaboration
                .map { it.partner_id }
        if (!ListUtil.isEmpty(partners)) {
            partners.forEach { partnerId ->
                val users = response.user_in_partner
                        .filter { it.partner_id == partnerId }
                        .map { it.user_id }
                val partner = response.partners
                        .firstOrNull { it.partner_id == partnerId }
                // Partners missing from the partner list are skipped
                if (partner != null) {
                    // A null partner name is stored as an empty string.
                    val partnerName = partner.name ?: ""
                    val partnerProjectUser = PartnerProjectUser().apply {
                        project_id = projectId
                        this.partner_id = partnerId
                        partner_name = partnerName
                        user_ids = users
                    }
                    result.add(partnerProjectUser)
                }
            }
        }
        return result
    }
}
