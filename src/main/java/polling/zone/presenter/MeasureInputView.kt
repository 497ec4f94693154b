package polling.zone.presenter

import cn.nordalix.polling.entity.vo.CategoryDataVO

/**
 * What PollingCategoryPresenter shows on the measure input screen.
 */
interface MeasureInputView {
    fun showLoading()

    fun hideLoading()

    fun showCategories(categoryDataVOS: List<CategoryDataVO>)

    fun showCategoryData(categoryDataVO: CategoryDataVO, position: Int)

    fun showError(e: Throwable)
}
