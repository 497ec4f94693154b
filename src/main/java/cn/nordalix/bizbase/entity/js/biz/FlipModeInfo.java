/*
 * Serializable holder of one mode string that starts out as empty text.
 */
package cn.nordalix.bizbase.entity.js.biz;

import java.io.Serializable;

public final class FlipModeInfo implements Serializable {
    private final String mode;

    public FlipModeInfo() {
        mode = "";
    }

    public final String getMode() {
        return this.mode;
    }
}
