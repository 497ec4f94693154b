/*
 * Shows one category's point-sum result as text. onCreateView reads the task id, category key and
 * area id from the bundle and asks the presenter for the sum; onBindView then formats it with
 * ScoreFormatter without weight or weighted-score parts. Views that are not a TextView are left
 * unchanged.
 */
package polling.ui.score

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.nordalix.polling.biz.presenter.category.CategoryMeasureContract
import cn.nordalix.polling.entity.bo.score.measure.CategoryPointSumBO
import cn.nordalix.widget.recyclerview.ItemViewBinder

class CategoryPointSumCell(
    viewHolder: RecyclerView.ViewHolder,
    viewType: Int,
    private val presenter: CategoryMeasureContract
) : ItemViewBinder(viewHolder, viewType) {

    override fun onCreateView(bundle: Bundle): CategoryPointSumBO {
        val taskId = bundle.getLong("TASK_ID")
        // A missing key gives an empty key, and a missing TASK_ID or AREA_ID gives 0, because
        // Bundle.getLong defaults to 0.
        val categoryKey = bundle.getString("CATEGORY_KEY", "")
        val areaId = bundle.getLong("AREA_ID")
        return presenter.getCategoryPointSum(taskId, categoryKey, areaId)
    }

    override fun onBindView(view: View, o: Any?, bundle: Bundle) {
        setResultText(view, o as CategoryPointSumBO, bundle)
    }

    fun setResultText(view: View, result: CategoryPointSumBO, bundle: Bundle) {
        (view as? TextView)?.text = ScoreFormatter.buildPointSumText(view.context, result)
    }

}
