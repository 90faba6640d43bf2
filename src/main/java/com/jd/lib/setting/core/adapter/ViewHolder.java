/*
 * Caches a row's root view and its looked-up child views so adapters can reuse rows without
 * repeating findViewById. obtain either inflates a new row and tags the root with its holder, or
 * recovers the holder from a recycled view's tag and updates its position. The chainable setters
 * all go through getView, which fills the id-to-view cache on first access.
 */
package com.jd.lib.setting.core.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

public final class ViewHolder {
    private Context context;
    private int position;
    private View convertView;
    private SparseArray<View> views;
    private int layoutId;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.layoutId = layoutId;
        this.position = position;
        views = new SparseArray<View>();
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how obtain finds this holder again when the root comes back as a convertView.
        convertView.setTag(this);
    }

    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (null == convertView) {
            // A recycled view whose tag is not a ViewHolder yields null rather than a fresh
            // inflation.
            return new ViewHolder(context, parent, layoutId, position);
        } else {
            Object tag = convertView.getTag();
            if (tag instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) tag;
                // Only the position is updated; the layoutId argument is ignored for reused views,
                // and cached child views are kept.
                holder.position = position;
                return holder;
            } else {
                return null;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        // An id that is not found is cached as null, so later calls search again; the unchecked
        // cast means a wrong view type shows up as a ClassCastException in the caller.
        if (null == view) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public View getRootView() {
        return convertView;
    }

    public ViewHolder setTextColorRes(int viewId, int colorId) {
        TextView view = this.getView(viewId);
        view.setTextColor(context.getResources().getColor(colorId));
        return this;
    }

    public ViewHolder setViewVisible(int viewId, boolean visible) {
        View view = this.getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        // The view must implement Checkable, such as a CheckBox.
        Checkable view = this.getView(viewId);
        view.setChecked(checked);
        return this;
    }
    public ViewHolder setClickListener(int viewId, View.OnClickListener onClickListener) {
        View view = this.getView(viewId);
        view.setOnClickListener(onClickListener);
        return this;
    }
}
