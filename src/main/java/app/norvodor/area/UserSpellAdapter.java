/*
 * Lists users by real name, with a letter header above the first user of each initial taken from
 * the user's spell string. getView asks getLetterAt for the row's initial, uppercases it, and
 * calls getPositionForLetter to find the first row with that initial; only that row shows the
 * header. Both helpers read the user list given at construction.
 */
package app.norvodor.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.norvodor.R;
import cn.nordalix.util.common.StringUtils;

import java.util.List;

public class UserSpellAdapter extends ArrayAdapter {
    private Context context;
    private int layoutId;
    private List users;

    public UserSpellAdapter(Context context, int layoutId, List<User> users) {
        super(context, layoutId, users);
        this.context = context;
        this.layoutId = layoutId;
        this.users = users;
    }

    /**
     * Scans from the start, comparing the uppercased first char of each non-blank spell with
     * letter, so letter must be uppercase to match; returns -1 when none does. Example: spells
     * "bai", "Bo" and letter 'B' return 0.
     */
    public int getPositionForLetter(int letter) {
        for (int i = 0; i < getCount(); i++) {
            User user = (User) users.get(i);
            String spell = user.getSpell();
            if (StringUtils.isBlank(spell)) {
                continue;
            }
            spell = spell.toUpperCase();

            if (spell.charAt(0) == letter) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns the first char as stored, not uppercased; a blank spell gives 0.
     */
    public int getLetterAt(int position) {
        User user = (User) users.get(position);
        String spell = user.getSpell();
        if (!StringUtils.isBlank(spell)) {
            return spell.charAt(0);
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = null;
        User user = (User) users.get(position);

        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent; the ViewHolder is kept as the view's tag so a reused view
            // skips the lookups.
            view = LayoutInflater.from(context).inflate(layoutId, null);
            viewHolder.letterView = (TextView) view.findViewById(R.id.tv_letter);
            viewHolder.nameView = (TextView) view.findViewById(R.id.tv_person_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        int letter = Character.toUpperCase(getLetterAt(position));
        int letterPostion = getPositionForLetter(letter);
        // Each row rescans the list from the start. With spells "bai", "Bo", row 1 finds position
        // 0 and hides its header, while row 0 shows "b", the first char as stored.
        if (position == letterPostion) {
            viewHolder.letterView.setVisibility(View.VISIBLE);
            viewHolder.letterView.setText(user.getSpell().substring(0, 1));
        } else {
            viewHolder.letterView.setVisibility(View.GONE);
        }
        viewHolder.nameView.setText(user.getReal_name());

        return view;
    }

    class ViewHolder {
        TextView letterView;
        TextView nameView;
    }
}
