/*
 * Reads and writes the user boolean is_share_doc_enable through PreferenceStore; the read passes
 * false as the fallback, so an unset flag reports disabled.
 */
package cn.nordalix.document.biz.helper;

import cn.nordalix.bizbase.util.PreferenceStore;

public final class ShareDocSetting {

    public static final ShareDocSetting instance = new ShareDocSetting();

    private ShareDocSetting() {
    }

    public final boolean isShareDocEnabled() {
        return PreferenceStore.getInstance().getUserBoolean("is_share_doc_enable", false);
    }

    public final void setShareDocEnabled(boolean enabled) {
        PreferenceStore.getInstance().putUserBoolean("is_share_doc_enable", enabled);
    }
}
