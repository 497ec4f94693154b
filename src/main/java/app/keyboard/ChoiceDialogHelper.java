/*
 * Shows the given strings as items of an action sheet with a cancel entry, and reports the tapped
 * string to the listener.
 */
package app.keyboard;

import android.content.Context;
import android.view.View;

import cn.nordalix.measure.R;

import dialog.ActionSheetDialog;
import actionsheet.ActionSheet;

import java.util.List;

public class ChoiceDialogHelper {
    public static void showChoiceDialog(Context context, View anchorView, final List<String> choices, final OnChoiceSelectedListener listener) {
        ActionSheet.ActionSheetBuilder builder = new ActionSheet.ActionSheetBuilder(context);
        for (String name : choices) {
            builder.addItem(name);
        }
        builder.setTextColor(R.color.base_text_black_2).setCancelText(R.string.cancel);
        builder.setOnItemClickListener(new ActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(ActionSheetDialog dialog, View view, int position) {
                // Items were added in list order, so the clicked position maps straight back into
                // choices; for example, position 1 of [A, B, C] yields B.
                listener.onChoiceSelected(choices.get(position));
            }
        });
        builder.build().show();
    }

    public interface OnChoiceSelectedListener {
        void onChoiceSelected(String choice);
    }
}
