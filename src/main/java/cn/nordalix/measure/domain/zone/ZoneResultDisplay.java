/*
 * Bundles a measure rule, a zone result and a per-texture list of TexturePointResultDisplay for
 * one result view of a zone. ZoneDisplayItem keeps two of these, one local and one uploaded, and
 * reads getZoneResult to decide conflict status. The rule held here is separate from
 * ZoneDisplayItem's own measureRule, and nothing keeps the two in step.
 */
package cn.nordalix.measure.domain.zone;

import cn.nordalix.brirevio.db.dataobject.measure.MeasureRule;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZoneResult;

import java.util.List;

public class ZoneResultDisplay {
    /**
     * 测站对应的 rule
     */
    private MeasureRule mMeasureRule;
    /**
     * 测站测量成果数据类
     */
    private MeasureZoneResult mZoneResult;
    /**
     * 测站成果，按 Texture 显示
     */
    private List<TexturePointResultDisplay> mTexturePointResultDisplayList;

    public MeasureRule getMeasureRule() {
        return mMeasureRule;
    }

    public List<TexturePointResultDisplay> getTexturePointResultDisplayList() {
        return mTexturePointResultDisplayList;
    }

    public MeasureZoneResult getZoneResult() {
        return mZoneResult;
    }

    public void setMeasureRule(MeasureRule measureRule) {
        mMeasureRule = measureRule;
    }

    /**
     * The list is stored by reference without copying, so the caller and this object share it.
     */
    public void setTexturePointResultDisplayList(List<TexturePointResultDisplay> texturePointResultDisplayList) {
        mTexturePointResultDisplayList = texturePointResultDisplayList;
    }

    public void setZoneResult(MeasureZoneResult zoneResult) {
        mZoneResult = zoneResult;
    }
}
