/*
 * Builds an action sheet in code as a grey vertical strip of white text rows, at the bottom of a
 * full-width window. Each choice row dismisses the dialog and then reports its index. The cancel
 * row only dismisses. The 1px bottom margin of each row lets the grey background show as divider
 * lines.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import actionsheet.ActionSheet;

import java.util.List;

/**
 * The dialog of an ActionSheet: an optional title, one row per choice and a cancel row, at the
 * bottom of the screen and as wide as it. The cancel row closes the dialog.
 */
public class ActionSheetDialog extends Dialog {

    private final TextView cancelView;

    public ActionSheetDialog(Context context, CharSequence title, List<CharSequence> items, List<Integer> colorRes,
                             CharSequence cancelText, final ActionSheet.OnItemClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));

        if (!TextUtils.isEmpty(title)) {
            TextView titleView = row(context, title);
            titleView.setTextColor(Color.GRAY);
            root.addView(titleView);
        }
        for (int i = 0; i < items.size(); i++) {
            final int which = i;
            TextView itemView = row(context, items.get(i));
            // 0 keeps the default black text; any other value is read as a color resource id.
            if (colorRes.get(i) != 0) {
                itemView.setTextColor(context.getResources().getColor(colorRes.get(i)));
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before reporting. which counts only choice rows, so the title does
                    // not shift it.
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(ActionSheetDialog.this, v, which);
                    }
                }
            });
            root.addView(itemView);
        }
        // With an empty or null cancelText the platform's cancel string is shown.
        cancelView = row(context, TextUtils.isEmpty(cancelText) ? context.getString(android.R.string.cancel) : cancelText);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = dp(context, 8);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // These params replace the ones row() set, so the cancel row gets an 8dp gap above it and
        // no 1px divider below.
        root.addView(cancelView, cancelParams);
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            // A transparent window background removes the default dialog frame, so only the rows
            // show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Lets callers restyle or re-handle the cancel row after construction.
     */
    public TextView getCancelView() {
        return cancelView;
    }

    private static TextView row(Context context, CharSequence text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.WHITE);
        int padding = dp(context, 14);
        view.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 1px gap shows the grey root behind the white rows as a divider line.
        params.bottomMargin = 1;
        view.setLayoutParams(params);
        return view;
    }

    private static int dp(Context context, int value) {
        // The pixel size is truncated, e.g. 14dp at density 2.75 gives 38.5 and so 38.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
