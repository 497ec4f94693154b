package cn.nordalix.brirevio.service.base;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * History is scoped by root category key for both recording and querying.
 */
public interface CategoryCheckItemHistoryService extends IProvider {
    void recordHistory(String rootCategoryKey, String categoryKey, String checkItemKey);

    List<String> queryHistory(String rootCategoryKey, int type, ArrayList<String> filterCheckItemKeys);
}
