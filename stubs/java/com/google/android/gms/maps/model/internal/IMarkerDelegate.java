// Stand-in for the Google Maps renderer: the marker delegate that MarkerDelegateProxy talks to.
package com.google.android.gms.maps.model.internal;

import android.os.IInterface;

public interface IMarkerDelegate extends IInterface {
    int hashCodeRemote();

    boolean equalsRemote(IMarkerDelegate other);
}
