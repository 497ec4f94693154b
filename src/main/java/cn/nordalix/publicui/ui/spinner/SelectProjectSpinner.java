/*
 * Custom view that shows the chosen project's name with an arrow and opens a popup hosting a
 * project-picking fragment. Tapping the view closes an open popup or asks the listener to open it;
 * the host then calls showDropdown, which wires up the activity's fragment, sizes the popup and
 * turns the arrow up. Picking a project reports its id, shows its name and dismisses the popup,
 * and each dismissal turns the arrow back down and notifies the listener.
 */
package cn.nordalix.publicui.ui.spinner;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.nordalix.brirevio.db.dataobject.common.Project;
import cn.nordalix.publicui.R;
import cn.nordalix.publicui.ui.fragment.SelectProjectFragment;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import util.DensityUtils;

public class SelectProjectSpinner extends FrameLayout {
    private TextView selectedText;
    private Drawable arrowDownDrawable;
    private Drawable arrowUpDrawable;
    private PopupWindow dropdownPopup;
    private View rootView;
    private Context context;

    public SelectProjectSpinner(Context context) {
        this(context, null);
    }

    public SelectProjectSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        arrowDownDrawable = getResources().getDrawable(R.drawable.ic_white_expand_down);
        arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getMinimumWidth(), arrowDownDrawable.getMinimumHeight());
        arrowUpDrawable = getResources().getDrawable(R.drawable.ic_white_expand_up);
        arrowUpDrawable.setBounds(0, 0, arrowUpDrawable.getMinimumWidth(), arrowUpDrawable.getMinimumHeight());

        rootView = LayoutInflater.from(context).inflate(R.layout.spinner_select_project, this);
        selectedText = (TextView) rootView.findViewById(R.id.tv_selected_project);
        selectedText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDownDrawable, null);

        // Inflated with no parent and not attached, because the PopupWindow, not this view, holds
        // the dropdown content.
        View dropdownView = LayoutInflater.from(context).inflate(R.layout.spinner_dropview_select_project, null, false);
        dropdownPopup = new PopupWindow(dropdownView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dropdownPopup.setOutsideTouchable(true);
        dropdownPopup.setFocusable(true);
        dropdownPopup.setBackgroundDrawable(new BitmapDrawable());
        dropdownPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether from an outside touch, a second tap or a
                // project pick, so the arrow always returns to pointing down.
                selectedText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDownDrawable, null);
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                if (dropdownPopup.isShowing()) {
                    dropdownPopup.dismiss();
                    return;
                }
                // Opening is left to the listener, since showDropdown needs an AppCompatActivity
                // that this view does not hold.
                if (listener != null) {
                    listener.onShowRequested();
                }
            }
        });
    }

    public void showDropdown(AppCompatActivity activity) {
        // While the popup is open, a repeat call is ignored, so the fragment is not wired a second
        // time.
        if (dropdownPopup.isShowing()) {
            return;
        }
        attachProjectFragment(activity);
        dropdownPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is two thirds of the screen height using integer math; a 1920 px screen gives
        // 1280.
        dropdownPopup.setHeight(DensityUtils.getScreenHeight(activity) * 2 / 3);

        dropdownPopup.showAsDropDown(selectedText, 0, 0);
        selectedText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUpDrawable, null);
    }

    private void attachProjectFragment(AppCompatActivity activity) {
        SelectProjectFragment projectFragment = (SelectProjectFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frag_select_project);
        // If the activity has no fragment with this id, nothing is wired and the popup still
        // opens.
        if (projectFragment != null) {
            projectFragment.setSingleSelect(true);
            projectFragment.setProjectListener(new SelectProjectFragment.ProjectSelectListener() {
                @Override
                public void onProjectSelected(Project project) {
                    if (listener != null) {
                        // The listener is told first and the popup dismissed last, so the
                        // listener's onDismiss always follows onProjectSelected.
                        listener.onProjectSelected(project.getId());
                    }
                    setSpinnerText(project.getName());
                    dropdownPopup.dismiss();
                }
            });
            // Projects are requested each time the popup opens, after the selection listener is in
            // place.
            projectFragment.requestProjects();
        }
    }


    /**
     * Read by the callbacks set up in initView; while it is null, those events are dropped.
     */
    private SelectProjectListener listener;

    public void setListener(SelectProjectListener listener) {
        this.listener = listener;
    }

    public interface SelectProjectListener {
        void onProjectSelected(long projectID);

        void onShowRequested();

        void onDismiss();
    }

    public void setSpinnerText(String text) {
        selectedText.setText(text);
    }
}
