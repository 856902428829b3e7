// Stand-in for the Google Maps renderer: the marker delegate that the first commit's proxy f talks to.
package com.google.android.gms.maps.model.a;

import android.os.IInterface;

public interface d extends IInterface {
    int a();

    boolean a(d other);
}
