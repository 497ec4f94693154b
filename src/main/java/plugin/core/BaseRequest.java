package plugin.core;

import android.content.Context;

/**
 * BaseRequest , Request 基类
 * 
 */
public abstract class BaseRequest implements RequestLifecycle {

	private Context context;

	/**
	 * Name and value start empty, so the getters return non-null until setKeyValue is called.
	 */
	private String name = "";

	private String value = "";

	//条件过滤器
	private ConditionChecker filter = null;
	//请求拦截器
	private RequestInterceptor interceptor = null;

	/**
	 * 构造方法
	 * @param context app 环境
	 */
	public BaseRequest(Context context) {
		// Keeps only the application context so the request does not hold a shorter-lived one. A
		// null context throws here.
		this.context = context.getApplicationContext();
	}

	/**
	 * 设置key value
	 * @param key key
	 * @param value value
	 */
	public void setKeyValue(String key, String value) {
		this.name = key;
		this.value = value;
	}

	/**
	 * 取得value
	 * @return value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * 取得name
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * 取得context 
	 * @return context
	 */
	public Context getContext() {
		return context;
	}


	/**
	 * @return 过滤器
	 */
	public ConditionChecker getFilter() {
		return filter;
	}

	/**
	 * 设置过滤器
	 * @param filter 过滤器
	 */
	public void setFilter(ConditionChecker filter) {
		this.filter = filter;
	}
	/**
	 * 设置拦截器
	 * @param interceptor 拦截器
	 */
	public void setInterceptor(RequestInterceptor interceptor){
		this.interceptor = interceptor;
	}

	/**
	 * 重启
	 */
	public void restart() {
		// Stop always runs before start. Subclasses supply both through RequestLifecycle.
		stop();
		start();
	}
	
	/**
	 * 准备
	 */
	public void onPrepare() {
	}

	/**
	 * 释放
	 */
	public void onRelease() {
		
	}
}
