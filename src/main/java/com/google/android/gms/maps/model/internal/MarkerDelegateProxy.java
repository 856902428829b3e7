/*
 * Client-side Binder proxy for a marker delegate. Each call writes the interface token, runs one
 * numbered transaction through the inherited transactAndReadException and reads a single value
 * from the reply. The descriptor given to the base class has to match the one the remote side
 * enforces.
 */
package com.google.android.gms.maps.model.internal;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.BaseProxy;
import com.google.android.gms.internal.Codecs;

public final class MarkerDelegateProxy
        extends BaseProxy
        implements IMarkerDelegate {
    MarkerDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate");
    }

    @Override
    public final int hashCodeRemote() {
        // Transaction 17 takes no arguments, and its reply holds a single int.
        Parcel reply = transactAndReadException(17, obtainAndWriteInterfaceToken());
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public final boolean equalsRemote(IMarkerDelegate other) {
        Parcel data = obtainAndWriteInterfaceToken();
        // other goes across as a strong binder, so the remote side sees only its binder and not
        // the Java object.
        Codecs.writeStrongBinder(data, other);
        // Transaction 16 sends the other delegate and reads back a boolean. Each reply is recycled
        // only after it has been read.
        Parcel reply = transactAndReadException(16, data);
        boolean result = Codecs.readBoolean(reply);
        reply.recycle();
        return result;
    }
}
