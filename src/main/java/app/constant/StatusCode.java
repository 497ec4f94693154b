/*
 * Holds three consecutive int status codes, 19, 20 and 21, as constants.
 */
package app.constant;

public class StatusCode
{
    public static final int statusFirst = 19;
    public static final int statusSecond = 20;
    public static final int statusThird = 21;
}
