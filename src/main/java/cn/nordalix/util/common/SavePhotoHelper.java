/*
 * Reads and writes photo EXIF metadata with AndroidX ExifInterface: the GPS position, the original
 * capture time and a user comment. The user comment holds a JSON map of marks, Base64-encoded
 * through Base64Util; writeLocationAndMarks builds it, and getUserCommentField decodes it for
 * getMarkedTexts. Coordinates go through GpsConverter in both directions, from DMS text to degrees
 * on read and from degrees to DMS on write. Errors are printed, and for most writes also logged,
 * rather than thrown, so callers see null, an empty list or an unchanged file.
 */
package cn.nordalix.util.common;

import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import gps.GpsConverter;
import logging.Logger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SavePhotoHelper {

    /**
     * Copies six tags from src to des: the four GPS tags, the capture time and the user comment,
     * while des keeps its other tags. A tag that src lacks is passed on as null, and any
     * exception, including a missing file, is only printed.
     */
    public static void copyExifInfo(String src, String des) {
        try {
            ExifInterface oldExif = new ExifInterface(src);

            String userComment = oldExif.getAttribute(ExifInterface.TAG_USER_COMMENT);
            String lon = oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String lonRef = oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
            String lat = oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String latRef = oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String photoTakenTime = oldExif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);

            ExifInterface newExif = new ExifInterface(des);
            newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, lon);
            newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, lonRef);
            newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, lat);
            newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latRef);
            newExif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, photoTakenTime);
            newExif.setAttribute(ExifInterface.TAG_USER_COMMENT, userComment);
            newExif.saveAttributes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the same six tags as copyExifInfo, but reads them from an ExifInterface that is
     * already open, so tags can be read once through createExifInterface and written to a path
     * later; a null exif or an empty path does nothing.
     */
    public static void writeExifInfo(String path, ExifInterface exif) {
        if (exif != null && !TextUtils.isEmpty(path)) {
            ExifInterface oldExif;
            try {
                oldExif = new ExifInterface(path);
                oldExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
                oldExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
                oldExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
                oldExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
                oldExif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL));
                oldExif.setAttribute(ExifInterface.TAG_USER_COMMENT, exif.getAttribute(ExifInterface.TAG_USER_COMMENT));
                oldExif.saveAttributes();
            } catch (IOException e) {
                Logger.error(SavePhotoHelper.class.getName() + ":写入exif信息错误");
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for an empty path or when the file can't be opened for EXIF.
     */
    public static ExifInterface createExifInterface(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            return new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ArrayList<String> getMarkedTexts(String path) {
        // marked_texts is itself a JSON array string nested inside the user comment map; a missing
        // field or an unreadable comment gives an empty list, as does JSON that Gson can't parse.
        String markedTexts = getUserCommentField(path, "marked_texts");

        if (TextUtils.isEmpty(markedTexts)) {
            return new ArrayList();
        }

        try {
            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<String>>() {}.getType();

            return gson.fromJson(markedTexts, listType);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }

    public static Long getPhotoTakenTime(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        try {
            ExifInterface exif = new ExifInterface(path);
            String photoTakenTime = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
            if (photoTakenTime == null) {
                return null;
            }
            // EXIF keeps the capture time as local text with colons in the date part, the same
            // pattern that writePhotoTakenTime writes.
            return TimeUtils.parseDate(photoTakenTime, "yyyy:MM:dd HH:mm:ss");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Double[] getPhotoLatLng(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        try {
            ExifInterface exifInterface = new ExifInterface(path);
            String lat = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String lon = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);

            // Both coordinates are required; a missing ref tag is passed to GpsConverter as null.
            if (lat == null || lon == null) {
                return null;
            }

            String latRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String lonRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);

            double latitude = GpsConverter.toDegrees(lat, latRef);
            double longitude = GpsConverter.toDegrees(lon, lonRef);
            // The array holds latitude first, then longitude.
            return new Double[]{latitude, longitude};
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reverses the encoding in writeLocationAndMarks: it Base64-decodes the user comment and
     * parses it as a string map. Any exception is printed and leaves value as "", while a field
     * absent from a parsed map gives null.
     */
    private static String getUserCommentField(String path, String field) {
        String value = "";
        try {
            ExifInterface oldExif = new ExifInterface(path);
            String userComment = oldExif.getAttribute(ExifInterface.TAG_USER_COMMENT);
            userComment = Base64Util.decode(userComment);
            Gson gson = new Gson();
            Type mapType = new TypeToken<HashMap<String, String>>() {}.getType();

            HashMap<String, String> map = gson.fromJson(userComment, mapType);
            value = map.get(field);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    public static void writeLocationAndMarks(String imgPath, Double latitude, Double longitude,
                                             String markedWatermark, String markedTexts) {
        // Returns without opening the file only when all four inputs are absent. A single
        // coordinate on its own is not written, yet the user comment is still replaced by a map of
        // only the non-empty marks, so earlier marks are dropped.
        if (latitude == null && longitude == null && TextUtils.isEmpty(markedWatermark)
                && TextUtils.isEmpty(markedTexts)) {
            return;
        }

        ExifInterface oldExif;
        try {
            oldExif = new ExifInterface(imgPath);

            if (latitude != null && longitude != null) {
                oldExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, GpsConverter.toDms(longitude));
                // Exactly 0 gets W or S, since only values above 0 count as east or north; toDms
                // receives the signed value.
                oldExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, longitude > 0 ? "E" : "W");
                oldExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, GpsConverter.toDms(latitude));
                oldExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latitude > 0 ? "N" : "S");
            }

            // The GPS tags are saved before the comment map is built, so they stay written even if
            // the second save fails.
            oldExif.saveAttributes();

            Map<String, String> userCommentMap = new HashMap<>();

            if (!TextUtils.isEmpty(markedWatermark)) {
                userCommentMap.put("marked_watermark", markedWatermark);
            }
            if (!TextUtils.isEmpty(markedTexts)) {
                userCommentMap.put("marked_texts", markedTexts);
            }

            // The map is serialized to JSON such as {"marked_watermark":"w"} and then
            // Base64-encoded, which is the form getUserCommentField expects.
            oldExif.setAttribute(ExifInterface.TAG_USER_COMMENT, Base64Util.encode(new Gson().toJson(userCommentMap)));

            oldExif.saveAttributes();
        } catch (IOException e) {
            Logger.error(SavePhotoHelper.class.getName() + ":写入exif信息错误");
            e.printStackTrace();
        }
    }

    public static void writePhotoTakenTime(String imgPath, Long photoTakenTime) {
        if (imgPath == null || photoTakenTime == null) {
            return;
        }

        ExifInterface oldExif;
        try {
            oldExif = new ExifInterface(imgPath);
            // An existing capture time is kept; the given time only fills in a missing one,
            // formatted in the device's default time zone.
            if (TextUtils.isEmpty(oldExif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL))) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
                oldExif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, format.format(new Date(photoTakenTime)));
            }
            oldExif.saveAttributes();
        } catch (IOException e) {
            Logger.error(SavePhotoHelper.class.getName() + ":写入exif信息错误");
            e.printStackTrace();
        }
    }

}
