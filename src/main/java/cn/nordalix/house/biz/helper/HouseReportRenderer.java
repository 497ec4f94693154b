/*
 * Renders a house report as HTML from a Mustache template. renderReport first has
 * buildReportParams turn a ReportPreviewParam into a map of template keys: project and area names,
 * numbered issues, meters, signatures, star ratings and remarks. Names are resolved through
 * services obtained from ARouter. It then looks for a template file named by the project's
 * REPORT_TEMPLATE setting and falls back to the asset report/house_report_template.mustache when
 * none is found. The map keys must match the names used in whichever template is loaded.
 */
package cn.nordalix.house.biz.helper;

import android.content.Context;
import android.text.TextUtils;

import app.house.helper.CheckItemService2;
import app.house.helper.HouseAcceptanceItemService;
import app.house.helper.ProjSettingHelper;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.common.FileResource;
import cn.nordalix.brirevio.db.dataobject.common.Project;
import cn.nordalix.brirevio.db.dataobject.common.ProjectSettingV2;
import cn.nordalix.brirevio.db.dataobject.house.HouseAcceptanceItem;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue;
import cn.nordalix.brirevio.db.dataobject.house.HouseReport;
import cn.nordalix.brirevio.db.dataobject.house.HouseReportMeterRecord;
import cn.nordalix.brirevio.db.dataobject.house.HouseSatisfactionRating;
import cn.nordalix.brirevio.entity.biz.HouseReportTemplate;
import cn.nordalix.brirevio.service.base.area.AreaBaseService;
import cn.nordalix.brirevio.service.base.setting.ProjectSettingService;
import cn.nordalix.brirevio.service.file.FileResourceService;
import cn.nordalix.house.R;
import cn.nordalix.house.domain.ReportPreviewParam;
import cn.nordalix.house.domain.mustache.IssueInfo;
import cn.nordalix.house.domain.mustache.Meter;
import cn.nordalix.house.domain.mustache.RatingItem;
import cn.nordalix.util.common.FileUtil;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.ObjectUtil;
import cn.nordalix.util.common.TimeUtils;

import com.google.gson.Gson;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;

public class HouseReportRenderer {

    /**
     * Used for the plain remark key; buildReportRemark appends the same remark after the date and
     * key text to form reportRemark.
     */
    private static String getRemarkText(HouseReport report) {
        return report.getRemark() != null ? report.getRemark() : "";
    }

    /**
     * Returns a raw HashMap of template keys. Each has* flag is put next to the data key it
     * describes. ownername and phone are put only when hasContact is true, so they are absent from
     * the map otherwise.
     */
    private static HashMap buildReportParams(Context context, ReportPreviewParam param) {
        AreaBaseService areaBaseService = ARouter.getInstance().navigation(AreaBaseService.class);
        FileResourceService fileResourceService = ARouter.getInstance().navigation(FileResourceService.class);
        Project project = param.getProject();

        // taskId stays null when the param has no task; it is used only to look up the acceptance
        // items for meters.
        Long taskId = null;
        if (param.getTask() != null)
            taskId = param.getTask().getTask_id();

        HouseReport report = param.getRepossessionInfo();

        // A non-empty project-specific title is used; a null or empty one falls back to the
        // building_house_report_title string.
        String reportTitle = ProjSettingHelper.getInstance().getReportTitle(project.getId());
        if (TextUtils.isEmpty(reportTitle))
            reportTitle = context.getString(R.string.building_house_report_title);
        HashMap items = new HashMap();
        // title is always an empty string, separate from houseReportTitle.
        items.put("title", "");
        items.put("projectName", project.getName());
        items.put("houseReportTitle", reportTitle);
        items.put("areaPaths", areaBaseService.getAreaFullName(param.getArea()));
        items.put("hasContact", param.getHasContact());
        if (param.getHasContact()) {
            items.put("ownername", report.getHouse_owner_name() != null ? report.getHouse_owner_name() : "");
            items.put("phone", report.getHouse_owner_phone() != null ? report.getHouse_owner_phone() : "");
        }
        items.put("hasIssues", !ListUtil.isEmpty(param.getIssueList()));

        List issueList = new ArrayList();
        // Issues are numbered from 1 in list order, so the third issue gets "3". An area that
        // cannot be found gives an empty area name, and the category label is looked up from the
        // issue's check item key.
        for (int i = 0; i < param.getIssueList().size(); i++) {
            HouseIssue issue = param.getIssueList().get(i);
            String number = String.valueOf(i + 1);
            Area area = areaBaseService.getArea(issue.getArea_id());
            String areaName = area != null ? area.getName() : "";
            String categoryName = CheckItemService2.getInstance().getItemLabel(issue.getCheck_item_key());
            String content = issue.getContent();
            issueList.add(new IssueInfo(number, areaName, categoryName, content));
        }
        items.put("issues", issueList);

        List meterList = new ArrayList();
        for (HouseReportMeterRecord meter : param.getMeterRecordList()) {
            // The lookup uses the project id, the task id (possibly null) and the record's item
            // id.
            HouseAcceptanceItem meterItem = HouseAcceptanceItemService.getInstance().findItem(project.getId(), taskId, meter.getItem_id());
            // Records whose acceptance item is not found are dropped. The meters list can then be
            // shorter than the records, or empty, and hasMeters follows the meters list.
            if (meterItem == null) {
                continue;
            }

            meterList.add(new Meter(meterItem.getItem_name(), meter.getContent() != null ? meter.getContent() : ""));
        }
        items.put("hasMeters", !meterList.isEmpty());
        items.put("meters", meterList);

        // keyCount is put as a string and reads "0" when the trust key count is null, whether or
        // not keys were taken.
        items.put("keyCount", String.valueOf(report.getTrust_key_count() != null ? report.getTrust_key_count() : 0));

        items.put("hasLawClause", !TextUtils.isEmpty(param.getLawClause()));
        items.put("lawClause", param.getLawClause());

        // 报告备注

        String reportRemark = buildReportRemark(context, report);
        items.put("reportRemark", reportRemark);

        items.put("remark", getRemarkText(report));

        String ownerSignatureImage = "";
        if (!TextUtils.isEmpty(report.getSign_md5_list())) {
            ownerSignatureImage = "file://" + fileResourceService.getFilePathByMd5(report.getSign_md5_list());
        }
        String ownerSignatureDate = "";
        if (report.getSign_client_update_at() != null && report.getSign_client_update_at() > 0) {
            ownerSignatureDate = TimeUtils.formatDateTime(report.getSign_client_update_at());
        }
        String censorSignatureImage = "";
        if (!TextUtils.isEmpty(report.getAccompany_sign_md5_list())) {
            censorSignatureImage = "file://" + fileResourceService.getFilePathByMd5(report.getAccompany_sign_md5_list());
        }
        String censorSignatureDate = "";
        if (report.getAccompany_sign_client_update_at() != null && report.getAccompany_sign_client_update_at() > 0) {
            censorSignatureDate = TimeUtils.formatDateTime(report.getAccompany_sign_client_update_at());
        }

        String repairSignatureImage = "";
        if (!TextUtils.isEmpty(report.getRepair_sign_md5_list())) {
            repairSignatureImage = "file://" + fileResourceService.getFilePathByMd5(report.getRepair_sign_md5_list());
        }
        String repairSignatureDate = "";
        if (report.getRepair_client_update_at() != null && report.getRepair_client_update_at() > 0) {
            repairSignatureDate = TimeUtils.formatDateTime(report.getRepair_client_update_at());
        }

        items.put("ownerSignatureImage", ownerSignatureImage);
        items.put("ownerSignatureDate", ownerSignatureDate);
        items.put("censorSignatureImage", censorSignatureImage);
        items.put("censorSignatureDate", censorSignatureDate);

        // Only the repair signature gets a presence flag; the owner and censor signature fields
        // are put even when empty.
        items.put("hasRepairSignature", !TextUtils.isEmpty(repairSignatureImage));
        items.put("repairSignatureImage", repairSignatureImage);
        items.put("repairSignatureDate", repairSignatureDate);

        List stars = new ArrayList();
        for (HouseSatisfactionRating rating : param.getRatingList()) {
            // Ratings with a score of 0 or below are left out. A score of 3 gives "★★★☆☆". For a
            // score above 5 the second loop runs zero times, so the string holds only filled
            // stars.
            if (rating.getScore() > 0) {
                StringBuilder starsValue = new StringBuilder();
                for (int i = 0; i < rating.getScore(); i++) {
                    starsValue.append("★");
                }
                for (int i = 0; i < 5 - rating.getScore(); i++) {
                    starsValue.append("☆");
                }
                stars.add(new RatingItem(rating.getDimension(), starsValue.toString()));
            }
        }
        items.put("rating", stars);
        items.put("hasRatingDesc", !TextUtils.isEmpty(param.getRatingDesc()));
        items.put("ratingDesc", param.getRatingDesc());
        return items;
    }

    /**
     * Joins up to three parts in a fixed order. First comes the expected date, with its label and
     * a full-width semicolon, when the date is non-null and non-zero. Next, only when has_take_key
     * is true, comes the entrust text with the count for a positive count, otherwise the
     * building_report_remark_never_entrust_key text. Last comes the raw remark if it is non-empty.
     * When none is set, the result is an empty string.
     */
    private static String buildReportRemark(Context context, HouseReport report) {
        StringBuilder result = new StringBuilder();
        if (report.getExpect_date() != null && !ObjectUtil.isEqual(0L, report.getExpect_date())) {
            result.append(context.getString(R.string.building_hope_receive_house_time));
            result.append(":");
            result.append(TimeUtils.formatDate(report.getExpect_date()));
            result.append("；");
        }
        if (ObjectUtil.isEqual(true, report.getHas_take_key())) {
            Integer keyCount = report.getTrust_key_count();
            if (keyCount != null && keyCount > 0) {
                result.append(context.getString(R.string.building_report_remark_entrust_key_count, keyCount.toString()));
            } else {
                result.append(context.getString(R.string.building_report_remark_never_entrust_key));
            }
        }
        if (!TextUtils.isEmpty(report.getRemark())) {
            result.append(report.getRemark());
        }
        return result.toString();
    }

    /**
     * Builds the map first, then uses the project template if loadReportTemplate finds one,
     * otherwise the asset. Any exception while compiling or executing is printed and leaves the
     * result null, so callers must handle a null return.
     */
    public static String renderReport(Context context, ReportPreviewParam param) {
        HashMap items = buildReportParams(context, param);
        String reportTemplate = loadReportTemplate(param.getProject().getId());
        if (reportTemplate == null) {
            reportTemplate = FileUtil.readAssetText(context, "report/house_report_template.mustache");
        }
        String renderedHtml = null;
        try {
            Template template = Mustache.compiler().compile(reportTemplate);
            renderedHtml = template.execute(items);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return renderedHtml;
    }

    /**
     * Reads the REPORT_TEMPLATE setting for the project, with null as the third argument, and
     * parses its JSON value into HouseReportTemplate. The android file md5 field then selects a
     * file resource, whose text is returned. Returns null when the setting or the file resource is
     * missing, which makes renderReport use the asset.
     */
    private static String loadReportTemplate(Long projID) {
        ProjectSettingService service = ARouter.getInstance().navigation(ProjectSettingService.class);
        ProjectSettingV2 projectSetting = service.findProjectSetting("REPORT_TEMPLATE", projID, null);
        if (projectSetting != null) {
            Gson gson = new Gson();
            HouseReportTemplate template = gson.fromJson(projectSetting.getValue(), HouseReportTemplate.class);
            String templateFileMd5 = template.getAndroid_file_md5();
            FileResourceService fileResourceService = ARouter.getInstance().navigation(FileResourceService.class);
            FileResource fileResource = fileResourceService.getFileResourceByPath(templateFileMd5);
            if (fileResource != null) {
                String readText = FileUtil.readTextFile(fileResource.getPath());
                return readText;
            }
        }
        return null;
    }
}
