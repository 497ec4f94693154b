package combine.order

import cn.nordalix.combine.entity.ModuleTitleBO
import kotlin.text.l_2

class TeamNameComparator : Comparator<ModuleTitleBO> {

    override fun compare(o1: ModuleTitleBO, o2: ModuleTitleBO): Int {
        // Only when both spellings give the same l_2.I0 result does the full group and team path
        // order apply; otherwise the raw spellings decide.
        return if (l_2.I0(o1.teamNameSpell) == l_2.I0(o2.teamNameSpell)) {
            ModuleTitleOrderComparator.TeamAwareComparator.compareModuleTitles(o1, o2)
        } else {
            o1.teamNameSpell.compareTo(o2.teamNameSpell)
        }
    }
}
