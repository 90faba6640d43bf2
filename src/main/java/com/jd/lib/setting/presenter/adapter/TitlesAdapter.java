package com.jd.lib.setting.presenter.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.lib.setting.R;

import java.util.List;

/**
 * The feedback types, one cell per title; a tap selects that one.
 * The list is kept by reference, so caller changes show after notifyDataSetChanged.
 */
public class TitlesAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mTitles;
    private int mSelectedPosition = -1;
    private OnTitleSelectedListener mListener;

    /**
     * Told the position of the title just selected.
     */
    public interface OnTitleSelectedListener {
        void checkEditText(int position);
    }

    public TitlesAdapter(Context mContext, List<String> mTitles) {
        this.mContext = mContext;
        this.mTitles = mTitles;
    }

    public void setOnTitleSelectedListener(OnTitleSelectedListener listener) {
        this.mListener = listener;
    }

    /**
     * The selected type (its title), null while none is selected.
     */
    public String getSelectedItemType() {
        if (mSelectedPosition >= 0 && mSelectedPosition < mTitles.size()) {
            return mTitles.get(mSelectedPosition);
        }
        return null;
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public Object getItem(int position) {
        return mTitles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.feedback_title_item, parent, false);
        }
        boolean selected = position == mSelectedPosition;
        view.setText(mTitles.get(position));
        view.setSelected(selected);
        view.setBackgroundResource(selected ? R.drawable.feedback_button_checked : R.drawable.feedback_button_normal);
        view.setTextColor(ContextCompat.getColor(mContext, selected ? com.weltetia.common.R.color.white : R.color.feedback_text_color));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener refreshes the grid; without one the adapter does it itself.
                mSelectedPosition = position;
                if (mListener != null) {
                    mListener.checkEditText(position);
                } else {
                    notifyDataSetChanged();
                }
            }
        });
        return view;
    }
}
