/*
 * Lists bookings in a RecyclerView where the figure shown in each row depends on a filter fixed
 * when the adapter is built. onCreateViewHolder inflates common_item_layout into a
 * CommonViewHolder. onBindViewHolder delegates to bindCommonItem, which always sets the date and
 * both locations, then sets the value and title only when filterType is "Earn", "Duration" or
 * "Distance". The filter has no setter, so switching it means building a new adapter.
 */
package com.lorlelor.sonikdriver.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelor.sonikdriver.R;

import org.json.JSONArray;

public class CommonRideAdapter extends RecyclerView.Adapter<CommonRideAdapter.CommonViewHolder> {
    private Context context;
    private JSONArray bookings;
    /**
     * Compared case-sensitively with equals. A null filter or any other string leaves valueText
     * and titleText as the layout or a recycled row left them.
     */
    private String filterType;
    public CommonRideAdapter(Context context, JSONArray bookings, String filterType)
    {
        this.context = context;
        this.bookings = bookings;
        this.filterType = filterType;
    }
    @Override
    public int getItemCount()
    {
        return bookings.length();
    }
    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createCommonViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, final int position)
    {
        bindCommonItem(holder,position);
    }
    public void bindCommonItem(CommonViewHolder holder , final int position)
    {
        try {

            // A non-object element makes getJSONObject throw, and the catch abandons the rest of
            // the row.
            holder.bookedTimeText.setText(bookings.getJSONObject(position).optString("booking_date"));
            holder.pickupText.setText(bookings.getJSONObject(position).optString("pickup_location"));
            holder.dropoffText.setText(bookings.getJSONObject(position).optString("dropoff_location"));

            // the value column shows earnings, duration or distance depending on the filter
            if(filterType != null && filterType.equals("Earn"))
            {
                // The earning and the currency label are joined with no space between them, and
                // the title reads "Earn - ".
                holder.valueText.setText(bookings.getJSONObject(position).optString("driver_earning")+context.getString(R.string.sar));
                holder.titleText.setText(filterType+" - ");
            }
            else  if(filterType != null && filterType.equals("Duration"))
            {

                holder.valueText.setText(bookings.getJSONObject(position).optString("ride_time"));
                holder.titleText.setText(filterType+" - ");

            }
            else  if(filterType != null && filterType.equals("Distance"))
            {

                // Unlike the Earn branch, a space separates value and unit: ride_distance "12.5"
                // shows as "12.5", a space, then the km string, under the title "Distance - ".
                holder.valueText.setText(bookings.getJSONObject(position).optString("ride_distance")+" "+context.getString(R.string.km));
                holder.titleText.setText(filterType+" - ");

            }


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public CommonViewHolder createCommonViewHolder(ViewGroup parent, int viewType)
    {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_layout, parent, false);
        CommonViewHolder viewHolder = new CommonViewHolder(layoutView);
        return viewHolder;
    }

    public class CommonViewHolder extends RecyclerView.ViewHolder {

        /**
         * valueText is bound to the layout's distance view and shows whichever figure the filter
         * selects.
         */
        TextView statusText,valueText,pickupText,dropoffText,bookedTimeText,titleText;

        public CommonViewHolder(View itemView) {
            super(itemView);
            statusText = itemView.findViewById(R.id.statustextvew);
            valueText = itemView.findViewById(R.id.distancetv);
            pickupText = itemView.findViewById(R.id.TVPickUp);
            dropoffText = itemView.findViewById(R.id.TvDropLocation);
            bookedTimeText = itemView.findViewById(R.id.bookedtimetv);
            titleText = itemView.findViewById(R.id.titletextview);
        }
    }
}
