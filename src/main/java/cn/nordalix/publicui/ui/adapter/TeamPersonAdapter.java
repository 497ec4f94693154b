/*
 * Shows teams and their members as two row types, team headers (primary type) and members
 * (secondary type), each with a tri-state IndeterminateCheckBox. checkedStates maps a key, the
 * user id for a member or the team id for a header, to true, false or null for partial.
 * sectionByKey maps the same key to a section. Toggling a header goes through
 * applyCheckedToSection, which passes the team's differing members to applyCheckedForList;
 * toggling a member calls applyCheckedForList directly. That method writes the states, recomputes
 * the header of each team holding a changed user, refreshes the list and reports the changed
 * users. setSelectedUsers rebuilds all states from a list of user ids.
 */
package cn.nordalix.publicui.ui.adapter;

import android.view.View;
import android.widget.TextView;

import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.entity.biz.TeamPersonSection;
import cn.nordalix.publicui.R;
import cn.nordalix.util.common.ListUtil;

import com.buildware.widget.indeterm.IndeterminateCheckBox;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.tabs.ItemTypeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class TeamPersonAdapter extends ItemTypeAdapter<TeamPersonSection> {

    /**
     * Holds Boolean values: true is checked, false unchecked, and null partial or not yet set.
     * getCheckedStates hands out this same map object.
     */
    private final HashMap checkedStates = new HashMap();
    /**
     * Key to the last section written for it; entries are added but never removed here.
     */
    private final HashMap sectionByKey = new HashMap();
    private OnSelectionChangedListener selectionListener;
    /**
     * Controls only checkbox visibility; the state listeners are attached either way.
     */
    private boolean checkable = false;

    public TeamPersonAdapter(List<TeamPersonSection> data) {
        super(data);
    }

    public HashMap getCheckedStates() {
        return this.checkedStates;
    }

    /**
     * Returns null for a team header row, otherwise the row's user.
     */
    public User getUserAt(BaseQuickAdapter adapter, int position) {
        TeamPersonSection section = (TeamPersonSection) adapter.getItem(position);
        if (section.getItemType() == ItemTypeAdapter.Companion.getPrimaryType()) return null;
        return section.getUser();
    }

    public HashMap getSectionMap() {
        return this.sectionByKey;
    }

    /**
     * A user listed under two teams yields the same key in both, so both rows share one checked
     * state.
     */
    public Long getKey(TeamPersonSection section) {
        if (section.getUser() != null) {
            return section.getUser().getId();
        }
        return section.getTeamId();
    }

    public void setSelectedUsers(List uids) {
        // Resets existing keys to false rather than clearing the map. A member with no entry later
        // counts as neither checked nor unchecked, which would push its team header to partial.
        for (Iterator iterator = checkedStates.entrySet().iterator();
             iterator.hasNext();
                ) {
            Map.Entry entry = (Map.Entry) iterator.next();
            checkedStates.put(entry.getKey(), false);
        }
        // When ListUtil.isEmpty(uids) holds, only the reset and the refresh happen.
        if (!ListUtil.isEmpty(uids)) {
            ArrayList selectedData = new ArrayList();
            // Collects member rows whose user id is in uids; a user under several teams gives
            // several sections with one key, so sectionByKey keeps the last.
            for (int i = 0; i < getData().size(); i++) {
                TeamPersonSection section1 = (TeamPersonSection) getData().get(i);
                if (section1.getUser() != null && uids.contains(section1.getUser().getId())) {
                    selectedData.add(section1);
                }
            }
            TeamPersonSection section;
            for (Iterator iterator = selectedData.iterator();
                 iterator.hasNext();
                    ) {
                section = (TeamPersonSection) iterator.next();
                checkedStates.put(getKey(section), true);
                sectionByKey.put(getKey(section), section);
            }
            // Recomputes every header from its members: all true gives true, all false gives
            // false, and anything else, including a member with no entry, gives null. For example,
            // members true and false give null.
            for (int i = 0; i < getData().size(); i++) {
                TeamPersonSection item = (TeamPersonSection) getData().get(i);
                if (item.getUser() != null) {
                    continue;
                }
                boolean isCheckedAll = true;
                boolean isNotCheckedAll = true;
                long teamId = item.getTeamId();
                for (int j = 0; j < getData().size(); j++) {
                    TeamPersonSection item2 = (TeamPersonSection) getData().get(j);
                    if (item2.getTeamId() == teamId && item2.getUser() != null) {
                        if (!Boolean.TRUE.equals(checkedStates.get(getKey(item2)))) {
                            isCheckedAll = false;
                            if (!Boolean.FALSE.equals(checkedStates.get(getKey(item2)))) {
                                if (checkedStates.get(getKey(item2)) != null) {
                                    continue;
                                }
                                isNotCheckedAll = false;
                            }
                        } else {
                            isNotCheckedAll = false;
                        }
                    }
                }
                long key = getKey(item);
                if (isCheckedAll) {
                    checkedStates.put(key, true);
                } else if (isNotCheckedAll) {
                    checkedStates.put(key, false);
                } else {
                    checkedStates.put(key, null);
                }
            }
        }
        // Refreshes at once, unlike the posted refresh in applyCheckedForList.
        notifyDataSetChanged();
    }

    /**
     * For each section whose stored state differs from state, writes the state and records the
     * section. For a member, it also adds the user to the report list and the team id of every row
     * holding that user to teamIdsForUpdate. Each of those teams' headers is then recomputed with
     * the same rule as setSelectedUsers.
     */
    private void applyCheckedForList(
            List list, Boolean state, Boolean force) {
        boolean needsUpdate = false;
        ArrayList selectedUsers = new ArrayList();
        TeamPersonSection section;

        List teamIdsForUpdate = new ArrayList();
        for (Iterator indexItemIterator = list.iterator();
             indexItemIterator.hasNext();
                ) {
            section = (TeamPersonSection) indexItemIterator.next();
            if (checkedStates.get(getKey(section)) != state) {
                checkedStates.put(getKey(section), state);
                sectionByKey.put(getKey(section), section);
                if (section.getUser() != null) {
                    selectedUsers.add(section.getUser());
                    for (int indexItem = 0;
                         indexItem < getData().size();
                         indexItem++) {
                        TeamPersonSection item = (TeamPersonSection) getData().get(indexItem);
                        if (item.getUser() != null
                                && item.getUser().getId().longValue() == section.getUser().getId().longValue()) {
                            // A team id is added once for each matching row, so the same header
                            // may be recomputed several times with the same result.
                            teamIdsForUpdate.add(item.getTeamId());
                        }
                    }
                }
            }
        }
        for (Iterator iterator = teamIdsForUpdate.iterator(); iterator.hasNext(); ) {
            long teamId = (Long) iterator.next();

            boolean isCheckedAll = true;
            boolean isNotCheckedAll = true;
            TeamPersonSection parentItem = null;
            for (int i = 0; i < getData().size(); i++) {
                TeamPersonSection item = (TeamPersonSection) getData().get(i);
                if (item.getTeamId() == teamId && item.getUser() == null) {
                    parentItem = item;
                }
                if (item.getTeamId() == teamId && item.getUser() != null && item.getUser().getId() != null) {
                    if (!Boolean.TRUE.equals(checkedStates.get(getKey(item)))) {
                        isCheckedAll = false;
                        if (!Boolean.FALSE.equals(checkedStates.get(getKey(item)))) {
                            if (checkedStates.get(getKey(item)) != null) {
                                continue;
                            }
                            isNotCheckedAll = false;
                        }
                    } else {
                        isNotCheckedAll = false;
                    }
                }
            }

            // A header is found only if the team has a row without a user; otherwise no header
            // state is written.
            if (parentItem != null) {
                long key = getKey(parentItem);
                Boolean prevState = (Boolean) checkedStates.get(key);
                if (isCheckedAll) {
                    checkedStates.put(key, true);
                } else if (isNotCheckedAll) {
                    checkedStates.put(key, false);
                } else {
                    checkedStates.put(key, null);
                }

                // Becomes true once any header's stored value changes, including a change to or
                // from null.
                needsUpdate = needsUpdate
                        || (prevState == null && (Boolean) checkedStates.get(key) != null)
                        || (prevState != null && prevState != (Boolean) checkedStates.get(key));
            }
        }
        // Posting defers the full refresh until after the current call, which may be a checkbox
        // state callback; force makes the refresh happen even when no header changed.
        if (needsUpdate || force) {
            getRecyclerView()
                    .post(
                            new Runnable() {
                                public void run() {
                                    notifyDataSetChanged();
                                }
                            });
        }
        // The listener gets the requested state and only the users whose stored state changed in
        // this call.
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(state, selectedUsers);
        }
    }

    /**
     * Writes the header's own state first, then passes the team's members whose state differs to
     * applyCheckedForList with force true. When no member differs and force is false, only the
     * header entry changes and no refresh is made.
     */
    private void applyCheckedToSection(final TeamPersonSection section, final Boolean state, Boolean force) {
        boolean needsUpdate = false;
        long key = getKey(section);
        checkedStates.put(key, state);
        sectionByKey.put(key, section);
        ArrayList dataList = new ArrayList();
        for (int i = 0; i < getData().size(); i++) {
            TeamPersonSection item1 = (TeamPersonSection) getData().get(i);
            if (item1.getTeamId() == section.getTeamId()
                    && item1.getUser() != null
                    && state != checkedStates.get(getKey(item1))) {
                dataList.add(item1);
                needsUpdate = true;
            }
        }
        if (needsUpdate || force) {
            applyCheckedForList(dataList, state, true);
        }
    }

    /**
     * Refreshes all rows so the new visibility takes effect.
     */
    public void setCheckable(boolean b) {
        checkable = b;
        notifyDataSetChanged();
    }

    public void setSelectionListener(OnSelectionChangedListener listener) {
        selectionListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamPersonSection item) {
        convertItem(helper, item);
    }

    @Override
    protected void initItemTypes() {
        addItemType(ItemTypeAdapter.Companion.getPrimaryType(), R.layout.item_team_person);
        addItemType(ItemTypeAdapter.Companion.getSecondaryType(), R.layout.item_team_sub_person);
    }

    protected void convertItem(BaseViewHolder helper, final TeamPersonSection section) {
        // The row type is looked up from the section's position rather than read from the section.
        int itemType = getItemViewType(getItemPosition(section));
        if (itemType == ItemTypeAdapter.Companion.getPrimaryType()) {
            ((TextView) helper.getView(R.id.tv_person_name)).setText(section.getName());
            IndeterminateCheckBox checkBox = ((IndeterminateCheckBox) helper.getView(R.id.cb_team_select));
            if (checkable) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }
            checkBox.setOnStateChangedListener(
                    new IndeterminateCheckBox.OnStateChangedListener() {
                        public void onStateChanged(IndeterminateCheckBox box, final Boolean state) {
                            // Acts only when the box's new state differs from the stored one; the
                            // setState call below writes the stored value, so a callback from it
                            // changes nothing.
                            boolean isChecked = state != checkedStates.get(getKey(section)) ? true : false;
                            if (isChecked) {
                                applyCheckedToSection(section, state, false);
                            }
                        }
                    });
            checkBox.setButtonDrawable(getContext().getResources().getDrawable(R.drawable.base_custom_indeterminate_check_box));
            checkBox.setState((Boolean) checkedStates.get(getKey(section)));
        } else if (itemType == ItemTypeAdapter.Companion.getSecondaryType()) {
            IndeterminateCheckBox checkBox = ((IndeterminateCheckBox) helper.getView(R.id.cb_person_select));
            TextView textView = ((TextView) helper.getView(R.id.tv_person_name));
            final User user = section.getUser();
            // Member rows without a user keep the text and listener from their previous binding.
            if (user != null) {
                textView.setText(user.getReal_name());
                checkBox.setOnStateChangedListener(
                        new IndeterminateCheckBox.OnStateChangedListener() {
                            public void onStateChanged(IndeterminateCheckBox box, final Boolean state) {
                                boolean isChecked = state != checkedStates.get(getKey(section)) ? true : false;
                                if (isChecked) {
                                    List selectedList = new ArrayList();
                                    selectedList.add(section);
                                    // A member toggle uses the same list path as a team toggle,
                                    // but with force false, so the list refreshes only if a team
                                    // header changed.
                                    applyCheckedForList(selectedList, state, false);
                                }
                            }
                        });
                checkBox.setButtonDrawable(getContext().getResources().getDrawable(R.drawable.base_custom_indeterminate_check_box));
                checkBox.setState((Boolean) checkedStates.get(getKey(section)));
                if (checkable) {
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    checkBox.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * isChecked is the state that was applied; users holds only the members whose stored state
     * changed in that call.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(boolean isChecked, ArrayList<User> users);
    }
}
