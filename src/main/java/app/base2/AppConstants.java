/*
 * Groups constant values in nested holder classes: check status codes 0 to 2, a confirmation
 * string, a location key and photo aspect-ratio keys. The -1 invalid markers come from
 * DefaultValues by inheritance.
 */
package app.base2;

public class AppConstants extends DefaultValues {
    public static class CheckStatus {
        public static final Integer valueZero  = 0;
        public static final Integer valueOne  = 1;
        public static final Integer valueTwo  = 2;
    }

    public static class Confirmation {
        public static String affirmative = "是";
    }

    public static class LocationKeys {
        public static String longitudeKey = "LONGITUDE";
    }

    public static class Reserved {
    }

    public static class PhotoSize {
        public static String photoSize3x4 = "photo_size_3_4";
        public static String photoSize9x16 = "photo_size_9_16";
        public static String photoSize1x1 = "photo_size_1_1";
    }
}
