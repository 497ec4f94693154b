/*
 * Provider interface for category labels, label classes and the label maps linking them to
 * categories and check items. The nested defaults class holds static helpers that call
 * queryCategoryLabelClsList and queryLastCategoryLabelMapping. Before calling, they substitute
 * default argument values selected by bits of a mask, so callers can leave optional arguments out.
 */
package cn.nordalix.brirevio.service.base;

import cn.nordalix.brirevio.db.dataobject.common.CategoryLabel;

import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelCls;

import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelMap;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CategoryLabelService extends IProvider {

    abstract class CategoryLabelServiceDefaults {
        /**
         * Bit 2 of defaultMask replaces labelType with 0, e.g. mask 2 with labelType 7 queries
         * type 0, while mask 0 keeps 7. Other bits have no effect here.
         */
        public static List queryCategoryLabelClsListWithDefaults(CategoryLabelService categoryLabelService, long categoryId, int labelType, int defaultMask, Object superCall) {
            // Any non-null superCall throws UnsupportedOperationException before the service is
            // called.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryCategoryLabelClsList");
            }
            if ((defaultMask & 2) != 0) {
                labelType = 0;
            }
            return categoryLabelService.queryCategoryLabelClsList(categoryId, labelType);
        }

        public static List queryLastCategoryLabelMappingWithDefaults(CategoryLabelService categoryLabelService, String modelType, String categoryKey, String checkItemKey, long categoryId, Long userId, Long roleId, int defaultMask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryLastCategoryLabelMapping");
            }
            // Bit 16 clears userId and bit 32 clears roleId, e.g. mask 48 clears both and mask 16
            // keeps roleId. The other arguments pass through unchanged.
            if ((defaultMask & 16) != 0) {
                userId = null;
            }
            if ((defaultMask & 32) != 0) {
                roleId = null;
            }
            return categoryLabelService.queryLastCategoryLabelMapping(modelType, categoryKey, checkItemKey, categoryId, userId, roleId);
        }
    }


    void insertCategoryLabelMaps(List<CategoryLabelCls> categoryLabelClsList);

    void updateCategoryLabelMaps(List<CategoryLabelMap> categoryLabelMapList);

    List<CategoryLabel> queryCategoryLabelsByCategory(long categoryId);

    List<CategoryLabelCls> queryCategoryLabelClsList(long categoryId, int labelType);

    List<CategoryLabelMap> queryCategoryLabelMaps(Long areaId, String rootCategoryKey, String categoryKey, String checkItemKey);

    List<CategoryLabelMap> queryCategoryLabelMapsByIds(List<String> checkItemIds, Long categoryLabelClsId);

    CategoryLabelMap queryCategoryLabelMap(long labelId, String modelType);

    CategoryLabelMap queryCategoryLabelMapByKeys(String categoryKey, String checkItemKey, String modelType, long labelId);

    void deleteCategoryLabelMaps(List<CategoryLabel> categoryLabelList);

    List<CategoryLabelMap> queryLastCategoryLabelMapping(String modelType, String categoryKey, String checkItemKey, long categoryId, Long userId, Long roleId);
}
