/*
 * Resolves person-selector tags to users by project, team and role, either from local genre-user
 * records in onSelectPersonArgs or from a remote personnel request in onSelectPersonCallback. Each
 * tag's args carry the project id at index 0, the team id at index 1 and a comma-separated role id
 * string at index 2, and users are handed to the callback under the tag's title. Both paths write
 * the loaded users into userList, which getPersonsByIds searches before falling back to the
 * interface default, so ids resolve against whichever load finished last.
 */
package cn.nordalix.collaboration.biz.service.selectperson

import android.content.Context
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import app.base2.DefaultValues
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.entity.biz.SelectPersonTagInfo
import cn.nordalix.brirevio.entity.condition.GenreUserCondition
import cn.nordalix.brirevio.service.base.GenreUserService
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.define.SelectPersonService
import cn.nordalix.collaboration.biz.sync.CollaborationHttpService
import cn.nordalix.util.common.ListUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/collaboration/service/select/user_by_role")
class SelectUserByRoleServiceImpl : SelectPersonService {
    private var context: Context? = null
    /**
     * These non-null casts throw at construction if ARouter returns no provider.
     */
    private val genreUserService = ARouter.getInstance().navigation(GenreUserService::class.java) as GenreUserService
    private val userService = ARouter.getInstance().navigation(UserService::class.java) as UserService

    // Users of the last loaded role, looked up again by getPersonsByIds
    private var userList:List<User>? = null

    override fun init(context: Context) {
        this.context = context
    }

    override fun getPersonOptions(args: ArrayList<String>): List<User> {
        return emptyList()
    }

    override fun onSelectPersonArgs(args: List<SelectPersonTagInfo>, callback: (String, ArrayList<User>) -> Unit) {
        super.onSelectPersonArgs(args, callback)

        // Tags are handled one after another on the calling thread, with at most one callback per
        // tag, in args order.
        args.forEach { info ->
            val projectId = info.args.getOrNull(0)?.toLong() ?: DefaultValues.invalidLong
            val teamId = info.args.getOrNull(1)?.toLong() ?: DefaultValues.invalidLong
            val roleIdArr = info.args.getOrNull(2)?:""
            // For example, "3,7" gives [3, 7], and an empty string gives an empty role list.
            val roleIdList =
                    TextUtils.split(roleIdArr, ",").map { it.toLong() }

            val condition = GenreUserCondition()
            condition.projectId = projectId
            condition.teamId = teamId
            condition.roleIdList = roleIdList
            val genreUserList = genreUserService.queryGenreUsers(condition)
            val personIds = genreUserList.map { it.user_id }
            // Duplicate ids from users who hold several roles collapse here, so [5, 5, 9] becomes
            // {5, 9}, and the order is not kept.
            val idSet = java.util.HashSet<Long>()
            idSet.addAll(personIds)

            val persons = userService.getUsersByIds(idSet.toList())
            // The cache is overwritten on every tag, even with null, so after the loop it holds
            // only the last tag's users.
            userList = persons
            // A null lookup skips the callback for that tag.
            if (persons != null) {
                callback(info.title, ArrayList(persons))
            }
        }
    }

    override fun onSelectPersonCallback(args: List<SelectPersonTagInfo>,
                                        callback: (String, ArrayList<User>) -> Unit) {
        super.onSelectPersonCallback(args, callback)

        args.forEach { info ->
            val reviewProjectId = info.args.getOrNull(0)?.toLong() ?: DefaultValues.invalidLong
            val roleIdArr = info.args.getOrNull(2) ?: ""

            val service = CollaborationHttpService.getInstance()

            // The team id at index 1 is not read on this path, and the role string is passed
            // unsplit. The request runs on the io scheduler, so responses for several tags may
            // arrive in any order.
            service.getPersonnelListByRole(reviewProjectId!!, roleIdArr, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // This is replaced as each response arrives on the main thread, so the
                        // cache holds whichever tag answered last. On error that tag gets an
                        // empty list.
                        userList = it
                        if (it != null) {
                            callback(info.title, ArrayList(it))
                        }

                    }, { throwable ->
                        throwable.printStackTrace()
                        callback(info.title, ArrayList())
                    })
        }
    }

    /**
     * The result follows the order of userIdList and drops ids that are not cached. For example,
     * cached ids {1, 2, 3} with a request of [3, 9, 1] return [user 3, user 1]. An empty cache or
     * no match falls through to the default.
     */
    override fun getPersonsByIds(userIdList: List<Long>, customUserData: String): List<User> {
        if (!ListUtil.isEmpty(userList)) {
            var finalUserList = ArrayList<User>()
            userIdList.forEach {
                var found = userList?.find { user-> user.id == it }
                if (found != null) {
                    finalUserList.add(found)
                }
            }
            if (!ListUtil.isEmpty(finalUserList)) {
                return finalUserList
            }
        }
        return super.getPersonsByIds(userIdList, customUserData)
    }

    override fun onPersonSelectConfirm(dialog: AppCompatActivity, multiSelect: Boolean, callback: (Any?) -> Unit) {
        super.onPersonSelectConfirm(dialog, multiSelect, callback)
    }
}
