package app.project.sections

import cn.nordalix.publicui.entity.bo.vo.ProjectSection

/**
 * Builds the team-grouped project rows, from local or all projects, limited to dirIds when given.
 */
interface ProjectSectionSource {
    fun getProjectSections(keyword: String?, fromLocal: Boolean, dirIds: List<Long>?): List<ProjectSection>

    fun refreshProjectSections(fromLocal: Boolean, dirIds: List<Long>?)
}
