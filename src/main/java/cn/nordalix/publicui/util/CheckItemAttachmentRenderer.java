/*
 * Renders a check item's attachment view by filling a fixed Mustache asset template with a title,
 * a main description and a list of attachment entries. It returns null if reading or rendering
 * fails.
 */
package cn.nordalix.publicui.util;

import android.content.Context;

import cn.nordalix.util.common.FileUtil;

import com.samskivert.mustache.Mustache;

import java.util.HashMap;
import java.util.List;

public class CheckItemAttachmentRenderer {
    private static HashMap buildParams(String title, String mainDesc, List attachmentTempList) {
        HashMap params = new HashMap();
        params.put("title", title);
        params.put("mainDesc", mainDesc);
        // The attachment list is stored under "data", so the template refers to that key when it
        // loops over the entries.
        params.put("data", attachmentTempList);
        return params;
    }

    public static String renderAttachment(Context context, String title, String mainDesc, List attachmentTempList) {
        HashMap params = CheckItemAttachmentRenderer.buildParams(title, mainDesc, attachmentTempList);
        try {
            // The asset name is fixed, so this template does not change with the locale.
            return Mustache.compiler().compile(FileUtil.readAssetText(context,"CheckItemAttachmentTemplate.mustache")).execute(params);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
