/*
 * Shows a JSON array of cancelled bookings in a RecyclerView, one row per array element.
 * RecyclerView calls onCreateViewHolder, which inflates cancelled_item_layout into a
 * CancelledViewHolder that caches the row's TextViews once. onBindViewHolder then passes the
 * holder and position to bindCancelledItem, which copies that booking's fields into those views.
 * The adapter keeps the array it was given and reads it on every count and bind, so changes to it
 * show only after the adapter is notified.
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

public class CancelledRideAdapter extends RecyclerView.Adapter<CancelledRideAdapter.CancelledViewHolder> {
    private Context context;
    /**
     * getItemCount uses the raw array length, so an element that is not a JSON object still gets a
     * row, and that row's bind fails inside the try.
     */
    private JSONArray bookings;
    public CancelledRideAdapter(Context context, JSONArray bookings)
    {
        this.context = context;
        this.bookings = bookings;
    }
    @Override
    public int getItemCount()
    {
        return bookings.length();
    }
    @Override
    public CancelledViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createCancelledViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(CancelledViewHolder holder, final int position)
    {
        bindCancelledItem(holder,position);
    }
    public void bindCancelledItem(CancelledViewHolder holder , final int position)
    {
        try {


            // Each field is read with optString, so a missing key shows as empty text rather than
            // throwing. A non-object element makes getJSONObject throw, and the catch then skips
            // every later line, so those views keep whatever a recycled holder showed before.
            holder.statusText.setText(bookings.getJSONObject(position).optString("booking_status"));
            holder.distanceText.setText(bookings.getJSONObject(position).optString("ride_distance"));
            holder.rideTimeText.setText(bookings.getJSONObject(position).optString("ride_time"));
            // The label string is joined to the date with no separator added, so any spacing has
            // to come from the resource.
            holder.bookedTimeText.setText(context.getString(R.string.booked_date) + bookings.getJSONObject(position).optString("booking_date"));
            holder.pickupText.setText(bookings.getJSONObject(position).optString("pickup_location"));
            holder.dropoffText.setText(bookings.getJSONObject(position).optString("dropoff_location"));


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public CancelledViewHolder createCancelledViewHolder(ViewGroup parent, int viewType)
    {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cancelled_item_layout, parent, false);
        CancelledViewHolder viewHolder = new CancelledViewHolder(layoutView);
        return viewHolder;
    }

    public class CancelledViewHolder extends RecyclerView.ViewHolder {

        TextView statusText,distanceText,rideTimeText,pickupDateTimeText,pickupText,dropoffText,bookedTimeText;

        public CancelledViewHolder(View itemView) {
            super(itemView);
            statusText = itemView.findViewById(R.id.statustextvew);
            distanceText = itemView.findViewById(R.id.distancetv);
            rideTimeText = itemView.findViewById(R.id.ridetimetv);
            pickupDateTimeText = itemView.findViewById(R.id.pickupdatetimetv);
            pickupText = itemView.findViewById(R.id.TVPickUp);
            dropoffText = itemView.findViewById(R.id.TvDropLocation);
            bookedTimeText = itemView.findViewById(R.id.cancelledbookedtimetv);
        }
    }
}
