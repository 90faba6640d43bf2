/*
 * Click listener that BaseViewHolder2 installs on each row; it turns a click into the holder's
 * current adapter position and hands that position to the item listener.
 */
package com.jd.lib.setting.core.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ItemClickWrapper implements View.OnClickListener
{
    final BaseViewHolder2 holder;

    final BaseViewHolder2.OnItemClickListener listener;

    ItemClickWrapper(BaseViewHolder2 holder, BaseViewHolder2.OnItemClickListener listener)
    {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v)
    {
        int position = holder.getAdapterPosition();
        // NO_POSITION comes back while the holder has no adapter position, for example during
        // removal, so such clicks are dropped rather than reported with an invalid index.
        if (position != RecyclerView.NO_POSITION)
        {
            listener.onItemClick(holder.getAdapterPosition());
        }
    }
}
