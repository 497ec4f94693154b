/*
 * Shows a tappable label with an expand arrow that opens a single-choice list dialog of strings;
 * picking an entry puts its text in the label and reports the text and index to the registered
 * listener. The layout is inflated with this view as root, so the container that receives the
 * click listener is the whole widget. setItems copies the strings and drops the cached dialog
 * builder, and showDialog rebuilds the builder lazily. The dialog therefore always lists the
 * strings from the latest setItems call.
 */
package cn.nordalix.building.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.nordalix.building.R;

import java.util.ArrayList;
import java.util.List;

public class AcceptanceItemSpinner extends FrameLayout {

    private Context context;
    private ImageView indicatorView;
    private TextView nameText;
    private View container;

    /**
     * Null means the dialog must be rebuilt from items on the next showDialog; setItems sets it
     * back to null.
     */
    private AlertDialog.Builder dialogBuilder;
    /**
     * Owned copy of the caller's strings; each index here is the same as the dialog row index.
     */
    private List<String> items;

    private OnOperationSpinnerListener listener;

    public AcceptanceItemSpinner(@NonNull Context context) {
        this(context, null);
    }

    public AcceptanceItemSpinner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        items = new ArrayList<>();

        container = LayoutInflater.from(context).inflate(R.layout.layout_common_spinner_name, this);
        indicatorView = (ImageView) container.findViewById(R.id.iv_indicator);
        indicatorView.setImageDrawable(getResources().getDrawable(R.drawable.ic_black_expand_down));
        nameText = (TextView) container.findViewById(R.id.tv_name);
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    /**
     * The builder and its label array are built on the first call after the items are set. Later
     * calls reuse them until setItems is called again.
     */
    public void showDialog() {
        if (dialogBuilder == null) {
            dialogBuilder = new AlertDialog.Builder(context);

            String[] itemArray = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                itemArray[i] = items.get(i);
            }
            dialogBuilder.setItems(itemArray, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the tapped row; it matches a position in items because the label
                    // array was copied from items in the same order.
                    nameText.setText(items.get(which));
                    if (listener != null) {
                        listener.onItemSelected(items.get(which), which);
                    }
                }
            });
            AlertDialog dialog = dialogBuilder.create();
            dialog.setCanceledOnTouchOutside(true);
        }
        dialogBuilder.show();
    }

    public void setNameTextColor(int color) {
        this.nameText.setTextColor(color);
    }

    /**
     * Copies the strings instead of keeping the caller's list, so later changes by the caller do
     * not reach the dialog; a null list throws at addAll.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        dialogBuilder = null;
    }

    /**
     * Changes only the label: the listener is not called, and the item does not have to be in the
     * list.
     */
    public void selectItem(String item) {
        items.indexOf(item);
        nameText.setText(item);
    }

    public void setSelectable(boolean selectable) {
        container.setClickable(selectable);
    }

    public void setSpinnerText(String text) {
        nameText.setText(text);
    }

    /**
     * GONE, unlike INVISIBLE, also frees the space the arrow took in the layout.
     */
    public void setIndicator(boolean hasIndicate) {
        if (hasIndicate) {
            indicatorView.setVisibility(VISIBLE);
        } else {
            indicatorView.setVisibility(GONE);
        }
    }

    public void setOnOperationSpinnerListener(OnOperationSpinnerListener listener) {
        this.listener = listener;
    }

    public interface OnOperationSpinnerListener  {
        void onItemSelected(String name, int position);
    }
}
