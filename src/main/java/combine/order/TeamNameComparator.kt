package combine.order

import cn.nordalix.combine.entity.ModuleTitleBO

class TeamNameComparator : Comparator<ModuleTitleBO> {

    override fun compare(o1: ModuleTitleBO, o2: ModuleTitleBO): Int {
        // Only when both spellings give the same first() result does the full group and team path
        // order apply; otherwise the raw spellings decide.
        return if (o1.teamNameSpell.first() == o2.teamNameSpell.first()) {
            ModuleTitleOrderComparator.TeamAwareComparator.compareModuleTitles(o1, o2)
        } else {
            o1.teamNameSpell.compareTo(o2.teamNameSpell)
        }
    }
}
