/*
 * Binds a list of BasicItemEntity rows into the item_basic_select_item layout for
 * BaseQuickAdapter, showing each entity's getValue() in the tv_name view; convert casts the
 * untyped item and passes it to bindEntity, which subclasses can override.
 */
package app.tabs;

import android.widget.TextView;

import cn.nordalix.brirevio.entity.biz.BasicItemEntity;
import cn.nordalix.widget.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class BasicSelectAdapter extends BaseQuickAdapter {
    
    public BasicSelectAdapter(List<BasicItemEntity> data) {
        super(R.layout.item_basic_select_item, (List) data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Object entity) {
        bindEntity(viewHolder, (BasicItemEntity) entity);
    }

    protected void bindEntity(BaseViewHolder viewHolder, BasicItemEntity entity) {
        TextView nameTv = viewHolder.getView(R.id.tv_name);
        nameTv.setText(entity.getValue());
    }
}
