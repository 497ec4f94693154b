/*
 * Builds the record-type choices for a set of data types and finds one choice by data type and
 * sub-type. buildRecordTypes appends entries in a fixed order: three issue types, the daily
 * record, completion records, the important record, then one combined node-record entry. Labels
 * come from string resources read through the application context from BaseApplication.
 * findRecordType rebuilds the list for a single data type and picks the matching entry.
 */
package app.norvodor.helper;

import android.content.Context;

import app.base2.BaseApplication;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.domain.biz.RecordType;

import java.util.ArrayList;
import java.util.List;

public class RecordTypeHelper {
    /**
     * The result follows the order of the checks below, not the order of dataTypes. Each type is
     * tested with contains, so duplicates in dataTypes add nothing. roleType is unboxed in the ==
     * 10 comparisons, so it must be non-null whenever RECORD is requested, or COMPLETE_RECORD
     * without keySubNode.
     */
    public static List<RecordType> buildRecordTypes(List<String> dataTypes, Integer roleType, boolean keySubNode) {
        Context context = BaseApplication.getAppContext();
        List<RecordType> list = new ArrayList<>();
        if (dataTypes.contains("ISSUE")) {
            RecordType recordTypeIssueRepair = new RecordType();
            recordTypeIssueRepair.setTyp(1);
            recordTypeIssueRepair.setSingleDataType("ISSUE");
            recordTypeIssueRepair.setName(context.getString(R.string.norvodor_type_issue_repair));
            list.add(recordTypeIssueRepair);

            RecordType recordTypeIssueHard = new RecordType();
            recordTypeIssueHard.setTyp(2);
            recordTypeIssueHard.setSingleDataType("ISSUE");
            recordTypeIssueHard.setName(context.getString(R.string.norvodor_type_issue_hard));
            list.add(recordTypeIssueHard);

            RecordType recordTypeIssueBig = new RecordType();
            recordTypeIssueBig.setTyp(3);
            recordTypeIssueBig.setSingleDataType("ISSUE");
            recordTypeIssueBig.setName(context.getString(R.string.norvodor_type_issue_big));
            list.add(recordTypeIssueBig);
        }
        if (dataTypes.contains("RECORD")) {
            RecordType rt = new RecordType();
            // Role 10 gets typ 1 and any other role gets typ 2. The important record added below
            // always uses typ 3, so for role 10 the RECORD types are 1 and 3.
            rt.setTyp(roleType == 10 ? 1 : 2);
            rt.setSingleDataType("RECORD");
            rt.setName(context.getString(R.string.norvodor_type_record_daily));
            list.add(rt);
        }
        if (dataTypes.contains("COMPLETE_RECORD")) {
            // A key sub-node gets two completion entries: finish for role 10, and pass for roles
            // 20 and 30. Otherwise there is a single entry whose label depends on whether roleType
            // is 10.
            if (keySubNode) {
                RecordType rt1 = new RecordType();
                rt1.setSingleDataType("COMPLETE_RECORD");
                rt1.setName(context.getString(R.string.norvodor_type_complete_record_finish));
                rt1.setSingleRoleType(10);
                list.add(rt1);

                List<Integer> roleTypeList = new ArrayList<>();
                roleTypeList.add(20);
                roleTypeList.add(30);

                RecordType rt2 = new RecordType();
                rt2.setSingleDataType("COMPLETE_RECORD");
                rt2.setRoleTypeList(roleTypeList);
                rt2.setName(context.getString(R.string.norvodor_type_complete_record_pass));
                list.add(rt2);
            } else {
                RecordType completeRecord = new RecordType();
                completeRecord.setSingleDataType("COMPLETE_RECORD");

                if (roleType == 10) {
                    completeRecord.setName(context.getString(R.string.norvodor_type_complete_record_finish));
                } else {
                    completeRecord.setName(context.getString(R.string.norvodor_type_complete_record_pass));
                }

                list.add(completeRecord);
            }
        }
        if (dataTypes.contains("RECORD")) {
            RecordType importantRecord = new RecordType();
            importantRecord.setTyp(3);
            importantRecord.setSingleDataType("RECORD");
            importantRecord.setName(context.getString(R.string.norvodor_type_record_important));
            list.add(importantRecord);
        }

        // Either data type yields one shared entry that covers both WORK_TASK and CHECK_RECORD.
        if (dataTypes.contains("WORK_TASK") || dataTypes.contains("CHECK_RECORD")) {
            List<String> dataTypeList = new ArrayList<>();
            dataTypeList.add("WORK_TASK");
            dataTypeList.add("CHECK_RECORD");

            RecordType nodeRecord = new RecordType();
            nodeRecord.setDataTypeList(dataTypeList);
            nodeRecord.setName(context.getString(R.string.norvodor_type_record_node));
            list.add(nodeRecord);
        }
        return list;
    }

    /**
     * Returns null when nothing matches. For ISSUE and RECORD the typ must also match:
     * findRecordType("RECORD", 3, 20, false) builds the daily record (typ 2) and the important
     * record (typ 3) and returns the important one. For other data types it returns the first
     * entry whose data type list contains dataType.
     */
    public static RecordType findRecordType(String dataType, Integer typ, Integer roleType, boolean keySubNode) {
        List<String> dataTypes = new ArrayList<>();
        dataTypes.add(dataType);

        List<RecordType> recordTypes = buildRecordTypes(dataTypes, roleType, keySubNode);
        for (RecordType rt : recordTypes) {
            if (rt.getDataTypeList().contains(dataType)) {
                if (dataType.equals("ISSUE") || dataType.equals("RECORD")) {
                    if (rt.getTyp().equals(typ)) {
                        return rt;
                    }
                } else {
                    return rt;
                }
            }
        }
        return null;
    }
}
