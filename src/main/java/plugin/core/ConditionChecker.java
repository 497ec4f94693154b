package plugin.core;

import android.content.Context;

import java.util.Map;

/**
 * REQUEST 接口 检查器
 * 
 *
 */
public interface ConditionChecker {
	/**
	 * 检查条件
	 * @param context app 上下文
	 * @param map 数据map 
	 * @return true 条件被满足 false 条件未满足
	 */
	boolean check(Context context, Map<String, String> map);
	
}
