/*
 * Fills a check header by looking up the category, the areas and the user through their managers
 * and writing their names into the inflated status-item layout.
 */
package cn.nordalix.norvodor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import app.norvodor.binding.StatusItemBinding;
import app.norvodor.helper.InfoIconBinder;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.AreaManager;
import cn.nordalix.norvodor.biz.manager.CategoryManager;
import cn.nordalix.norvodor.biz.manager.TaskUserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Header of a check: the category (with its description icon), the areas and the user who asks
 * for the check.
 */
public class TaskInfoView extends LinearLayout {
    private StatusItemBinding binding;

    public TaskInfoView(Context context) {
        this(context, null);
    }

    public TaskInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated layout to this LinearLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.norvodor_view_task_info, this, true);
    }

    /**
     * Unknown areas are left out of the area names; an unknown category or user leaves its text
     * empty.
     */
    public void setTaskInfo(String categoryKey, List areaIds, Long userId) {
        Category category = CategoryManager.getInstance().getCategoryByKey(categoryKey);
        // On a repeated call, a category that is not found leaves the earlier text and icon in
        // place.
        if (category != null) {
            binding.categoryNameText.setText(category.getName());
            InfoIconBinder.bindCategoryInfoIcon(getContext(), binding.categoryDescriptionIcon, category);
        }
        List<String> areaNames = new ArrayList<>();
        if (areaIds != null) {
            for (Object areaId : areaIds) {
                // Each element is cast to Long, so a list holding any other type throws here.
                Area area = AreaManager.getInstance().getArea((Long) areaId);
                if (area != null) {
                    areaNames.add(area.getName());
                }
            }
        }
        // For example, areas named A and B give "A、B"; no known areas give empty text.
        binding.areaListNameText.setText(TextUtils.join("、", areaNames));
        // userId may be null, since CheckDetailFragment passes null when it has no tasks.
        User user = TaskUserManager.getInstance().getUserById(userId);
        if (user != null) {
            binding.requestCheckUserNameText.setText(user.getReal_name());
        }
    }
}
