package cn.nordalix.brirevio.service.common;

import cn.nordalix.brirevio.db.dataobject.common.WatermarkInfo;

import java.util.List;

import ya.b_2;

public interface PhotoWatermarkService extends b_2 {

    List<WatermarkInfo> getWatermarks(long teamId, long projectId);

    void saveWatermark(WatermarkInfo watermarkInfo);

    void replaceWatermarks(List<WatermarkInfo> watermarks);

    void deleteWatermark(WatermarkInfo watermarkInfo);

    /**
     * Returns watermarks of every key except the project-name key, across all teams and projects.
     */
    List<WatermarkInfo> getNonProjectNameWatermarks();

}
