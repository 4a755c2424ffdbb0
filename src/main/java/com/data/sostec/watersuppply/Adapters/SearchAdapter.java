/*
 * Lists homes and narrows them by typed text matched against the home number. The constructor
 * makes the displayed list the original list. The filter from getFilter builds a matching list
 * from the original, and publishResults swaps it in; filterList lets a caller swap in its own list
 * directly. Each row shows the home number, and tapping a row passes that home's fields to the
 * listener given to setSearchListener, which has to be set before a row is tapped.
 */
package com.data.sostec.watersuppply.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.data.sostec.watersuppply.Model.HomeModel;
import com.data.sostec.watersuppply.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseAdapter implements Filterable {
    /**
     * mOriginalList is only assigned in the constructor and is the source every filter pass reads;
     * mDisplayedList is what getCount and getView read, and filtering replaces it.
     */
    private List<HomeModel> mOriginalList, mDisplayedList;
    LayoutInflater inflater;
    private Context mContext;
    private ViewHolder holder;
    String filter;
    private searchAdapterListener listener;

    public SearchAdapter(Context mContext, List<HomeModel> list, String filter) {
        this.mOriginalList = list;
        // Both fields start as the same list object, so every home is shown until a filter runs.
        mDisplayedList = mOriginalList;
        inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.filter = filter;
    }

    @Override
    public int getCount() {
        return mDisplayedList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;

        // Inflates only when no recycled view is given; otherwise it reuses the ViewHolder stored
        // as the view's tag, so the findViewById lookups are not repeated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.search_list_items, null);

            holder.relativeLayout = convertView.findViewById(R.id.search_container);
            holder.name = convertView.findViewById(R.id.search_name);
            holder.emptySearch = convertView.findViewById(R.id.search_empty);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // position indexes the displayed list, so after filtering, position 0 is the first match
        // rather than the first home.
        final HomeModel currentItem = mDisplayedList.get(position);
        holder.name.setText(currentItem.getHomeNo());

        // A new click listener is attached on every bind so that a recycled row reports the home
        // now bound to it, not the one it showed earlier.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSearchItemClicked(currentItem.getHomeID(), currentItem.getHomeNo(), currentItem.getZoneID(), currentItem.getFixedPrice(), currentItem.getMinCost(), currentItem.isHasGuage());
            }
        });

        return convertView;
    }

    /**
     * Replaces the shown rows without touching mOriginalList, so a later empty search still
     * restores every home.
     */
    public void filterList(ArrayList<HomeModel> filteredList) {
        mDisplayedList = filteredList;
        notifyDataSetChanged();
    }


    private class ViewHolder {
        TextView name, price, emptySearch;
        RelativeLayout relativeLayout;
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                mDisplayedList = (ArrayList<HomeModel>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // This runs on a background thread, so only publishResults changes the shown rows.
                List<HomeModel> shownList;
                // Empty text returns the original list itself; for example, clearing "12" back to
                // "" shows all homes again.
                if (charString.isEmpty()) {
                    shownList = mOriginalList;
                } else {
                    List<HomeModel> filteredList = new ArrayList<>();
                    for (HomeModel row : mOriginalList) {

                        // case-insensitive match on the home number
                        if (row.getHomeNo().toLowerCase().contains(charString.toLowerCase())) {
                            // For example, typing "a1" keeps home numbers "A12" and "ba1" but
                            // drops "B21".
                            filteredList.add(row);
                        }
                    }

                    shownList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shownList;
                return filterResults;
            }
        };
    }


    /**
     * Receives the tapped home's ID, number, zone, fixed price, minimum cost and gauge flag, in
     * the order getView passes them.
     */
    public interface searchAdapterListener {
        void onSearchItemClicked(String homeID, String homeNo, String zoneID, String fixedPrice, String minCost, boolean hasGuage);
    }

    //set search listener
    public void setSearchListener(searchAdapterListener searchListener) {
        listener = searchListener;
    }
}
