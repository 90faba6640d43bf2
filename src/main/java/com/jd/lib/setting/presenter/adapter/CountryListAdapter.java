/*
 * Backs the country list view. Each row shows a country's name, and the row whose selectState is
 * true gets a selected look and a check mark. The selection lives in the entities themselves.
 * onItemClick moves it with select and remembers the old row in previousSelection, so
 * resetSelection can undo that one tap. setData clears that memory, because positions in an old
 * list mean nothing in the new one.
 */
package com.jd.lib.setting.presenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.setting.R;
import com.jd.lib.setting.core.adapter2.BaseListAdapter;
import com.jd.lib.setting.core.adapter2.BaseViewHolder2;
import com.jd.lib.setting.model.entity.CountryListEntity;

import java.util.List;

/**
 * The country list: one row per country, the selected one marked. A tap marks the tapped row and
 * hands it to the listener; resetSelection puts the mark back where it was before that tap.
 */
public class CountryListAdapter extends BaseListAdapter<CountryListEntity.CountryEntity, CountryListAdapter.CountryViewHolder> implements BaseViewHolder2.OnItemClickListener {

    private final LayoutInflater inflater;
    private OnCountrySwitchListener onCountrySwitchListener;
    /**
     * NO_POSITION means there is no tap to undo. onItemClick sets it, and setData and
     * resetSelection clear it.
     */
    private int previousSelection = RecyclerView.NO_POSITION;

    public CountryListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public interface OnCountrySwitchListener {
        void switchCountry(int position, CountryListEntity.CountryEntity countryItem);
    }

    public void setOnCountrySwitchListener(OnCountrySwitchListener listener) {
        onCountrySwitchListener = listener;
    }

    public void setData(List<CountryListEntity.CountryEntity> countryList) {
        previousSelection = RecyclerView.NO_POSITION;
        updateItems(countryList);
    }

    /**
     * Undoes the last tap that moved the selection, once; a second call does nothing. Example: row
     * 0 is selected and row 2 is tapped, so previousSelection becomes 0 and this call marks row 0
     * again.
     */
    public void resetSelection() {
        if (previousSelection != RecyclerView.NO_POSITION) {
            select(previousSelection);
            previousSelection = RecyclerView.NO_POSITION;
        }
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CountryViewHolder(inflater.inflate(R.layout.country_list_item, parent, false), this);
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        // Both the selected look and the check mark come from the entity on each bind, so a
        // recycled row never keeps the state of the country it showed before.
        CountryListEntity.CountryEntity country = getItems().get(position);
        holder.name.setText(country.name);
        holder.itemView.setSelected(country.selectState);
        holder.select.setVisibility(country.selectState ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onItemClick(int position) {
        // Tapping the row that is already selected leaves previousSelection unchanged but still
        // calls the listener. If no row was selected, previousSelection becomes NO_POSITION, so a
        // later resetSelection does nothing and the tapped row stays marked.
        int selected = selectedPosition();
        if (selected != position) {
            previousSelection = selected;
            select(position);
        }
        if (onCountrySwitchListener != null) {
            onCountrySwitchListener.switchCountry(position, getItems().get(position));
        }
    }

    /**
     * Returns the first row with selectState true, or NO_POSITION when there is none; if several
     * are true, only the first is seen here.
     */
    private int selectedPosition() {
        List<CountryListEntity.CountryEntity> countries = getItems();
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).selectState) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Leaves exactly the given row selected, or none if position is outside the list, and notifies
     * only rows whose state changes. Example: with row 0 selected and position 2, only rows 0 and
     * 2 are notified.
     */
    private void select(int position) {
        List<CountryListEntity.CountryEntity> countries = getItems();
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).selectState != (i == position)) {
                countries.get(i).selectState = i == position;
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Takes the adapter as its click listener, which is how taps reach onItemClick.
     */
    static final class CountryViewHolder extends BaseViewHolder2 {
        final TextView name;
        final ImageView select;

        CountryViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            name = itemView.findViewById(R.id.name);
            select = itemView.findViewById(R.id.select);
        }
    }
}
