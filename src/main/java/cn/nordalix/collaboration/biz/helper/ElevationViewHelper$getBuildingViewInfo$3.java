/*
 * Captures List<Category> as a Gson TypeToken subclass, so the element type stays readable at
 * runtime despite erasure.
 */
package cn.nordalix.collaboration.biz.helper;

import cn.nordalix.brirevio.db.dataobject.common.Category;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ElevationViewHelper$getBuildingViewInfo$3 extends TypeToken<List<Category>> {
    ElevationViewHelper$getBuildingViewInfo$3() {
    }
}
