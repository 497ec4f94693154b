/*
 * Puts every non-project ModuleTitleBO before every project, ordering projects among themselves by
 * projectNameSpell and non-projects by teamNameSpell.
 */
package combine.order

import cn.nordalix.combine.entity.ModuleTitleBO

class ProjectFirstComparator : Comparator<ModuleTitleBO> {


    /**
     * 比较两个ModuleTitleBO对象：项目按项目名称拼音排序，非项目按团队名称拼音排序，项目排在非项目之后
     */
    override fun compare(o1: ModuleTitleBO, o2: ModuleTitleBO): Int {
        return if (o1.isProject && o2.isProject) {
            o1.projectNameSpell.compareTo(o2.projectNameSpell)
        } else if (!o1.isProject && !o2.isProject) {
            // Group teams get no special place here, unlike in ModuleTitleOrderComparator.
            o1.teamNameSpell.compareTo(o2.teamNameSpell)
        } else {
            if (o1.isProject == o2.isProject) {
                ModuleTitleOrderComparator.TeamAwareComparator.compareModuleTitles(o1, o2)
            } else {
                if (o1.isProject) {
                    1
                } else {
                    -1
                }
            }
        }
    }
}
