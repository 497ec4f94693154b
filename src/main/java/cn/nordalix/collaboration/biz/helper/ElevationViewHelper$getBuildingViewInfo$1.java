/*
 * Captures List<BuildingStatus> as a Gson TypeToken subclass, so the element type stays readable
 * at runtime despite erasure.
 */
package cn.nordalix.collaboration.biz.helper;

import cn.nordalix.collaboration.entity.bo.BuildingStatus;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ElevationViewHelper$getBuildingViewInfo$1 extends TypeToken<List<BuildingStatus>> {
    ElevationViewHelper$getBuildingViewInfo$1() {
    }
}
