/*
 * Callback that takes a batch of items as one untyped List.
 */
package app.listener2;

import java.util.List;

/**
 * 接收一组数据的回调接口
 */
public interface ListConsumer {
    void onItems(List data);
}
