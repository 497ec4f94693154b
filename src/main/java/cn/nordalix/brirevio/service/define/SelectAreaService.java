package cn.nordalix.brirevio.service.define;

import android.content.Context;
import android.os.Bundle;

import cn.nordalix.brirevio.db.dataobject.common.Area;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

import tree.check.CheckTreeHelper;

/**
 * Area selection service; callers pass their parameters in the Bundle and get the picked area back
 * through onResult.
 */
public interface SelectAreaService extends IProvider {

    /**
     * 展示选择区域页面，并将点击选择后的结果回传
     */
    void showAreaSelector(Context context, Bundle bundle, Function1<Boolean, Unit> onResult, Function1<Throwable, Unit> onCancel);

    /**
     * 已选择的区域列表
     *
     * @param bundle 默认参数类型
     * @return 已选择的区域列表
     */
    List<Area> getSelectedAreas(Bundle bundle);

    String getAreaTitle(Bundle bundle);

    boolean isAreaSelectable(Area area, Bundle bundle);

    /**
     * 获取该区域完整路径名
     *
     * @param area   需要获取路径的区域
     * @param bundle 默认参数类型
     * @return 该区域完整路径名
     */
    String getAreaPath(Area area, Bundle bundle);

    /**
     * 获取该区域的子区域列表
     *
     * @param parentArea 父级区域
     * @param bundle 默认参数类型
     * @return 该区域的子区域列表
     */
    List<Area> getSubAreas(Area parentArea, Bundle bundle);

    void setSelectedArea(Bundle bundle, long areaId);

    CheckTreeHelper<Area, Long> getAreaOptions(Bundle bundle);

    /**
     * 获取该检查组织下的区域列表
     *
     * @param bundle 默认参数类型
     * @return  该检查组织下的区域列表
     */
    List<Area> getAreaList(Bundle bundle);
}
