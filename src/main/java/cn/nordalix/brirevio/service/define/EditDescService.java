/*
 * Declares an ARouter provider that answers, from a Bundle of caller arguments, whether a
 * description field is shown and editable, which description options apply overall or to one item,
 * and how many options may be chosen.
 */
package cn.nordalix.brirevio.service.define;

import android.os.Bundle;

import cn.nordalix.brirevio.entity.biz.BasicItemEntity;

import java.util.List;

import kotlin.Pair;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface EditDescService extends IProvider {

    /**
     * 描述字段显示配置
     */
    boolean isDescVisible(Bundle bundle);

    /**
     * 描述字段可编辑配置
     */
    boolean isDescEditable(Bundle bundle);

    /**
     * 获取描述选项
     */
    Pair<Boolean, BasicItemEntity> getDescPair(Bundle bundle);

    /**
     * 获取描述选项列表
     */
    List<BasicItemEntity> getDescList(Bundle bundle);

    /**
     * 获取指定检查项的描述选项列表
     */
    List<String> getDescListByItem(Bundle bundle, BasicItemEntity bizConfig);

    /**
     * 获取描述选项的限制数
     */
    int getDescCount(Bundle bundle);
}
