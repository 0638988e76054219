package com.cytarel.pro.activity.bean.expanded;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cytarel.pro.activity.fragment.ZhiLiFragment;

/** The header row of the task levels: the user's level, expanding to the next levels. */
public class Level0Item extends AbstractExpandableItem<Level1Item> implements MultiItemEntity {
    public String title;

    public Level0Item(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return ZhiLiFragment.HomeAdapter.TYPE_LEVEL_0;
    }
}
