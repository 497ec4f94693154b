/*
 * Debounces taps with one static timestamp that both methods share. A call inside the window
 * returns true without moving the timestamp; any other call records the current time.
 */
package cn.nordalix.util.common;

public abstract class ClickFilter
{

	private static long lastClickTime;

	public static boolean isFastClick()
	{
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 500)
		{
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public static boolean isFastClickWithin(int millis)
	{
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < millis)
		{
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
