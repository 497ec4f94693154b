/*
 * Hosts the project plan screen. It reads PROJECT_ID from its own arguments, passes that id to a
 * new ProjectPlanFrg and adds the child into data_frame_layout. It then builds the presenter,
 * whose constructor registers itself on the child through setPresenter.
 */
package cn.nordalix.schedule.promaterial.ui.fragment

import android.os.Bundle
import app.schedule.FragmentHelper
import cn.nordalix.schedule.R
import cn.nordalix.schedule.base.BaseFrg
import cn.nordalix.schedule.promaterial.presenter.ProjectPlanPresenter
import schedule.databinding.DataFrameBinding

class ProMaterialsFrg : BaseFrg<DataFrameBinding>(R.layout.schedule_frg_pro_material, true) {

    private lateinit var dataFrg: ProjectPlanFrg
    private var projectPresenter: ProjectPlanPresenter? = null
    private var projectId: Long = 0

    override fun initViews() {

    }

    override fun loadData() {
        // A missing argument bundle or key gives project id 0.
        projectId = arguments?.getLong("PROJECT_ID", 0) ?: 0L
        dataFrg = ProjectPlanFrg()
        val args = Bundle()
        args.putLong("PROJECT_ID", projectId)
        dataFrg.arguments = args
        FragmentHelper.addFragment(this, R.id.data_frame_layout, dataFrg)
        projectPresenter = ProjectPlanPresenter(activity, dataFrg)
    }

}
