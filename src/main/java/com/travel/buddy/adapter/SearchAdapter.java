/*
 * Binds SearchPlaces to item_search rows in a RecyclerView on the usual create-then-bind path.
 * Each ViewHolder finds the name, address and distance views once per inflated row, and binding
 * fills them for one position. The list is held by reference, so its order is the order shown, and
 * any later change needs a notify call on the adapter.
 */
package com.travel.buddy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.travel.buddy.R;
import com.travel.buddy.model.SearchPlaces;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists places with their name, address and distance.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    Context context;
    ArrayList<SearchPlaces> placesArrayList;

    public SearchAdapter(Context context, ArrayList<SearchPlaces> placesArrayList) {
        this.context = context;
        this.placesArrayList = placesArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SearchPlaces searchPlaces = placesArrayList.get(position);
        holder.textName.setText(searchPlaces.name);
        holder.textAddress.setText(searchPlaces.address);
        // Distance is stored in metres. Dividing by 1000 and rounding to two places turns 1325.7
        // into "1.33 km". Locale.ENGLISH keeps the decimal separator a dot whatever the device
        // language.
        holder.textDistance.setText(String.format(Locale.ENGLISH, "%.2f km", searchPlaces.distance / 1000));
    }

    @Override
    public int getItemCount() {
        return placesArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textName, textAddress, textDistance;

        public ViewHolder(View itemView) {
            super(itemView);
            textName = itemView.findViewById(R.id.textName);
            textAddress = itemView.findViewById(R.id.textAddress);
            textDistance = itemView.findViewById(R.id.textDistance);
        }
    }
}
