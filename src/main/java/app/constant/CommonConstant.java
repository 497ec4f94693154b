/*
 * Constants added on top of the inherited AppConstants: sentinel ids -1 and 0, two integer size
 * limits, and two display strings.
 */
package app.constant;

import app.base2.AppConstants;

public class CommonConstant extends AppConstants
{
    public static final Long noneId = -1L;
    public static final Long zeroId = 0L;

    public static final Integer sizeLimitSmall = 300000;
    public static final Integer sizeLimitLarge = 500000;

    public static String yesText = "是";
    public static String noText = "否";
}
