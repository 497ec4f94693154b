/*
 * Wraps four rectangle edges, given in RectF constructor order, in a JSON object whose only
 * property, line_coordinate, holds the string CoordinateRectHelper makes from that RectF.
 */
package cn.nordalix.document.biz.helper;

import android.graphics.RectF;

import com.google.gson.JsonObject;

public final class LineCoordinateBuilder {

    public static final LineCoordinateBuilder instance = new LineCoordinateBuilder();

    private LineCoordinateBuilder() {
    }

    public final JsonObject buildLineCoordinate(float left, float top, float right, float bottom) {
        JsonObject lineCoordinate = new JsonObject();
        lineCoordinate.addProperty("line_coordinate", CoordinateRectHelper.INSTANCE.rectToString(new RectF(left, top, right, bottom)));
        return lineCoordinate;
    }
}
