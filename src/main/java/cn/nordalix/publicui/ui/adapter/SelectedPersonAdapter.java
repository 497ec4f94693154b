/*
 * Lists the real names of selected users, one row each, and lets callers remove a user by
 * equality.
 */
package cn.nordalix.publicui.ui.adapter;

import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.publicui.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class SelectedPersonAdapter extends BaseQuickAdapter<User, BaseViewHolder> {

    public SelectedPersonAdapter(List<User> userList) {
        super(R.layout.item_selected_person_list, userList);
    }

    @Override
    protected void convert(BaseViewHolder helper, User item) {
        convertUser(helper, item);
    }

    protected void convertUser(BaseViewHolder helper, User item) {
        helper.setText(R.id.tv_person_name, item.getReal_name());
    }

    /**
     * Removes every row whose user equals the argument, stepping i back after each removeAt so the
     * shifted next item is not skipped. Returns true if at least one row was removed.
     */
    public boolean removeUser(User user) {
        User temp = null;
        for (int i = 0; i < getData().size(); i++) {
            User tempUser = getData().get(i);
            if (tempUser.equals(user)) {
                removeAt(i);
                i--;
                temp = tempUser;
            }
        }
        return temp != null;
    }

}
