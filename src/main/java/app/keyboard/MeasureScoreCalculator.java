/*
 * Scores one group of measurement points by running the rule's JavaScript formula and copying its
 * output back. evaluateFormula serializes the group into JSON, calls the formula's calc function
 * through JsFormulaEvaluator and parses the returned JSON. applyScoreFormula then sets the group
 * score and three counters on each point. applyFormulasToZone repeats this for each group of a
 * zone that passes both ZoneDisplayManager checks.
 */
package app.keyboard;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.measure.MeasurePointResultData;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureRule;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZoneGroupResult;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZoneResult;
import cn.nordalix.measure.biz.manager.ZoneDisplayManager;

import logging.Logger;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class MeasureScoreCalculator {

    /**
     * 转换为测量数据的json对象
     */
    private static JsonObject toParamsJson(MeasureZoneGroupResult result) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("texture", result.getTexture());
        for (MeasurePointResultData data : result.getData()) {
            // Each point is stored under its key, as in {"texture":..., "p1":{...}}. A duplicate
            // key, or a key named texture, overwrites the earlier entry.
            jsonObject.add(data.getKey(), GsonUtil.parseJson(GsonUtil.getGson().toJson(data)));
        }
        return jsonObject;
    }

    /**
     * 执行公式，更新分数及各测点的结果
     */
    public static void applyScoreFormula(MeasureRule rule, MeasureZoneGroupResult result) {
        try {
            JsonObject calculated = evaluateFormula(rule, result); //运算结果
            // The formula output must hold a numeric score and an object for each point key;
            // anything missing throws and is caught below.
            result.setScore(calculated.get("score").getAsDouble());

            for (MeasurePointResultData data : result.getData()) {
                JsonObject jsonData = calculated.getAsJsonObject(data.getKey());
                MeasurePointResultData resultData = GsonUtil.getGson().fromJson(jsonData, MeasurePointResultData.class);  //运算结果， 下面取出里面的字段赋值给原始数据
                //只更新 ok_total,total,seq ,其它字段不变
                data.setOk_total(resultData.getOk_total());
                data.setTotal(resultData.getTotal());
                data.setSeq(resultData.getSeq());
            }
        } catch (Exception e) {
            Logger.error("执行JS公式出错");
            e.printStackTrace();
        }
    }

    /**
     * 对区域内符合条件的分组应用公式
     */
    public static void applyFormulasToZone(MeasureRule rule, MeasureZoneResult measureZoneResult) {
        for (MeasureZoneGroupResult result : measureZoneResult.getData()) {
            // 数值个数符合  且 所有设计值全部填完
            if (ZoneDisplayManager.getInstance().checkValueCounts(rule, result)
                    && ZoneDisplayManager.getInstance().isDesignValueComplete(result)) {
                applyScoreFormula(rule, result);
            }
        }
    }

    private static JsonObject evaluateFormula(MeasureRule rule, MeasureZoneGroupResult result) {
        final String formula = rule.getFormula();
        final JsonElement paramsJsonObj = toParamsJson(result);
        final String out = JsFormulaEvaluator.getInstance().evaluate(formula, "calc", paramsJsonObj.toString());
        // to json
        return GsonUtil.parseJson(out);
    }
}
