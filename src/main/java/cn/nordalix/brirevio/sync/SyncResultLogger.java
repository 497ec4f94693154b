package cn.nordalix.brirevio.sync;

import android.text.TextUtils;

import cn.nordalix.util.common.ListUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import logging.Logger;

public class SyncResultLogger {

    /**
     * 记录同步结果（结果类型为int）
     * @param tag 同步标签
     * @param target 同步所操作的业务对象名（可为空）
     * @param targetId 业务对象id
     * @param resultKey 结果项名称
     * @param value 结果项取值
     */
    public static void logIntResult(String tag, String target, String targetId, String resultKey, int value) {
        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put(resultKey, value);
        logResults(tag, target, targetId, hashMap);
    }

    /**
     * 记录同步结果（结果取值为列表的长度）
     * @param tag 同步标签
     * @param target 同步所操作的业务对象名（可为空）
     * @param targetId 业务对象id
     * @param resultKey 结果项名称
     * @param list 结果项取值
     */
    public static void logListSizeResult(String tag, String target, String targetId, String resultKey, List list) {
        HashMap<String, Integer> hashMap = new HashMap<>();
        // A null or empty list is logged as 0 instead of failing on size().
        hashMap.put(resultKey, ListUtil.isEmpty(list) ? 0 : list.size());
        logResults(tag, target, targetId, hashMap);
    }

    /**
     * 记录同步结果
     * @param tag 同步标签
     * @param target 同步所操作的业务对象名（可为空）
     * @param targetId 业务对象id
     * @param results 结果集合，key为结果项名称，value为结果项取值
     */
    public static void logResults(String tag, String target, String targetId, HashMap results) {
        // Example output: "http  [upload] finished, target:issue[12] result:count[3] ". The double
        // space after the prefix comes from both appends.
        StringBuilder outMsg = new StringBuilder();
        String prefix = "http";
        outMsg.append(prefix + " ");
        outMsg.append(" [" + tag + "] " + "finished, ");
        // Target and id are written only when target is non-empty, so a targetId given without a
        // target is never logged.
        if (!TextUtils.isEmpty(target)) {
            outMsg.append("target:" + target + "[" + targetId + "] ");
        }
        outMsg.append("result:");
        Set<Map.Entry<String, Integer>> entrySet = results.entrySet();
        // HashMap iteration order is unspecified, so several result items may print in any order.
        for (Map.Entry<String, Integer> entry : entrySet) {
            outMsg.append(entry.getKey() + "[" + entry.getValue() + "] ");
        }
        Logger.log(outMsg.toString());
    }
}
