/*
 * Sorts users in place by the uppercase pinyin of their real name. The pinyin is stored in each
 * user's spell field, and names with no pinyin get "#".
 */
package cn.nordalix.brirevio.comparator

import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.common.User
import java.util.Collections
import com.github.promeg.pinyinhelper.Pinyin

object UserSorter {
    fun sortUsers(userList: MutableList<User>) {
        if (userList.isEmpty()) return
        for (user in userList) {
            // Converts the Chinese characters to pinyin with an empty separator between syllables.
            val realName = Pinyin.toPinyin(user.real_name, "")
            if (TextUtils.isEmpty(realName)){
                // Because "#" comes before "A" in character order, these users sort first.
                user.spell = "#"
                continue
            }else {
                val spellName = realName!!.uppercase()
                user.spell = spellName
            }
        }
        Collections.sort(userList) { user1, user2 -> compareSpell(user1, user2) }
    }

    private fun compareSpell(user1: User, user2: User): Int {
        val spell1 = user1.spell
        val spell2 = user2.spell
        // This is a plain string comparison, so it is case-sensitive and compares character codes.
        return spell1.compareTo(spell2)
    }
}
