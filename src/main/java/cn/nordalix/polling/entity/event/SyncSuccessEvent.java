package cn.nordalix.polling.entity.event;

/**
 * 同步成功事件
 */

public class SyncSuccessEvent {
}
