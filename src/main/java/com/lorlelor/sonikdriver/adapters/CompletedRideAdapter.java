/*
 * Shows completed bookings as RecyclerView rows with route, date, distance, ride time, payment
 * type, customer name, rating and profile picture. onCreateViewHolder inflates
 * completed_item_layout into a CompletedViewHolder that caches every view once. onBindViewHolder
 * passes each position to bindCompletedItem, which reads the booking at that index from the JSON
 * array and fills the views. The rating appears twice, as raw text and as stars, and the picture
 * is loaded through the AppUtils singleton.
 */
package com.lorlelor.sonikdriver.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorlelor.sonikdriver.R;
import com.lorlelor.sonikdriver.util.AppUtils;

import org.json.JSONArray;

public class CompletedRideAdapter extends RecyclerView.Adapter<CompletedRideAdapter.CompletedViewHolder> {
    private Context context;
    /**
     * Read on each count and bind; its length is the row count.
     */
    private JSONArray bookings ;
    public CompletedRideAdapter(Context context, JSONArray bookings)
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
    public CompletedViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createCompletedViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(CompletedViewHolder holder, final int position)
    {
        bindCompletedItem(holder,position);
    }
    public void bindCompletedItem(CompletedViewHolder holder , final int position)
    {
        try {
            // Every field comes through optString, so an absent key gives empty text. A non-object
            // element makes getJSONObject throw, and the catch skips every later line, so a
            // recycled holder can keep the previous booking's rating and image.
            holder.pickupText.setText(bookings.getJSONObject(position).optString("pickup_location"));
            holder.dropoffText.setText(bookings.getJSONObject(position).optString("dropoff_location"));
            holder.pickupDateTimeText.setText(context.getString(R.string.booked_date)+bookings.getJSONObject(position).optString("booking_date"));
            // Distance gets a space before the km label, so "8.2" becomes "8.2", a space, then
            // that label. The payment type and booking date are joined to their labels with no
            // space added.
            holder.distanceText.setText(bookings.getJSONObject(position).optString("ride_distance")+" "+context.getString(R.string.km));
            holder.rideTimeText.setText(bookings.getJSONObject(position).optString("ride_time"));
            holder.paymentTypeText.setText(context.getString(R.string.paid_by)+bookings.getJSONObject(position).optString("payment_type"));
            // The text view gets the raw value, so a JSON null rating prints as "null" here even
            // though the stars below fall back to zero.
            holder.driverRatingText.setText(bookings.getJSONObject(position).optString("driver_rating"));
            holder.userNameText.setText(bookings.getJSONObject(position).optString("user_name"));
            // optString yields the text "null" for a JSON null rating
            if(!bookings.getJSONObject(position).optString("driver_rating").equals("null"))
            {
                // A missing or non-numeric rating shows as 0 stars.
                holder.ratingBar.setRating((float) bookings.getJSONObject(position).optDouble("driver_rating", 0));
            }
            else
            {
                // A recycled holder must not keep the stars of the booking it showed before.
                holder.ratingBar.setRating(0);
            }
            // Runs last, so it is reached only if every earlier lookup succeeded.
            AppUtils.getInstance().loadImage(context,holder.driverImage,bookings.getJSONObject(position).optString("profile_pic"),false);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public CompletedViewHolder createCompletedViewHolder(ViewGroup parent, int viewType)
    {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.completed_item_layout, parent, false);
        CompletedViewHolder viewHolder = new CompletedViewHolder(layoutView);
        return viewHolder;
    }

    public class CompletedViewHolder extends RecyclerView.ViewHolder {

        TextView pickupText,dropoffText,pickupDateTimeText,distanceText,rideTimeText,paymentTypeText,driverRatingText,userNameText;
        RatingBar ratingBar;
        ImageView driverImage;
        public CompletedViewHolder(View itemView) {
            super(itemView);
            pickupText = itemView.findViewById(R.id.TVPickUp);
            dropoffText = itemView.findViewById(R.id.TvDropLocation);
            pickupDateTimeText = itemView.findViewById(R.id.pickupdatetimetv);
            distanceText = itemView.findViewById(R.id.distancetv);
            rideTimeText = itemView.findViewById(R.id.ridetimetv);
            paymentTypeText = itemView.findViewById(R.id.paymenttypetv);
            driverRatingText = itemView.findViewById(R.id.driverratingtv);
            userNameText = itemView.findViewById(R.id.usernametv);
            ratingBar = itemView.findViewById(R.id.driverrating);
            driverImage = itemView.findViewById(R.id.ivDriverImage);
        }
    }
}
