/*
 * Shows a list of User rows in a RecyclerView on top of MultiChoiceAdapter, with one empty-data
 * row when the list is null or empty. The first row of each run of users whose spell starts with
 * the same character gets a letter header. Every selection change from the base adapter goes
 * through the listener installed in the constructor. With checkboxes shown, it reports checks and
 * unchecks to OnPersonSelectListener. Without them, it clears every other selection and reports a
 * single pick. The groupedUserIds map of group key to user ids is turned into group key to row
 * positions and passed to setFixedIds.
 */
package cn.nordalix.publicui.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.publicui.R;
import cn.nordalix.widget.adapter.MultiChoiceAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 人员多选 Adapter
 */
public class PersonSelectAdapter extends MultiChoiceAdapter {

    private Context context;
    private List<User> users;
    /**
     * Map from group key to the user ids in that group; buildGroupedPositions reads it against
     * users to build position lists.
     */
    private HashMap groupedUserIds;
    private OnPersonSelectListener listener;
    /**
     * Lowered while deselectAllExcept runs, so any selection callbacks fired by that clearing
     * return at once instead of reaching the listener.
     */
    private boolean clickEnabled = true;
    /**
     * True gives multi-select with visible checkboxes; false turns the list into click-to-pick
     * single selection.
     */
    private boolean showCheckbox;

    public PersonSelectAdapter(Context context, List<User> users, HashMap<Integer, ArrayList<Long>> groupedUserIds, boolean showCheckbox) {
        this.context = context;
        this.users = users;
        this.groupedUserIds = groupedUserIds;
        this.showCheckbox = showCheckbox;
        // Runs last because it reads users and groupedUserIds, which must already be assigned.
        setupListeners();
    }

    /**
     * Deselects every currently selected position except selectedPos; the comparison unboxes pos,
     * so it compares values, not references.
     */
    private void deselectAllExcept(int selectedPos) {
        List<Integer> selected = getSelectedPositions();
        for (Integer pos : selected) {
            if (selectedPos != pos) {
                deselectItem(pos);
            }
        }
    }

    @Override
    public void applyItemAppearance(View itemView, boolean selected) {
        AppCompatCheckBox checkBox = itemView.findViewById(R.id.cb_person_select);
        TextView nameView = itemView.findViewById(R.id.tv_person_name);
        if (selected) {
            checkBox.setChecked(true);
            nameView.setTextColor(context.getResources().getColor(R.color.theme_primary));
        } else {
            checkBox.setChecked(false);
            nameView.setTextColor(context.getResources().getColor(R.color.primary_text_color));
        }
    }

    @Override
    public int getItemCount() {
        // Reporting 1 for an empty list keeps a single row, so the empty-data layout can be shown.
        if (users == null || users.isEmpty()) {
            return 1; //空显示页面
        } else {
            return users.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the empty-data row and matches the viewType checked in onCreateViewHolder
        // and bindPersonViewHolder.
        if (users == null || users.isEmpty()) {
            return 1;  //空显示页面
        }
        return super.getItemViewType(position);
    }

    /**
     * 查找和letter相同字母开头的人员第一个位置
     */
    private int findPositionByLetter(int letter) {
        // Linear scan from the top, so the first matching row wins; rows with an empty spell are
        // skipped, and -1 means no match. For spells "li", "Lu", "wang" and letter 'L', it returns
        // 0 because "li" upper-cased starts with 'L'.
        for (int i = 0; i < getItemCount(); i++) {
            User user = (User) users.get(i);
            if (TextUtils.isEmpty(user.getSpell())) {
                continue;
            }
            int letterCur = user.getSpell().toUpperCase().charAt(0);
            if (letterCur == letter) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first character of the user's spell as an int, or 0 when spell is empty.
     */
    private int getLetterAt(int position) {
        String spell = ((User) users.get(position)).getSpell();
        if (TextUtils.isEmpty(spell)) {
            return 0;
        }
        return spell.charAt(0);
    }

    public List<User> getUserList() {
        return users;
    }

    private void setupListeners() {
        buildGroupedPositions();
        setForceSelectMode(true);
        setSelectionListener(new OnSelectionChangeListener() {
            @Override
            public void onItemSelected(int position, boolean select) {
                // Ignores events when no listener is set or while clickEnabled is false.
                if (listener == null || !clickEnabled) {
                    return;
                }
                User person = (User) users.get(position);
                if (showCheckbox) {
                    // The first argument, true, marks a check; select is passed through from the
                    // base adapter.
                    listener.onPersonChecked(true, person, select);
                } else {
                    // 假单选，只处理点击
                    clickEnabled = false;
                    // Clears other rows with clickEnabled down, so their deselection callbacks
                    // stay silent, then reports only the picked person.
                    deselectAllExcept(position);
                    clickEnabled = true;
                    listener.onPersonSelected(person);
                }
            }

            @Override
            public void onAllSelected(int selectedCount, int itemCount) {

            }

            @Override
            public void onItemDeselected(int position, boolean select) {
                if (listener == null || !clickEnabled) {
                    return;
                }
                User person = (User) users.get(position);
                if (showCheckbox) {
                    // Unchecks are reported only in checkbox mode; in single-pick mode deselection
                    // is silent.
                    listener.onPersonChecked(false, person, select);
                }
            }

            @Override
            public void onAllDeselected(int selectedCount, int itemCount) {

            }
        });
    }

    /**
     * For each group key, collects the row indices whose user id is in that group's id list. For
     * example, ids [7, 9] with users of ids 9, 3, 7 give positions [0, 2]. The whole map is
     * rebuilt from scratch on each call.
     */
    public void buildGroupedPositions() {
        HashMap<Integer, ArrayList<Integer>> gPos = new HashMap<>();
        Iterator it = groupedUserIds.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            List<Long> ids = (List<Long>) entry.getValue();
            Integer group = (Integer) entry.getKey();
            ArrayList<Integer> pos = new ArrayList<>();

            for (int i = 0; i < users.size(); i++) {
                if (ids.contains(((User) (users.get(i))).getId())) {
                    pos.add(i);
                }
            }
            gPos.put(group, pos);
        }
        setFixedIds(gPos);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder coming from onCreateViewHolder below.
        bindPersonViewHolder((PersonViewHolder) holder, position);
    }

    public void bindPersonViewHolder(PersonViewHolder holder, int position) {
        if (holder.getItemViewType() == 1) { // 空数据页面
            return;
        }
        // Lets the base multi-choice adapter bind selection state first; the empty row never gets
        // here because it holds no User.
        super.onBindViewHolder(holder, position);
        User user = (User) users.get(position);

        // show position letter or not
        int pos = findPositionByLetter(getLetterAt(position));
        // The header shows only on the first row of its letter run. If rows 3 and 4 both start
        // with 'M', the lookup returns 3, so row 3 shows "M" and row 4 hides it. An empty spell
        // gives letter 0, which never matches, so that row gets no header.
        if (position == pos) {
            holder.letterView.setVisibility(View.VISIBLE);
            holder.letterView.setText(user.getSpell().substring(0, 1));
        } else {
            holder.letterView.setVisibility(View.GONE);
        }

        holder.nameView.setText(user.getReal_name());
        if (showCheckbox) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The empty-data layout gets the same holder type; bindPersonViewHolder returns before
        // touching its view fields.
        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.base_layout_empty_data, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_person, parent, false);
        }
        return new PersonViewHolder(view);
    }

    public void setListener(OnPersonSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the letter header, name and checkbox, looked up once for each inflated row.
     */
    static class PersonViewHolder extends RecyclerView.ViewHolder {

        final TextView letterView;
        final TextView nameView;
        final AppCompatCheckBox checkBox;

        PersonViewHolder(View itemView) {
            super(itemView);
            letterView = itemView.findViewById(R.id.tv_letter);
            nameView = itemView.findViewById(R.id.tv_person_name);
            checkBox = itemView.findViewById(R.id.cb_person_select);
        }
    }

    /**
     * onPersonSelected is used in single-pick mode; onPersonChecked is used in checkbox mode, with
     * isChecked true for a check and false for an uncheck.
     */
    public interface OnPersonSelectListener {
        void onPersonSelected(User person);

        void onPersonChecked(boolean isChecked, User person, boolean selected);
    }
}
