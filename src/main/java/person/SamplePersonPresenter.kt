/*
 * Sample PersonPresenter that works on nine users held in memory and built at construction, with
 * no database access. Most methods ignore their arguments and return fixed slices of that list.
 * Name joining turns the users' ids into text with QueryUtils. The two dialog and picker methods
 * do nothing.
 */
package person

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.publicui.presenter.person.PersonPresenter
import cn.nordalix.publicui.presenter.person.PersonView
import cn.nordalix.util.common.ListUtil
import app.db.QueryUtils

class SamplePersonPresenter(view: PersonView?) : PersonPresenter {
    private var view: PersonView? = view

    private val users: MutableList<User> = ArrayList<User>()

    init {
        initUsers()
    }

    override fun detachView() {
        view = null
    }

    private fun initUsers() {
        var i = 1
        // i runs from 1 to 9, giving ids 1 to 9 named person1 to person9.
        while (i < 10) {
            val user = User()
            user.id = i.toLong()
            user.real_name = "person$i"
            users.add(user)
            i++
        }
    }

    override fun showPersonPicker(context: Context, args: List<Long>) {
    }

    override fun removeInvalidPersons(args: ArrayList<Long>): List<User> {
        // This always returns person1 and person2, whatever ids are passed.
        val invalids = listOf(users[0], users[1])
        return invalids
    }

    override fun filterSelectedPersons(args: ArrayList<Long>): List<User> {
        return listOf(users.first())
    }

    /**
     * Matching is by id only, and results follow the order of userIdList. For example, [3, 42, 3]
     * gives person3 twice, since 42 matches nobody.
     */
    override fun findPersonsByKeyword(userIdList: List<Long>, customUserData: String): List<User> {

        val filteredUsers = ArrayList<User>()

        for (userId in userIdList) {
            for (user in users) {
                if (user.id != null && user.id == userId) {
                    filteredUsers.add(user)
                }
            }
        }

        return filteredUsers
    }

    override fun joinPersonNames(userList: List<User>): String {
        // An empty list returns at once, without calling QueryUtils.
        if (ListUtil.isEmpty(userList)) {
            return ""
        }

        val userIdList: MutableList<Long> = ArrayList(userList.size)
        for (user in userList) {
            userIdList.add(user.id)
        }

        return QueryUtils.joinLongIds(userIdList)
    }

    override fun getAllPersons(args: ArrayList<Long>): List<User> {
        // The presenter's own mutable list is returned, so changes the caller makes show up in
        // later calls.
        return users
    }

    override fun showPersonSelectDialog(activity: AppCompatActivity, singleSelect: Boolean, isConfirm: (Boolean) -> Unit) {
    }
}
