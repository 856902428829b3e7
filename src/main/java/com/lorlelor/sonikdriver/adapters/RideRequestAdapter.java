/*
 * Shows bookings as RecyclerView rows and turns a tap on a row into a navigation event.
 * onCreateViewHolder inflates completed_item_layout, the layout the completed list also uses, into
 * a RideRequestViewHolder whose constructor caches the views and installs a click listener.
 * onBindViewHolder hands the position to bindRequestItem, which fills the route, distance, time,
 * fare, date, payment type, customer name and picture. On a tap, the holder reads the booking at
 * its current adapter position. Depending on filterStatus, it sends EventDispatcher either the
 * pickup and dropoff coordinates with the id, or the booking id alone.
 */
package com.lorlelor.sonikdriver.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelor.sonikdriver.R;
import com.lorlelor.sonikdriver.app.navigation.EventDispatcher;
import com.lorlelor.sonikdriver.util.AppUtils;

import org.json.JSONArray;

public class RideRequestAdapter extends RecyclerView.Adapter<RideRequestAdapter.RideRequestViewHolder> {
    private Context context;
    private JSONArray bookings;
    /**
     * Fixed at construction and checked only in the click listener. "active" and "confirm" each
     * dispatch an event; null or any other value makes taps do nothing.
     */
    private String filterStatus;
    public RideRequestAdapter(Context context, JSONArray bookings, String filterStatus)
    {
        this.context = context;
        this.bookings = bookings;
        this.filterStatus = filterStatus;
    }
    @Override
    public int getItemCount()
    {
        return bookings.length();
    }
    @Override
    public RideRequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createRequestViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RideRequestViewHolder holder, final int position)
    {
     bindRequestItem(holder,position);
    }
    public void bindRequestItem(RideRequestViewHolder holder , final int position)
    {
        try {
            // Missing keys show as empty text through optString. A non-object element throws from
            // getJSONObject, and the catch skips all remaining fields and the image load.
            holder.pickupText.setText(bookings.getJSONObject(position).optString("pickup_location"));
            holder.dropoffText.setText(bookings.getJSONObject(position).optString("dropoff_location"));
            // Units are appended with different spacing: distance "8.2" shows as "8.2", a space,
            // then the km label, while fare "30" is joined straight to the currency label.
            holder.distanceText.setText(bookings.getJSONObject(position).optString("ride_distance") +" "+context.getString(R.string.km));
            holder.rideTimeText.setText(bookings.getJSONObject(position).optString("ride_time"));
            holder.fareText.setText(bookings.getJSONObject(position).optString("total_fare")+context.getString(R.string.sar));
            holder.pickupDateTimeText.setText(bookings.getJSONObject(position).optString("booking_date"));
            holder.paymentTypeText.setText(context.getString(R.string.paid_by) + bookings.getJSONObject(position).optString("payment_type"));
            holder.userNameText.setText(bookings.getJSONObject(position).optString("user_name"));
            AppUtils.getInstance().loadImage(context,holder.driverImage,bookings.getJSONObject(position).optString("profile_pic"),false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public RideRequestViewHolder createRequestViewHolder(ViewGroup parent, int viewType)
    {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.completed_item_layout, parent, false);
        RideRequestViewHolder viewHolder = new RideRequestViewHolder(layoutView);
        return viewHolder;
    }

    public class RideRequestViewHolder extends RecyclerView.ViewHolder {

        TextView pickupText,dropoffText,distanceText,rideTimeText,fareText,paymentTypeText,pickupDateTimeText,userNameText;
        ImageView driverImage;
        public RideRequestViewHolder(View itemView) {
            super(itemView);
            pickupText = itemView.findViewById(R.id.TVPickUp);
            dropoffText = itemView.findViewById(R.id.TvDropLocation);
            distanceText = itemView.findViewById(R.id.distancetv);
            rideTimeText = itemView.findViewById(R.id.ridetimetv);
            fareText = itemView.findViewById(R.id.amounttextview);
            paymentTypeText = itemView.findViewById(R.id.paymenttypetv);
            pickupDateTimeText = itemView.findViewById(R.id.pickupdatetimetv);
            driverImage = itemView.findViewById(R.id.ivDriverImage);
            userNameText = itemView.findViewById(R.id.usernametv);
            // opens the booking screen that matches the list's status
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view) {
                    try
                    {
                        Bundle bundle = new Bundle();
                        // If the holder is no longer attached to the adapter, this is
                        // RecyclerView.NO_POSITION (-1). getJSONObject then throws, the catch
                        // below prints the error, and the tap is ignored.
                        int position = getAdapterPosition();

                        // The coordinates are read as strings and passed on unchanged, so a
                        // missing key sends an empty string rather than failing.
                        String bookingID = bookings.getJSONObject(position).optString("id");
                        String sourcelat = bookings.getJSONObject(position).optString("pickup_location_lat");
                        String sourcelng = bookings.getJSONObject(position).optString("pickup_location_long");
                        String dropofflat = bookings.getJSONObject(position).optString("dropoff_location_lat");
                        String dropofflng = bookings.getJSONObject(position).optString("dropoff_location_long");
                        if(filterStatus != null && filterStatus.equals("active"))
                        {
                            bundle.putString("bookingID",bookingID);
                            bundle.putString("sourcelat",String.valueOf(sourcelat));
                            bundle.putString("sourcelng",String.valueOf(sourcelng));
                            bundle.putString("dropofflat",String.valueOf(dropofflat));
                            bundle.putString("dropofflng",String.valueOf(dropofflng));
                            EventDispatcher.getInstance().handleEvent(109,bundle);
                        }
                        else if(filterStatus != null && filterStatus.equals("confirm"))
                        {
                            // Only the booking id goes into this bundle; the coordinates read
                            // above are not used on this path.
                            bundle.putString("bookingID",bookingID);
                            EventDispatcher.getInstance().handleEvent(112,bundle);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                }
            });



        }
    }
}
