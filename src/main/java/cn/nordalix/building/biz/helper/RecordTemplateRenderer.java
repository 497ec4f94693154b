/*
 * Renders a list of field entries into HTML by filling a Mustache template read from the app
 * assets, with the list under the "fieldData" key.
 */
package cn.nordalix.building.biz.helper;

import android.content.Context;

import cn.nordalix.util.common.FileUtil;

import com.samskivert.mustache.Mustache;

import java.util.HashMap;
import java.util.List;

public class RecordTemplateRenderer {

    private static HashMap buildTemplateData(List list) {
        HashMap data = new HashMap();
        data.put("fieldData", list);
        // The title is set to an empty string so that the template's title placeholder renders as
        // blank.
        data.put("title", "");
        return data;
    }

    public static String renderObjectDetail(Context context, List list) {
        HashMap data = buildTemplateData(list);
        String tpl = FileUtil.readAssetText(context, "record/safety_inspection_object_detail.mustache");
        String html = null;
        // If compiling or executing the template throws, the stack trace is printed and null is
        // returned, so callers must handle a null result.
        try {
            html = Mustache.compiler().compile(tpl).execute(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return html;
    }
}
