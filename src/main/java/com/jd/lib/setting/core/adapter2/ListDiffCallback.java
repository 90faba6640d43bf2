/*
 * DiffUtil callback that compares two item lists with equals; BaseListAdapter uses it to work out
 * row changes. Identity and content use the same test, so an equal item counts as unchanged, and
 * an unequal one counts as a removal plus an insertion rather than a change.
 */
package com.jd.lib.setting.core.adapter2;

import android.support.v7.util.DiffUtil;

import java.util.List;

public final class ListDiffCallback<T> extends DiffUtil.Callback
{
    private final List<? extends T> oldList;
    private final List<? extends T> newList;

    public ListDiffCallback(List<? extends T> oldList, List<? extends T> newList)
    {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize()
    {
        // A null list counts as size zero, so DiffUtil never asks this callback for one of its
        // elements.
        return oldList != null ? oldList.size() : 0;
    }

    @Override
    public int getNewListSize()
    {
        return newList != null ? newList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition)
    {
        // Old elements must be non-null, since equals is called on them.
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition)
    {
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }
}
