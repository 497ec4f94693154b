/*
 * Provider interface for check-item storage, lookups by key or category, name search, and building
 * path and full-name strings.
 */
package cn.nordalix.brirevio.service.base;

import cn.nordalix.brirevio.db.dataobject.common.CheckItem;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CheckItemService extends IProvider {
    CheckItem queryCheckItemByKey(String checkItemKey);
    List<CheckItem> queryCheckItemsByKeys(List<String> checkItemKeys);
    void saveCheckItems(List<CheckItem> checkItemList);
    List<CheckItem> queryCheckItemsByCategoryKey(String categoryKey);
    String getCheckItemPath(String checkItemKey);
    List<CheckItem> searchCheckItems(List<String> categoryKeys, String value);
    String getCheckItemFullName(String checkItemKey);
    List<CheckItem> queryCheckItemsByCategoryKeys(List<String> categoryKeyList);

    String getCheckItemFullNameWithSeparator(String checkItemKey, String Separator);
}
