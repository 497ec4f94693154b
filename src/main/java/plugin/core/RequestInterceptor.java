package plugin.core;

import android.content.Context;

import java.util.Map;

/**
 * Request 拦截器
 * 
 *
 */
public interface RequestInterceptor {
	/**
	 * request 拦截器
	 * @param context app 环境
	 * @param map map 内容
	 */
    void intercept(Context context, Map map);
}
