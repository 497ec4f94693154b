/*
 * ARouter provider contract for WatermarkInfo rows: read by team and project, save, delete,
 * replace the set in bulk, and list the rows that are not project-name rows.
 */
package cn.nordalix.brirevio.service.common;

import cn.nordalix.brirevio.db.dataobject.common.WatermarkInfo;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PhotoWatermarkService extends IProvider {

    List<WatermarkInfo> getWatermarks(long teamId, long projectId);

    void saveWatermark(WatermarkInfo watermarkInfo);

    void replaceWatermarks(List<WatermarkInfo> watermarks);

    void deleteWatermark(WatermarkInfo watermarkInfo);

    List<WatermarkInfo> getNonProjectNameWatermarks();

}
