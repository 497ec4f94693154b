/*
 * Captures List<BuildingIssue> as a Gson TypeToken subclass, so the element type stays readable at
 * runtime despite erasure.
 */
package cn.nordalix.collaboration.biz.helper;

import cn.nordalix.collaboration.entity.bo.BuildingIssue;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ElevationViewHelper$getBuildingView$2 extends TypeToken<List<BuildingIssue>> {
    ElevationViewHelper$getBuildingView$2() {
    }
}
