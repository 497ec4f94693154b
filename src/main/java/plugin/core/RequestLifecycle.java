/*
 * Start and stop hooks; BaseRequest.restart always calls stop before start.
 */
package plugin.core;

/**
 * request 通用生命周期接口
 * 
 */
public interface RequestLifecycle {
		
    void start();
   
    void stop();
   
}
