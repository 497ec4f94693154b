package gps;

/**
 * Converts between decimal degrees and the EXIF GPS form "d/1,m/1,s/1000" (three rationals:
 * degrees, minutes, seconds). The sign lives in the separate ref tag (N/S, E/W).
 */
public class GpsConverter {

    /**
     * EXIF rationals to decimal degrees; "S" and "W" refs give a negative value.
     */
    public static double toDegrees(String dms, String ref) {
        String[] parts = dms.split(",", 3);
        double degrees = rational(parts[0]);
        double minutes = parts.length > 1 ? rational(parts[1]) : 0;
        double seconds = parts.length > 2 ? rational(parts[2]) : 0;
        double value = degrees + minutes / 60.0 + seconds / 3600.0;
        if ("S".equals(ref) || "W".equals(ref)) {
            value = -value;
        }
        return value;
    }

    /**
     * Decimal degrees to EXIF rationals, without the sign; seconds keep three decimals.
     */
    public static String toDms(double value) {
        double abs = Math.abs(value);
        int degrees = (int) abs;
        double minutesFull = (abs - degrees) * 60.0;
        int minutes = (int) minutesFull;
        long secondsMillis = Math.round((minutesFull - minutes) * 60.0 * 1000);
        return degrees + "/1," + minutes + "/1," + secondsMillis + "/1000";
    }

    private static double rational(String text) {
        String[] fraction = text.trim().split("/", 2);
        double numerator = Double.parseDouble(fraction[0]);
        double denominator = fraction.length > 1 ? Double.parseDouble(fraction[1]) : 1;
        return denominator == 0 ? 0 : numerator / denominator;
    }
}
