/*
 * Returns newStatus unchanged for 30, 50, 60, 70, 80 and 90. A new 20 becomes 102 after an old 10,
 * a new 10 becomes 101 after an old 20 or 30, and any other code gives 990.
 */
package cn.nordalix.house.biz.helper;

public class StatusCodeMapper {
  public static int mapStatusCode(int oldStatus, int newStatus) {
    switch (newStatus) {
      case 90:
        return 90;
      case 80:
        return 80;
      case 70:
        return 70;
      case 60:
        return 60;
      case 50:
        return 50;
      case 30:
        return 30;
      case 20:
        return oldStatus== 10 ? 102 : 20;
      case 10:
        return oldStatus == 20 || oldStatus == 30 ? 101 : 10;
      default:
        return 990;
    }
  }
}
