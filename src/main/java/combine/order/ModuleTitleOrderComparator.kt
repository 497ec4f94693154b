/*
 * Orders ModuleTitleBO entries through one routine kept in the companion, which
 * ProjectFirstComparator and TeamNameComparator also call directly. Group teams come first, sorted
 * by teamNameSpell. Other entries are compared level by level along their team name lists: the
 * first names that differ are ordered by pinyin, and a list that is a prefix of the other comes
 * first. Entries with identical paths are ordered by project name spelling.
 */
package combine.order

import cn.nordalix.combine.entity.ModuleTitleBO
import com.github.promeg.pinyinhelper.Pinyin

class ModuleTitleOrderComparator : Comparator<ModuleTitleBO> {
    companion object TeamAwareComparator {

        /**
         * 比较两个ModuleTitleBO对象，分组在先；其余按团队名称逐级比较，再按项目名称拼音比较
         */
        fun compareModuleTitles(o1: ModuleTitleBO, o2: ModuleTitleBO): Int {
            return if (o1.team.isGroup && o2.team.isGroup) {
                o1.teamNameSpell.compareTo(o2.teamNameSpell)
            } else if (o1.team.isGroup) {
                -1 // 仅o1为分组，o1排在前面
            } else if (o2.team.isGroup) {
                1 // 仅o2为分组，o2排在前面
            } else {
                compareTeamNames(o1, o2)
            }
        }

        /**
         * 比较两个类型为团队的ModuleTitleBO对象
         */
        private fun compareTeamNames(o1: ModuleTitleBO, o2: ModuleTitleBO): Int {
            val teamNames1 = o1.teamNames
            val teamNames2 = o2.teamNames

            var spellName1: String = ""
            var spellName2: String = ""

            var i = 0
            // The loop stops at the first index where the names differ or at the end of the
            // shorter list, so i counts the shared leading names.
            while (i <= teamNames1.lastIndex && i <= teamNames2.lastIndex) {
                // The !! throws if any compared team name is null.
                spellName1 = teamNames1[i]!!
                spellName2 = teamNames2[i]!!
                if(spellName1 != spellName2){
                    break
                }
                i++
            }

            // Example: for ["A","B"] against ["A"], the loop ends with i at 1 and both names "A",
            // and teamNames1.lastIndex 1 >= 1, so o1 sorts after o2; two empty lists fall through
            // to the project spelling.
            return if (spellName1 != spellName2) {
                 compareSpellNames(spellName1, spellName2)
            } else if (teamNames1.lastIndex >= i) {
                1 // o2的团队名称数量少于o1，o2排在前面
            } else if (teamNames2.lastIndex >= i) {
                -1 // o1的团队名称数量少于o2，o1排在前面
            } else {
                compareProjectNameSpell(o1, o2)
            }
        }

        private fun compareSpellNames(name1: String, name2: String): Int {
            // Each name becomes pinyin with no separator between syllables before a plain string
            // comparison.
            val spellName1 = Pinyin.toPinyin(name1, "")
            val spellName2 = Pinyin.toPinyin(name2, "")

            return spellName1.compareTo(spellName2!!)
        }

        /**
         * 项目名称拼音为空的排在前面
         */
        private fun compareProjectNameSpell(o1: ModuleTitleBO, o2: ModuleTitleBO): Int {
            val projectNameSpell1 = o1.projectNameSpell
            val projectNameSpell2 = o2.projectNameSpell

            return when {
                // When both spellings are present they are compared as raw strings, so the
                // comparison is case-sensitive.
                projectNameSpell1.isNotEmpty() && projectNameSpell2.isNotEmpty() -> {
                    o1.projectNameSpell.compareTo(o2.projectNameSpell)
                }

                projectNameSpell1.isNotEmpty() -> {
                    1
                }

                projectNameSpell2.isNotEmpty() -> {
                    -1
                }

                else -> {
                    0
                }
            }
        }
    }

    override fun compare(o1: ModuleTitleBO, o2: ModuleTitleBO): Int {
        return TeamAwareComparator.compareModuleTitles(o1, o2)
    }
}
