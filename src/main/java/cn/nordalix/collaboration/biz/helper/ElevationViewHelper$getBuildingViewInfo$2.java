/*
 * Captures List<BuildingInfo> as a Gson TypeToken subclass, so the element type stays readable at
 * runtime despite erasure.
 */
package cn.nordalix.collaboration.biz.helper;

import cn.nordalix.collaboration.entity.bo.BuildingInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ElevationViewHelper$getBuildingViewInfo$2 extends TypeToken<List<BuildingInfo>> {
    ElevationViewHelper$getBuildingViewInfo$2() {
    }
}
