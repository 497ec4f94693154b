/*
 * Supplies user choices for a person picker by asking a remote service for the poster checker list
 * of each tag's project. Responses arrive on the main thread and are cached in userList.
 * getPersonsByIds searches that cache by id before falling back to the SelectPersonService
 * default. It can therefore only find users from the cache after at least one
 * onSelectPersonCallback response has been stored.
 */
package cn.nordalix.lorrovex.biz.service

import android.content.Context
import app.base2.DefaultValues
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.entity.biz.SelectPersonTagInfo
import cn.nordalix.brirevio.service.define.SelectPersonService
import cn.nordalix.lorrovex.domain.response.PosterCheckerListResponse
import cn.nordalix.lorrovex.sync.api.NodeHouseHttpService
import cn.nordalix.util.common.ListUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/nodes_acceptance/service/select_poster_user")
class SelectPosterUserServiceImpl : SelectPersonService {

    private var context: Context? = null
    /**
     * Overwritten by each non-null response. With several tags, it holds whichever list arrived
     * last.
     */
    private var userList: List<User>? = null

    override fun init(context: Context) {
        this.context = context
    }

    override fun onSelectPersonCallback(args: List<SelectPersonTagInfo>, callback: (String, ArrayList<User>) -> Unit) {
        super.onSelectPersonCallback(args, callback)
        // Sends one request per tag, with results delivered on the main thread under that tag's
        // title. A null user list never calls the callback; a failed request gives an empty list.
        args.mapIndexed { _, selectPersonTagInfo ->
            // The first tag argument holds the project id.
            val projectId = selectPersonTagInfo.args.getOrNull(0)?.toLong() ?: DefaultValues.invalidLong
            // A non-numeric first argument makes toLong throw before any request is sent. The
            // request itself runs on the io scheduler passed in.
            NodeHouseHttpService.getService().getPosterCheckerList(projectId!!, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: PosterCheckerListResponse ->
                    if (response.user != null) {
                        userList = response.user
                        callback(
                            selectPersonTagInfo.title,
                            ArrayList(response.user)
                        )
                    }
                }) { e: Throwable ->
                    e.printStackTrace()
                    callback(selectPersonTagInfo.title, ArrayList())
                }
        }
    }

    override fun getPersonsByIds(
        userIdList: List<Long>,
        customUserData: String
    ): List<User> {
        if (!ListUtil.isEmpty(userList)) {
            val tempUserList = ArrayList<User>()
            // The result follows the order of userIdList, and ids missing from the cache are
            // dropped. Example: a cache holding users 1, 2 and 3 with ids [3, 9] gives [user 3].
            userIdList.map { userId: Long ->
                val user = userList?.firstOrNull { u -> u.id == userId }
                if (user != null) {
                    tempUserList.add(user)
                }
            }
            // When no id matched, or the cache is empty, the result comes from the
            // SelectPersonService default instead.
            if (!ListUtil.isEmpty(tempUserList)) {
                return tempUserList
            }
        }
        return super.getPersonsByIds(userIdList, customUserData)
    }

    override fun getPersonOptions(args: ArrayList<String>): List<User> {
        // Always returns an empty list; users only arrive through onSelectPersonCallback.
        return emptyList()
    }
}
