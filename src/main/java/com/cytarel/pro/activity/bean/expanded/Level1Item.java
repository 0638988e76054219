/*
 * A child row of Level0Item that holds just a title; its item type TYPE_LEVEL_1 tells the
 * multi-type adapter in ZhiLiFragment which layout to bind.
 */
package com.cytarel.pro.activity.bean.expanded;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cytarel.pro.activity.fragment.ZhiLiFragment;

/** A row under the level header: one level. */
public class Level1Item implements MultiItemEntity {
    public String title;

    public Level1Item(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return ZhiLiFragment.HomeAdapter.TYPE_LEVEL_1;
    }
}
