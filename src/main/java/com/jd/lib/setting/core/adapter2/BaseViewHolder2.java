/*
 * Base row holder that binds its annotated views with ButterKnife and, when a listener is given,
 * routes whole-row clicks through ItemClickWrapper, which turns them into adapter positions.
 */
package com.jd.lib.setting.core.adapter2;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseViewHolder2 extends RecyclerView.ViewHolder
{
    public BaseViewHolder2(View itemView, @Nullable OnItemClickListener listener)
    {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // With a null listener the row gets no click handler at all.
        if (listener != null)
        {
            itemView.setOnClickListener(new ItemClickWrapper(this, listener));
        }
    }

    public interface OnItemClickListener
    {
        void onItemClick(int position);
    }
}
