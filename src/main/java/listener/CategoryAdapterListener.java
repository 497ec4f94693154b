package listener;

import cn.nordalix.polling.entity.vo.CategoryLeafShowVO;
import cn.nordalix.polling.entity.vo.CategoryPathShowVO;

/**
 * Taps on a category path list: a leaf row, a path row, a change of the batch selection and the
 * empty view. Selection and empty-view taps are ignored unless overridden.
 */
public interface CategoryAdapterListener {

    void onCategoryLeafClick(CategoryLeafShowVO categoryLeaf, int position);

    void onCategoryPathClick(CategoryPathShowVO categoryPath, int position);

    default void onSelectChanged() {
    }

    default void onEmptyClick() {
    }
}
