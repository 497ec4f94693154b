package actionsheet;

import android.content.Context;
import android.view.View;

import dialog.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices that slides up from the bottom of the screen, with a cancel button under
 * them. Built with ActionSheetBuilder; a tap on a choice closes the sheet and hands its index (in
 * addItem order) to the OnItemClickListener.
 */
public class ActionSheet {

    public interface OnItemClickListener {
        void onItemClick(ActionSheetDialog dialog, View view, int which);
    }

    public static class ActionSheetBuilder {
        private final Context context;
        private final List<CharSequence> items = new ArrayList<>();
        private final List<Integer> itemColors = new ArrayList<>();
        private CharSequence title;
        private int textColorRes;
        private CharSequence cancelText;
        private boolean cancelable = true;
        private OnItemClickListener listener;

        public ActionSheetBuilder(Context context) {
            this.context = context;
        }

        public ActionSheetBuilder addItem(CharSequence text) {
            items.add(text);
            itemColors.add(0);
            return this;
        }

        public ActionSheetBuilder addItem(int textRes) {
            return addItem(context.getString(textRes));
        }

        public ActionSheetBuilder setTitle(int titleRes) {
            title = context.getString(titleRes);
            return this;
        }

        /**
         * Color resource of the choices' text.
         */
        public ActionSheetBuilder setTextColor(int colorRes) {
            textColorRes = colorRes;
            return this;
        }

        /**
         * Color resource of one choice's text, by its index; it wins over setTextColor.
         */
        public ActionSheetBuilder setItemTextColor(int index, int colorRes) {
            itemColors.set(index, colorRes);
            return this;
        }

        public ActionSheetBuilder setCancelText(int textRes) {
            cancelText = context.getString(textRes);
            return this;
        }

        /**
         * False keeps the sheet open on back and on a tap outside it.
         */
        public ActionSheetBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ActionSheetBuilder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheetDialog build() {
            List<Integer> colors = new ArrayList<>();
            for (Integer color : itemColors) {
                colors.add(color != 0 ? color : textColorRes);
            }
            ActionSheetDialog dialog = new ActionSheetDialog(context, title, items, colors, cancelText, listener);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }
    }
}
