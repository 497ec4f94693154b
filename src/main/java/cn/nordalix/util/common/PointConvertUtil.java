package cn.nordalix.util.common;

import android.graphics.Point;
import android.graphics.PointF;

/**
 * 坐标转换
 *
 */

public class PointConvertUtil {

    /**
     * Same as toScreenPointF, for integer image coordinates.
     */
    public static PointF toPointF(Point point, Point imageSize) {
        PointF pointF = new PointF(point.x, point.y);
        PointF result = toScreenPointF(pointF, imageSize);
        return result;
    }

    /**
     * imageSize.x must be nonzero. With imageSize 600x800 the scale is 2, so (200, 100) becomes
     * (100, 750).
     */
    public static PointF toScreenPointF(PointF pointF, Point imageSize) {
        // 1 point 等于 1200 的图像像素值
        float p1200ImageScale = 1200f / imageSize.x;

        // 将 1200 宽度的点缩放到真正要显示的宽度上
        float pointX = pointF.x / p1200ImageScale;

        // 1200 宽度下 (0,0) 在左下角,需要变换到左上角
        float pointY = imageSize.y - pointF.y / p1200ImageScale;
        return new PointF(pointX, pointY);
    }

    // 缩放到屏幕的长度
    public static float scaleToScreen(float value, Point imageSize) {
        // 1 point 等于 1200 的图像像素值
        float p1200ImageScale = 1200f / imageSize.x;

        return value / p1200ImageScale;
    }

    /**
     * Inverse of toScreenPointF: (100, 750) in a 600x800 image gives (200, 100). The int cast
     * truncates toward zero.
     */
    public static Point toPoint(PointF pointF, Point imageSize) {
        // 1 point 等于 1200 的图像像素值
        float p1200ImageScale = 1200f / imageSize.x;

        // 将屏幕宽度转换成 1200  下的宽度
        float pointX = pointF.x * p1200ImageScale;

        // 在 imageSize 宽度下 (0,0) 在左上角
        // 2 步:需要将 y 轴平移到左上角
        // 3 步:将 1200 长度高度缩放到 imageSize.y 的高度
        float pointY = (imageSize.y - pointF.y) * p1200ImageScale;

        return new Point((int) pointX, (int) pointY);
    }

}
