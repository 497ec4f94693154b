/*
 * Supplies poster checkers to a person picker, loading them only from the network. For each tag,
 * onSelectPersonCallback requests the checker list on the io scheduler and hands the users to the
 * callback on the main thread. Each non-null user list also replaces userList. getPersonsByIds
 * reads that cache, so it can resolve ids only after a response has arrived; until then it defers
 * to the interface default.
 */
package cn.nordalix.prirerio.biz.service

import android.content.Context
import app.base2.DefaultValues
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.entity.biz.SelectPersonTagInfo
import cn.nordalix.brirevio.service.define.SelectPersonService
import cn.nordalix.prirerio.sync.api.PrireRioHttpService
import cn.nordalix.util.common.ListUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/owner_house/service/select_poster_user")
class SelectPosterUserServiceImpl : SelectPersonService {

    private var context: Context? = null
    private var userList: List<User>? = null
    override fun init(context: Context) {
        this.context = context
    }

    // Poster users are only loaded from the network
    override fun getPersonOptions(args: ArrayList<String>): List<User> {
        return emptyList<User>()
    }

    override fun onSelectPersonCallback(args: List<SelectPersonTagInfo>, callback: (String, ArrayList<User>) -> Unit) {
        super.onSelectPersonCallback(args, callback)
        args.map { selectPersonTagInfo ->
            val taskId: Long = selectPersonTagInfo.args.getOrNull(0)?.toLong() ?: DefaultValues.invalidLong
            PrireRioHttpService.getService().getPosterCheckerList(taskId, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    response.user?.apply {
                        // Cached so getPersonsByIds can resolve ids without another request. With
                        // several tags, whichever response arrives last replaces the cache.
                        userList = this
                        callback(selectPersonTagInfo.title, ArrayList(this))
                    }
                }, {
                    // On failure the callback still gets the tag title with an empty list, so the
                    // picker receives a result for every tag.
                    it.printStackTrace()
                    callback(selectPersonTagInfo.title, ArrayList())
                })
        }
    }

    override fun getPersonsByIds(userIdList: List<Long>, customUserData: String): List<User> {
        if (!ListUtil.isEmpty(userList)) {
            val list = ArrayList<User>()
            userIdList.forEach userIdLoop@{ userId ->
                val findUser = userList?.find { it.id == userId.toLong() } ?: return@userIdLoop
                list += findUser
            }
            // Falls back to the default lookup only when none of the ids matched.
            return if (ListUtil.isEmpty(list)) super.getPersonsByIds(userIdList, customUserData) else list
        }
        return super.getPersonsByIds(userIdList, customUserData)
    }
}
