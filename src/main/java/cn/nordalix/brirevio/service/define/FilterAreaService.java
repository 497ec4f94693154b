/*
 * Declares an ARouter provider for area filtering: it shows an area filter screen that reports
 * through result and cancel callbacks, builds the filter sections and child sections, tests
 * whether an area is selected, and clears area criteria from a FilterCondition.
 */
package cn.nordalix.brirevio.service.define;

import android.content.Context;
import android.os.Bundle;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.entity.condition.FilterCondition;

import kotlin.jvm.functions.Function1;

import cn.nordalix.brirevio.entity.biz.FilterAreaSection;
import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface FilterAreaService extends IProvider {

    /**
     * 展示区域筛选页面，并将点击选择后的结果回传
     */
    void showAreaFilter(Context context, Bundle bundle, Function1 onResult, Function1 onCancel);

    /**
     * 初始区域筛选条件
     */
    List<FilterAreaSection> getFilterAreas(Bundle bundle, boolean saveOldCondition, FilterCondition filterCondition);

    int getFilterAreaCount();

    /**
     * 判断区域是否被选中
     */
    boolean isAreaSelected(Area area, Bundle bundle);

    /**
     * 获取该区域的子区域列表
     *
     * @param parentArea 父级区域
     * @param bundle 默认参数类型
     * @return 该区域的子区域列表
     */
    List<FilterAreaSection> getChildAreas(Area parentArea, Bundle bundle, boolean needFilter);

    /**
     * Clears the area part of the given FilterCondition; the category counterpart is
     * resetCategoryCondition in FilterCategoryService.
     */
    void resetAreaCondition(FilterCondition filterCondition);
}
