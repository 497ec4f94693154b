package cn.nordalix.document.biz.helper;

import android.graphics.RectF;

import com.google.gson.h_2;

public final class LineCoordinateBuilder {

    public static final LineCoordinateBuilder instance = new LineCoordinateBuilder();

    private LineCoordinateBuilder() {
    }

    /**
     * RectF keeps the four values as given, without sorting. The text from rectToString is passed
     * along with the key "line_coordinate".
     */
    public final h_2 buildLineCoordinate(float left, float top, float right, float bottom) {
        h_2 lineCoordinate = new h_2();
        lineCoordinate.n("line_coordinate", CoordinateRectHelper.instance.rectToString(new RectF(left, top, right, bottom)));
        return lineCoordinate;
    }
}
