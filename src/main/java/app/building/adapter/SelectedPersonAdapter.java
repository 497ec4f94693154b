/*
 * Lists selected users by their real name in a quick adapter. removeUser drops every entry equal
 * to the given user through the base adapter's removeAt.
 */
package app.building.adapter;

import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.building.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SelectedPersonAdapter extends com.chad.library.adapter.base.BaseQuickAdapter {
    public SelectedPersonAdapter(List<User> personList) {
        super(R.layout.building_item_selected_person_list, personList);
    }

    // Called by the base adapter to bind each item.
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        User user = (User) item;
        bindPerson(helper, user);
    }

    protected void bindPerson(BaseViewHolder helper, User user) {
        helper.setText(R.id.tv_person_name, user.getReal_name());
    }

    /**
     * Scans the whole list rather than stopping at the first match, so duplicates are removed too;
     * it returns true when at least one entry was removed.
     */
    public boolean removeUser(User user) {
        User removeUser = null;
        for (int i = 0; i < getData().size(); i++) {
            User p = (User) getData().get(i);
            if (p.equals(user)) {
                removeAt(i);
                // After removeAt the next element moves into index i, so stepping back keeps it
                // from being skipped.
                i--;
                removeUser = p;
            }
        }
        return (removeUser != null);
    }
}
