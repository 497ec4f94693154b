/*
 * Provider interface for recording a check-item visit under its root and category keys, and for
 * listing recent history entries by store key, limit and check-item keys.
 */
package cn.nordalix.brirevio.service.base;

import cn.nordalix.brirevio.db.dataobject.common.CategoryCheckItemHistory;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CategoryCheckItemHistoryService extends IProvider {
    void recordHistory(String rootCategoryKey, String categoryKey, String checkItemKey);

    List<CategoryCheckItemHistory> queryHistory(String storeKey, int limit, ArrayList<String> checkItemKeyList);
}
