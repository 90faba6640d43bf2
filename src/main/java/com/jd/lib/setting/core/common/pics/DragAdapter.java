/*
 * Adapter for the image grid. A tag of 1 marks the Add tile and gets its own layout. Every other
 * entry becomes an image tile showing its Uri. Image tiles reuse recycled views through a
 * ViewHolder stored as the view's tag.
 */
package com.jd.lib.setting.core.common.pics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.setting.R;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

public class DragAdapter extends BaseAdapter {

    private List<CooImage> mData;
    private Context mContext;


    public DragAdapter(Context mContext,List<CooImage> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items are reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        // The Add tile is inflated fresh on every call, and a recycled view is never reused for
        // it.
        if (mData.get(position).tag == 1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.pics_item_edit_pic_add, parent, false);
        } else {
            ViewHolder holder = null;
            // A recycled view is reused only when it is a SimpleDraweeView, the root expected of
            // an image tile. Anything else, such as a former Add tile, leads to a fresh inflation
            // with a new holder.
            if (convertView != null && convertView instanceof SimpleDraweeView) {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.pics_item_edit_pic, parent, false);
                holder = new ViewHolder();
                holder.imageView = view.findViewById(R.id.pics_itemImage);
                view.setTag(holder);
            }
            // The image is loaded from the Uri's string form, so every non-Add entry needs a
            // non-null Uri.
            JDImageUtils.displayImage(mData.get(position).getImgUri().toString(), holder.imageView);
        }

        return view;
    }


    static class ViewHolder {
        public SimpleDraweeView imageView;
    }


}
