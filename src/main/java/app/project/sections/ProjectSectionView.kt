package app.project.sections

import cn.nordalix.publicui.entity.bo.vo.ProjectSection

/**
 * The screen that lists project sections: ProjectSectionRepository hands it the rows it built.
 */
interface ProjectSectionView {
    fun showProjectSections(data: List<ProjectSection>)
}
