/*
 * Shared base for issue list fragments, whose subclasses supply refreshIssueList. onResume
 * refreshes once when autoTrack is set and then clears the flag, so resumes without a new tab
 * switch do nothing. applyDefaultOrder sorts by update time, newest first. onActivityResult for
 * request 106 refreshes the list, and result 10 refreshes with forceRefresh raised and clears the
 * selection.
 */
package cn.nordalix.house.ui.fragment;

import android.content.Intent;
import android.view.View;

import cn.nordalix.brirevio.db.dataobject.HouseIssueDao;
import cn.nordalix.house.domain.condition.IssueFilterCondition;
import cn.nordalix.widget.fragment.BaseFragment;

import house.adapter.IssueAdapter;

public abstract class BaseIssueListFragment extends BaseFragment {
    protected View contentView;

    /**
     * -1 means no row is selected. It is reset after a forced refresh.
     */
    protected int selectedPosition = -1;
    protected boolean forceRefresh = false;
    /**
     * Must be assigned before applyDefaultOrder is called.
     */
    protected IssueAdapter issueListController;

    public abstract void refreshIssueList();

    @Override
    public void onResume() {
        super.onResume();
        if(autoTrack){
            refreshIssueList();
        }
        autoTrack=false;
    }

    protected void applyDefaultOrder(IssueFilterCondition filter) {
        filter.setOrderProperty(HouseIssueDao.Properties.Update_at);
        filter.setOrderAscOrDesc("desc");
        this.issueListController.setFilter(filter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 106:
                switch (resultCode) {
                    case 11:
                    case 12:
                        refreshIssueList();
                        break;
                    case 10:
                        // forceRefresh is true only for the duration of this one refreshIssueList
                        // call, so a subclass can read it during that refresh.
                        forceRefresh = true;
                        refreshIssueList();
                        forceRefresh = false;
                        selectedPosition = -1;
                        break;
                }
                break;
        }
    }
}
