package com.google.android.gms.maps.model.a;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.bgs;
import com.google.android.gms.internal.bgu;

public final class f
        extends bgs
        implements d {
    f(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate");
    }

    @Override
    public final int a() {
        // Transaction 17 takes no arguments, and its reply holds a single int.
        Parcel reply = a(17, t());
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public final boolean a(d other) {
        Parcel data = t();
        bgu.a(data, other);
        // Transaction 16 sends the other delegate and reads back a boolean. Each reply is recycled
        // only after it has been read.
        Parcel reply = a(16, data);
        boolean result = bgu.a(reply);
        reply.recycle();
        return result;
    }
}
