/*
 * Holds int IDs for array resources under prefix 0x7f03, with indices 0x0003 to 0x0008 in field
 * order.
 */
package cn.nordalix.routing;

public final class R$array {
  public static final int calendar_lunar_first_of_month = 0x7f030003;

  public static final int calendar_lunar_str = 0x7f030004;

  public static final int calendar_solar_festival = 0x7f030005;

  public static final int calendar_solar_term = 0x7f030006;

  public static final int calendar_tradition_festival = 0x7f030007;

  public static final int calendar_western_festival = 0x7f030008;
}
