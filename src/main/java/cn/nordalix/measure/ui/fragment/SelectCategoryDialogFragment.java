/*
 * Shows a dialog with a category tree limited to the categories related to a root category in the
 * current project. Picking a node reports that category to the listener and closes the dialog, and
 * the Cancel button reports onCancel. The listener is set separately and may be null, in which
 * case both events are dropped.
 */
package cn.nordalix.measure.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.CategoryManager;
import cn.nordalix.measure.biz.manager.LorbeRoState;
import cn.nordalix.measure.widget.treeview.TaskCategoryTreeView;
import cn.nordalix.widget.tree.BaseLevelTreeView;

import java.util.List;

/**
 * The lint check for fragment constructors is suppressed because the root category id arrives
 * through the constructor and is kept only in a field.
 */
@SuppressLint("ValidFragment")
public class SelectCategoryDialogFragment extends DialogFragment {

    private TaskCategoryTreeView categoryTreeView;
    private AlertDialog dialog;
    private long rootCategoryId;
    private CategorySelectListener categoryListener;

    public SelectCategoryDialogFragment(long rootCategoryId) {
        this.rootCategoryId = rootCategoryId;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getActivity())
                                         .inflate(R.layout.measure_fragment_dialog_select_category, null);

        categoryTreeView = contentView.findViewById(R.id.task_category_tree_view);

        // The project id comes from shared state, so the list shown depends on the project current
        // when the dialog is built.
        Long projectId = LorbeRoState.getInstance().getProjectId();
        List<Category> categoryList = CategoryManager.getInstance()
                                                     .findRelatedCategories(rootCategoryId, projectId);
        categoryTreeView.initSelection(categoryList, new BaseLevelTreeView.NodeSelectListener() {
            @Override
            public void onNodeSelected(Object object) {
                // Tree nodes are cast to Category, as initSelection was given a Category list.
                Category category = (Category) object;
                selectCategory(category);
                // Selection closes the dialog after reporting and does not call onCancel.
                dismiss();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(null);
        builder.setView(contentView);
        // Only this button reports onCancel; other ways of closing the dialog do not call the
        // listener.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (categoryListener != null) {
                    categoryListener.onCancel();
                }
                dialog.dismiss();
            }
        });
        dialog = builder.create();

        return dialog;
    }

    public void setCategoryListener(CategorySelectListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    private void selectCategory(Category category) {
        if (categoryListener != null) {
            categoryListener.onCategorySelected(category);
        }
    }

    /**
     * Exactly one of the two methods is called per button or node pick, never both.
     */
    public interface CategorySelectListener {

        void onCategorySelected(Category category);

        void onCancel();
    }
}
