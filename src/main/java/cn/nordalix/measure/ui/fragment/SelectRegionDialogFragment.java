/*
 * Shows a modal list of measurement regions, one row per region labelled with the display name
 * that RegionManager builds, and passes the tapped region to an optional listener. The caller
 * gives the regions to the constructor and may call setListener at any point before a tap, because
 * the click handler reads the listener field only when a row is tapped.
 */
package cn.nordalix.measure.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cn.nordalix.brirevio.db.dataobject.measure.MeasureRegion;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.RegionManager;

import com.growingio.android.sdk.autotrack.inject.DialogInjector;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SelectRegionDialogFragment extends DialogFragment {

    private AlertDialog dialog;
    /**
     * The order of this list is the order of the rows, so the tapped row index maps straight back
     * to its region.
     */
    private List regions;
    private RegionSelectListener listener;

    public SelectRegionDialogFragment(List<MeasureRegion> regions) {
        this.regions = regions;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List items = new ArrayList();
        for (MeasureRegion region : (List<MeasureRegion>) this.regions) {
            // Labels are built once, when the dialog is created, so later changes to a region do
            // not relabel a dialog that is already open.
            items.add(RegionManager.getInstance().getRegionDisplayName(this.requireContext(), region));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(null);

        // A row tap also closes the dialog through the list behaviour of AlertDialog, so no
        // explicit dismiss is needed here.
        builder.setItems((CharSequence[]) items.toArray(new String[this.regions.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogInjector.dialogOnClick(this, dialog, which);
                // With no listener set, a tap only closes the dialog and reports nothing.
                if (listener != null) {
                    listener.onRegionSelected((MeasureRegion) regions.get(which));
                }
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogInjector.dialogOnClick(this, dialog, which);
                dialog.dismiss();
            }
        });

        dialog = builder.create();
        return dialog;
    }

    public void setListener(RegionSelectListener listener) {
        this.listener = listener;
    }

    public interface RegionSelectListener {
        void onRegionSelected(MeasureRegion region);
    }
}
