// Stand-in for Google Play services: a wrapped remote object, as the map proxies' replies carry it.
package com.google.android.gms.a;

import android.os.IBinder;
import android.os.IInterface;

public interface a extends IInterface {
    class a_2 {
        /**
         * Wraps the binder, or gives null for none.
         */
        public static a a(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            return new a() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
