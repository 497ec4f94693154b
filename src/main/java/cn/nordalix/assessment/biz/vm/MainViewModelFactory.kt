/*
 * Builds a MainViewModel from the project id and the optional area and category ids given at
 * construction, whatever class is requested.
 */
package cn.nordalix.assessment.biz.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MainViewModelFactory(
    private val projectId: Long,
    private val areaId: Long?,
    private val categoryId: Long?
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MainViewModel(projectId, areaId, categoryId) as T
    }
}
