/*
 * Shows users in a selectable list with a letter header before the first user of each spelling
 * initial, and reports picks to a UserSelectListener. Selection state and its callbacks come from
 * MultiChoiceAdapter in forced select mode. In multi-choice mode every select or deselect is
 * forwarded with its state, while in single-choice mode a selection first clears the other
 * selected rows and only then reports the chosen user. The enabled flag keeps callbacks raised
 * during that clearing from reaching the listener.
 */
package app.building.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.building.R;
import cn.nordalix.widget.adapter.MultiChoiceAdapter;

import java.util.List;

public class UserSelectAdapter extends MultiChoiceAdapter {

    private List<User> users;
    private UserSelectListener listener;
    private Context context;
    /**
     * Set to false only while deselectExcept runs, so the deselections it causes are not
     * forwarded.
     */
    private boolean enabled = true;

    private boolean multiChoice;

    public UserSelectAdapter(Context context, List<User> users, boolean multiChoice) {
        this.context = context;
        this.users = users;
        this.multiChoice = multiChoice;
        initListeners();
    }

    private void initListeners() {
        setForceSelectMode(true);
        setSelectionListener(new OnSelectionChangeListener() {
            @Override
            public void onItemSelected(int position, boolean isSelected) {
                if (listener != null && enabled) {
                    User user = users.get(position);
                    if (multiChoice) {
                        listener.onUserChecked(true, user);
                    } else {
                        enabled = false;
                        deselectExcept(position);
                        enabled = true;
                        listener.onUserSelected(user);
                    }
                }
            }

            // Bulk select and deselect changes are not forwarded to the listener.
            @Override
            public void onAllSelected(int start, int end) {
            }

            @Override
            public void onItemDeselected(int position, boolean isSelected) {
                if (listener != null && enabled) {
                    User user = users.get(position);
                    if (multiChoice) {
                        listener.onUserChecked(false, user);
                    }
                }
            }

            @Override
            public void onAllDeselected(int start, int end) {
            }
        });
    }

    // Deselect other items, except the one specified
    private void deselectExcept(int position) {
        List<Integer> selectedItems = getSelectedPositions();
        for (int index = 0; index < selectedItems.size(); index++) {
            int selected = selectedItems.get(index);
            if (position != selected) {
                deselectItem(selected);
            }
        }
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.building_item_person,
                parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindUserView((UserViewHolder) holder, position);
    }

    @Override
    public void applyItemAppearance(View itemView, boolean isSelected) {
        AppCompatCheckBox mCb = itemView.findViewById(R.id.cb_item);
        // The checkbox works as a checkmark: visible only on selected rows and gone on all others.
        if ( isSelected ) {
            mCb.setVisibility(View.VISIBLE);
        } else {
            mCb.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null user list shows as empty.
        return users == null ? 0 : users.size();
    }

    public List<User> getUserList() {
        return users;
    }

    public void bindUserView(final UserViewHolder holder, final int position) {
        // The base adapter's binding runs before the header and name are filled in.
        super.onBindViewHolder(holder, position);

        final User user = users.get(position);
        // A header shows only on the first row whose spelling starts with the same character.
        // Example: spellings an, ao, bo give header a at row 0 and header b at row 2; the list
        // must be sorted by spelling for each letter to get a single header.
        if (!TextUtils.isEmpty(user.getSpell()) && position == findLetterPosition(getLetterKey(position))) {
            holder.letterView.setVisibility(View.VISIBLE);
            holder.letterView.setText(user.getSpell().substring(0, 1));
        } else {
            holder.letterView.setVisibility(View.GONE);
        }
        holder.nameView.setText(user.getReal_name());
    }

    // Find position of letter in the list
    private int findLetterPosition(int letter) {
        // A linear scan runs on every bind and returns -1 when no row matches.
        for (int index = 0; index < getItemCount(); index++) {
            if (getLetterKey(index) == letter) {
                return index;
            }
        }
        return -1;
    }

    // Get letter key of the item
    private int getLetterKey(int position) {
        String spell = users.get(position).getSpell();
        if (!TextUtils.isEmpty(spell)) {
            // Returns the character code of the first letter, or 0 for an empty spelling; such
            // rows never show a header because bindUserView checks the spelling first.
            return spell.charAt(0);
        }
        return 0;
    }

    public void setListener(UserSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the header and name views once per created row.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        final TextView letterView;
        final TextView nameView;

        UserViewHolder(View view) {
            super(view);
            letterView = (TextView) view.findViewById(R.id.tv_letter);
            nameView = (TextView) view.findViewById(R.id.tv_person_name);
        }
    }

    /**
     * onUserSelected fires in single-choice mode, and onUserChecked fires with the new state in
     * multi-choice mode.
     */
    public interface UserSelectListener {
        void onUserSelected(User user);

        void onUserChecked(boolean isSelected, User user);
    }
}
