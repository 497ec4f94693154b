package script.js;

import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneGroupResult;
import cn.nordalix.brirevio.db.dataobject.polling.PollingZonePointResult;
import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneRule;

import com.google.gson.JsonObject;

import cn.nordalix.bizbase.util.GsonUtil;
import logging.Logger;

/**
 * Runs a patrol zone rule's JavaScript formula (a function calc taking the group's points keyed by
 * point key, plus its texture) over one group, then writes the group's score and each point's
 * ok_total, total and seq back into the group.
 */
public final class ScriptHelper {

    private ScriptHelper() {
    }

    public static void evaluate(PollingZoneRule zoneRule, PollingZoneGroupResult groupResult) {
        try {
            JsonObject params = new JsonObject();
            params.addProperty("texture", groupResult.getTexture());
            for (PollingZonePointResult point : groupResult.getData()) {
                params.add(point.getKey(), GsonUtil.parseJson(GsonUtil.toJson(point)));
            }
            String out = JsEvaluator.getInstance().callFunction(zoneRule.getFormula(), "calc", params.toString());
            JsonObject calculated = GsonUtil.parseJson(out);
            groupResult.setScore(calculated.get("score").getAsDouble());
            for (PollingZonePointResult point : groupResult.getData()) {
                PollingZonePointResult result = GsonUtil.getGson().fromJson(calculated.getAsJsonObject(point.getKey()), PollingZonePointResult.class);
                point.setOk_total(result.getOk_total());
                point.setTotal(result.getTotal());
                point.setSeq(result.getSeq());
            }
        } catch (Exception e) {
            // A formula that fails leaves the group as it was, as the measure module does.
            Logger.error("执行JS公式出错");
            e.printStackTrace();
        }
    }
}
