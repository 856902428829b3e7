/*
 * Supplies rows for an AdapterView from a list of VehicleType objects, one row per element, each
 * showing the vehicle's name and image. getView reuses the recycled row when one is passed in and
 * otherwise inflates vehicle_item_layout. It then fills the row from the element at that position.
 */
package com.lorlelor.sonikdriver.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelor.sonikdriver.R;
import com.lorlelor.sonikdriver.model.VehicleType;
import com.lorlelor.sonikdriver.util.AppUtils;

import java.util.ArrayList;

/**
 * Vehicle list backed by VehicleType objects: getTitle gives the name, getImage the image
 * source.
 */
public class VehicleAdapter extends BaseAdapter {
    private Context context;
    /**
     * Its size is the row count. The list is held by reference, so changes show after
     * notifyDataSetChanged.
     */
    private ArrayList<VehicleType> vehicles;
    public VehicleAdapter(Context context,ArrayList<VehicleType> vehicles)
    {
        this.context = context;
        this.vehicles = vehicles;
    }
    @Override
    public int getCount() {
       return vehicles.size();

    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the VehicleType. Callers must index vehicles themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not follow its vehicle when the list is reordered or
        // shortened.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null)
        {
            // Inflating with a null root means the layout root's layout_ attributes are not turned
            // into layout params here.
            convertView = LayoutInflater.from(context).inflate(R.layout.vehicle_item_layout,null);
        }
            TextView vehicleNameText = convertView.findViewById(R.id.vehiclenametv);
            ImageView vehicleImage = convertView.findViewById(R.id.vehicleimageview);

        vehicleNameText.setText(vehicles.get(position).getTitle());
        AppUtils.getInstance().loadImage(context,vehicleImage,vehicles.get(position).getImage(),false);

        return convertView;
    }
}
