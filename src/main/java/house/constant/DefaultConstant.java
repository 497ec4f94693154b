/*
 * Adds default constants to AppConstants: an id of 0L and a count of 5.
 */
package house.constant;

import app.base2.AppConstants;

public class DefaultConstant extends AppConstants
{
    public static final Long defaultId = 0L;
    public static final Integer defaultCount = 5;
}
