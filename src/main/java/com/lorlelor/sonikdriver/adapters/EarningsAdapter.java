/*
 * Lists a driver earning and a booking date for each element of a JSON bookings array in a
 * RecyclerView. onCreateViewHolder inflates frieght_earnings_item into an EarningsViewHolder
 * holding the two TextViews. onBindViewHolder passes the position to bindEarningItem, which copies
 * driver_earning and booking_date into those views.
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

public class EarningsAdapter extends RecyclerView.Adapter<EarningsAdapter.EarningsViewHolder> {
    private Context context;
    private JSONArray bookings;
    public EarningsAdapter(Context context, JSONArray bookings)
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
    public EarningsViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createEarningsViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(EarningsViewHolder holder, final int position)
    {
        bindEarningItem(holder,position);
    }
    public void bindEarningItem(EarningsViewHolder holder , final int position)
    {
        try {

            // Values are shown as plain strings with no currency label. optString gives empty text
            // for a missing key. A non-object element makes getJSONObject throw into the catch,
            // which leaves both views as they were.
            holder.earningText.setText(bookings.getJSONObject(position).optString("driver_earning"));
            holder.dateText.setText(bookings.getJSONObject(position).optString("booking_date"));

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public EarningsViewHolder createEarningsViewHolder(ViewGroup parent, int viewType)
    {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.frieght_earnings_item, parent, false);
        EarningsViewHolder viewHolder = new EarningsViewHolder(layoutView);
        return viewHolder;
    }

    public class EarningsViewHolder extends RecyclerView.ViewHolder {

        TextView dateText,earningText;

        public EarningsViewHolder(View itemView) {
            super(itemView);
            // The date goes into the view with id drivereartingtv, and the earning into earningtv.
            dateText = itemView.findViewById(R.id.drivereartingtv);
            earningText = itemView.findViewById(R.id.earningtv);

        }
    }

}
