package cn.nordalix.brirevio.service.common;

import ya.b_2;

public interface HttpPortService extends b_2 {

    /**
     * A record is identified by portKey plus up to two targets.
     */
    void saveHttpPort(String portKey, Long updatedSecond, String... targets);

    long getUpdatedSecond(String portKey, String... targets);

    void deleteHttpPort(String portKey, String... targets);

}
