/*
 * Binds each PersonSection to a row showing the name, an optional status text and a dial button
 * that calls the person's mobile number when one is present. convert hands every row to
 * convertPerson, which is protected so a subclass can reuse the same binding.
 */
package cn.nordalix.collaboration.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.nordalix.collaboration.R;
import cn.nordalix.publicui.entity.bo.vo.PersonSection;
import cn.nordalix.util.common.ClickFilter;
import cn.nordalix.util.common.PhoneCallHelper;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class PersonSectionAdapter extends BaseQuickAdapter<PersonSection, BaseViewHolder> {
    public PersonSectionAdapter(List<PersonSection> data) {
        super(R.layout.collaboration_item_issue_person_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PersonSection item) {
        convertPerson(helper, item);
    }

    protected void convertPerson(BaseViewHolder helper, final PersonSection person) {
        helper.setText(R.id.tv_person_name, person.getName());

        // A null or empty status hides the view with GONE, so the row leaves no space for it.
        if (TextUtils.isEmpty(person.getStatusStr())) {
            helper.getView(R.id.tv_person_result).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_person_result).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_person_result, person.getStatusStr());
        }

        final ImageView ivDialPhone = helper.getView(R.id.iv_dial_phone);
        if (TextUtils.isEmpty(person.getMobile())) {
            // Rows are recycled, so a person without a number needs the grey icon and a cleared
            // listener; otherwise the button would still dial the previous row's number.
            ivDialPhone.setImageResource(R.mipmap.ic_dial_phone_grey);
            ivDialPhone.setOnClickListener(null);
        } else {
            ivDialPhone.setImageResource(R.mipmap.ic_dial_phone);
            ivDialPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the click to GrowingIO autotrack first, even when the click is then
                    // dropped as too fast.
                    ViewClickInjector.viewOnClick(this, v);
                    if (ClickFilter.isFastClick()) {
                        return;
                    }
                    PhoneCallHelper.INSTANCE.dial(PersonSectionAdapter.this.getContext(), person.getMobile());
                }
            });
        }
    }
}
