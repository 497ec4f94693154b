/*
 * Orders ModuleTitleBO entries in tiers: group teams come first, sorted by teamNameSpell. Two
 * projects compare by projectName. Two non-projects compare by how many team names they have, then
 * by spelling. A project compared with a non-project returns 0, so the pair counts as equal and
 * their relative order is not decided here.
 */
package combine.order

import cn.nordalix.combine.entity.ModuleTitleBO

class ModuleTitleComparator : Comparator<ModuleTitleBO> {

    /**
     * 比较两个ModuleTitleBO对象，分组在先，两者都不是分组时按项目/团队比较
     */
    private fun compareByGroup(o1: ModuleTitleBO, o2: ModuleTitleBO): Int {
        return if (o1.team.isGroup && o2.team.isGroup) {
            o1.teamNameSpell.compareTo(o2.teamNameSpell)
        } else if (o1.team.isGroup) {
            -1 // 仅o1为分组，o1排在前面
        } else if (o2.team.isGroup) {
            1 // 仅o2为分组，o2排在前面
        } else {
            compareByProject(o1, o2)
        }
    }

    /**
     * 比较两个类型为团队的ModuleTitleBO对象
     */
    private fun compareByTeamNames(o1: ModuleTitleBO, o2: ModuleTitleBO): Int {
        val teamNames1 = o1.teamNames
        val teamNames2 = o2.teamNames

        // For example, an entry with two team names sorts before one with three, whatever their
        // spellings.
        return if (teamNames1.size < teamNames2.size) {
            -1 // o1的团队名称数量少于o2，o1排在前面
        } else if (teamNames1.size > teamNames2.size) {
            1 // o2的团队名称数量少于o1，o2排在前面
        } else {
            o1.teamNameSpell.compareTo(o2.teamNameSpell)
        }
    }

    /**
     * 两者都不是项目时按团队比较，两者都是项目时按项目名称比较，否则视为相等
     */
    private fun compareByProject(o1: ModuleTitleBO, o2: ModuleTitleBO): Int {
        return if (!o1.isProject && !o2.isProject) {
            compareByTeamNames(o1, o2)
        } else if (o1.isProject && o2.isProject) {
            o1.projectName.compareTo(o2.projectName)
        } else {
            0
        }
    }

    override fun compare(o1: ModuleTitleBO, o2: ModuleTitleBO): Int {
        return compareByGroup(o1, o2)
    }
}
