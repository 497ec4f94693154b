/*
 * Shifts a latitude/longitude pair by an offset computed from a fixed polynomial-and-sine model,
 * through one shared stateless instance. Each public method feeds the offsets from longitude 105
 * and latitude 35 into a private series. It then turns that series value into degrees using the
 * constants a and ee and the latitude, and subtracts it from the input coordinate.
 */
package cn.nordalix.huaweilocation;

public final class CoordinateTransform {
    public static final CoordinateTransform instance = new CoordinateTransform();
    final private double pi = Math.PI;
    final private double a = 6378245.0;
    final private double ee = 0.00669342162296594323;

    /**
     * At x = y = 0 every sine term vanishes, so this returns -100.
     */
    final private double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    final private double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    final public double adjustLatitude(double latitude, double longitude) {
        double d_lat = transformLat((longitude - 105), (latitude - 35));
        double rad_lat = latitude / 180.0 * pi;
        double magic = Math.sin(rad_lat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // At latitude 35, longitude 105 the series gives -100, so d_lat is negative and the
        // returned latitude is larger than the input.
        d_lat = (d_lat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        return latitude - d_lat;
    }

    final public double adjustLongitude(double latitude, double longitude) {
        double d_lng = transformLng((longitude - 105), (latitude - 35));
        double rad_lat = latitude / 180.0 * pi;
        double magic = Math.sin(rad_lat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // At that same point the longitude series gives 300, so the returned longitude is smaller
        // than the input.
        d_lng = (d_lng * 180.0) / (a / sqrtMagic * Math.cos(rad_lat) * pi);
        return longitude - d_lng;
    }

    private CoordinateTransform() {
    } // Singleton
}
