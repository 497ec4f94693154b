package plugin.core;

/**
 * 推送客户端: the type of the app's push entry point (PushManager), which drives a BaseRequest
 * push service. Callers reach it through PushManager itself.
 */
public interface PushClient {
}
