/*
 * Keeps the adapter's backing list and replaces it through DiffUtil, so only changed rows are
 * notified. Subclasses read rows through getItems, and getItemCount reports the size of the same
 * list.
 */
package com.jd.lib.setting.core.adapter2;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView
    .Adapter<VH>
{
    private final ArrayList<T> items = new ArrayList<>();

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    /**
     * Subclasses get a read-only view, so updateItems is the only way the rows change.
     */
    protected final List<T> getItems()
    {
        return Collections.unmodifiableList(items);
    }

    public final void updateItems(List<? extends T> newItems)
    {
        // A null or empty list returns here, so the current rows stay as they are and the adapter
        // cannot be emptied through this method.
        if (newItems == null || newItems.isEmpty())
        {
            return;
        }
        // The diff must be computed before items is cleared, because ListDiffCallback keeps the
        // list by reference; clearing first would compare against an empty list.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ListDiffCallback<>(items, newItems));

        items.clear();
        items.addAll(newItems);
        // Dispatching after the swap means the notifications describe the list that getItemCount
        // now reports.
        result.dispatchUpdatesTo(this);
    }

}
