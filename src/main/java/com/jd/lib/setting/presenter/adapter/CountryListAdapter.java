package com.jd.lib.setting.presenter.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.setting.model.entity.CountryListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家/地区列表：每行一个国家名，当前选中的一行加粗并带勾。点击另一行即选中它并通知监听者，
 * resetSelection 退回上一次的选中。
 */
public class CountryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnCountrySwitchListener {
        void switchCountry(int position, CountryListEntity.CountryEntity countryItem);
    }

    private final Context context;
    private final List<CountryListEntity.CountryEntity> data = new ArrayList<>();
    private OnCountrySwitchListener listener;
    private int selected = RecyclerView.NO_POSITION;
    private int previous = RecyclerView.NO_POSITION;

    public CountryListAdapter(Context context) {
        this.context = context;
    }

    public void setOnCountrySwitchListener(OnCountrySwitchListener listener) {
        this.listener = listener;
    }

    public void setData(List<CountryListEntity.CountryEntity> countries) {
        data.clear();
        data.addAll(countries);
        selected = RecyclerView.NO_POSITION;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) != null && data.get(i).selectState) {
                selected = i;
                break;
            }
        }
        previous = selected;
        notifyDataSetChanged();
    }

    public void resetSelection() {
        select(previous);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) {
        };
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION || position == selected) {
                    return;
                }
                previous = selected;
                select(position);
                if (listener != null) {
                    listener.switchCountry(position, data.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CountryListEntity.CountryEntity country = data.get(position);
        TextView row = (TextView) holder.itemView;
        boolean isSelected = position == selected;
        String name = country == null || country.name == null ? "" : country.name;
        row.setText(isSelected ? name + "  \u2713" : name);
        row.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) != null) {
                data.get(i).selectState = i == position;
            }
        }
        notifyDataSetChanged();
    }
}
