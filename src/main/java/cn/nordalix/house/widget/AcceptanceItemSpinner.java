/*
 * A tappable name field that offers a list of string choices in a dialog. Tapping the inflated
 * layout opens an AlertDialog whose labels come from the items list; picking one writes that label
 * into the name text and reports it, with its index, to the registered listener. The builder is
 * cached between opens, and setItems drops it so the next open rebuilds the labels.
 */
package cn.nordalix.house.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.nordalix.house.R;

import com.growingio.android.sdk.autotrack.inject.DialogInjector;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;
import java.util.List;

public class AcceptanceItemSpinner extends FrameLayout {
    private View rootView;
    private TextView nameText;
    private ImageView indicator;

    private Context context;
    /**
     * Raw list whose entries are cast to String both when the dialog is built and when a choice is
     * made, so it must hold only strings.
     */
    private List items;
    private AlertDialog.Builder dialogBuilder;
    private OnOperationSpinnerListener listener;

    /**
     * Copies the given entries into the existing list instead of keeping the caller's list;
     * nulling the builder makes the next showDialog rebuild the labels from the new entries.
     */
    public void setItems(List items) {

        this.items.clear();
        this.items.addAll(items);
        dialogBuilder = null;

    }

    public AcceptanceItemSpinner(Context context) {
        this(context, null);
    }

    public AcceptanceItemSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        items = new ArrayList();
        rootView =LayoutInflater.from(context).inflate(R.layout.layout_common_spinner_name, this);
        indicator = rootView.findViewById(R.id.iv_indicator);
        indicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_black_expand_down));
        nameText = rootView.findViewById(R.id.tv_name);
        // The whole inflated layout is the tap target, and setSelectable toggles its clickability.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                showDialog();
            }
        });
    }

    public void showText(String value) {
        int position = items.indexOf(value);
        nameText.setText(value);
    }

    /**
     * The builder and its labels are made on the first call after setItems; later calls reuse
     * them until setItems is called again.
     */
    public void showDialog() {
        if (dialogBuilder == null) {
            dialogBuilder = new AlertDialog.Builder(context);
            String[] itemsArr = new String[items.size()];
            // Labels keep list order, so the dialog's which index is also the items index: with A,
            // B, C, tapping B gives which 1, shows B and calls onItemSelected("B", 1).
            for (int i = 0; i < items.size(); i++) {
                itemsArr[i] = (String) items.get(i);
            }
            dialogBuilder.setItems(itemsArr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DialogInjector.dialogOnClick(this, dialog, which);
                    nameText.setText((CharSequence) items.get(which));
                    if (listener != null) {
                        listener.onItemSelected((String) items.get(which), which);
                    }
                }
            });
            AlertDialog dialog = dialogBuilder.create();
            dialog.setCanceledOnTouchOutside(true);
        }
        dialogBuilder.show();
    }

    public void setIndicator(boolean show) {
        if (show) {
            indicator.setVisibility(VISIBLE);
        } else {
            indicator.setVisibility(GONE);
        }
    }

    public void setSpinnerText(String text) {
        nameText.setText(text);
    }
    public void setNameTextColor(int color){
        nameText.setTextColor(color);
    }

    public void setOnOperationSpinnerListener(OnOperationSpinnerListener listener) {
        this.listener = listener;
    }

    /**
     * Turning off clickability on the root stops taps from opening the dialog; a direct showDialog
     * call still opens it.
     */
    public void setSelectable(boolean check) {
        if (check) {
            rootView.setClickable(true);
        } else {
            rootView.setClickable(false);
        }
    }

    /**
     * 监听接口
     */
    public interface OnOperationSpinnerListener {
        /**
         * Called after the chosen label has already been written into the name text.
         */
        void onItemSelected(String text, int position);
    }
}
