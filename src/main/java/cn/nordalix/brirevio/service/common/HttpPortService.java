/*
 * ARouter provider contract that saves, reads and deletes an updated-second value keyed by a port
 * key plus optional target strings.
 */
package cn.nordalix.brirevio.service.common;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface HttpPortService extends IProvider {

    void saveHttpPort(String portKey, Long updatedSecond, String... targets);

    long getUpdatedSecond(String portKey, String... targets);

    void deleteHttpPort(String portKey, String... targets);

}
