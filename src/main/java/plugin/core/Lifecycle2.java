package plugin.core;

/**
 * request 通用生命周期接口
 * 
 */
public interface Lifecycle2 {
		
    /**
     * BaseRequest.restart calls stop and then start on these.
     */
    void start();
   
    void stop();
   
}
