/*
 * Shows a tooltip below a given view telling the user that audio-to-text is available, through a
 * single shared instance.
 */
package cn.nordalix.publicui.util;

import android.view.View;

import cn.nordalix.publicui.R;

import it.sephiroth.android.library.tooltip.Tooltip;

import tooltip.TooltipHelper;

public final class AudioToTextTooltip {

    public static final AudioToTextTooltip INSTANCE = new AudioToTextTooltip();

    public final void showAudioToTextTip(View anchorView) {
        // A null anchor shows nothing, since the tooltip needs a view to position against.
        if (anchorView == null) return;
        // The trailing arguments are the defaults: shown once, default style
        TooltipHelper.INSTANCE.showTooltip(1015, anchorView, R.string.audio_to_text_is_available_now, Tooltip.Gravity.BOTTOM, true, false, null, R.style.ToolTipLayoutCustomStyle, null);
    }

    private AudioToTextTooltip() {
    }
}
