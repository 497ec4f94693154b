/*
 * Application constants layered on the base AppConstants: a default id and level, yes/no display
 * texts, a closed-switch value and two document link strings.
 */
package app.constants2;

public class AppConstants extends app.base2.AppConstants {

    public static final Long defaultId = 0L;

    public static class Defaults {
        public static int defaultLevel = 1;
    }

    /**
     * yesText and noText are mutable statics, unlike SWITCH_CLOSE.
     */
    public static String yesText = "是";
    public static String noText = "否";
    /**
     * Value of a project custom-setting switch that is turned off.
     */
    public static final String SWITCH_CLOSE = "否";

    public static String docUrl = "https://shimo.im/docs/ExampleDocId";
    public static String folderUrl = "https://shimo.im/docs/ExampleFolderId/";

}
