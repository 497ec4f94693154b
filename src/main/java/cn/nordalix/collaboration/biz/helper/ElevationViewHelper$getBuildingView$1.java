/*
 * Captures List<BuildingAreaIssue> as a Gson TypeToken subclass, so the element type stays
 * readable at runtime despite erasure.
 */
package cn.nordalix.collaboration.biz.helper;

import cn.nordalix.collaboration.entity.bo.BuildingAreaIssue;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ElevationViewHelper$getBuildingView$1 extends TypeToken<List<BuildingAreaIssue>> {
    ElevationViewHelper$getBuildingView$1() {
    }
}
