package cn.nordalix.norvodor.domain.rxbus;

/**
 * Description: 批量操作时，选中的任务数目
 */
public class BatchSelectCountEvent {
}
