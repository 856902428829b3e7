/*
 * Robolectric test that drives the marker and bitmap descriptor proxies against an in-process
 * Binder. Its onTransact records each code, checks the interface token, writes a no-exception
 * header and answers per code. This lets each test check both the decoded value and the order of
 * transactions.
 */
package com.google.android.gms.maps.model.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The first commit's map proxies make their transactions over a Binder that answers as the remote
 * delegates would.
 */
@RunWith(RobolectricTestRunner.class)
public class MapProxiesTest {
    private final List<Integer> codes = new ArrayList<>();
    /**
     * Returned for code 6 and compared against for code 16, so assertSame and == can show that a
     * binder went through unchanged.
     */
    private final Binder wrapped = new Binder();

    private final Binder remote = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            codes.add(code);
            // Code 6 has to carry the bitmap descriptor factory token and every other code the
            // marker token, otherwise enforceInterface throws.
            data.enforceInterface("com.google.android.gms.maps.model.internal."
                    + (code == 6 ? "IBitmapDescriptorFactoryDelegate" : "IMarkerDelegate"));
            reply.writeNoException();
            if (code == 6) {
                assertEquals(1, data.readInt());
                reply.writeStrongBinder(wrapped);
            } else if (code == 16) {
                // Answers 1 only when the sent binder is wrapped itself.
                reply.writeInt(data.readStrongBinder() == wrapped ? 1 : 0);
            } else if (code == 17) {
                reply.writeInt(42);
            }
            return true;
        }
    };

    @Test
    public void bitmapDescriptorFactoryProxySendsTheBitmapAndWrapsTheReply() {
        IObjectWrapper result = new BitmapDescriptorFactoryDelegateProxy(remote).fromBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertSame(wrapped, result.asBinder());
        assertEquals(6, (int) codes.get(0));
    }

    @Test
    public void markerProxyReadsItsHashCodeAndComparesDelegates() {
        MarkerDelegateProxy marker = new MarkerDelegateProxy(remote);
        assertEquals(42, marker.hashCodeRemote());
        // The remote side sees only the binder this delegate yields, wrapped, which makes code 16
        // answer true.
        IMarkerDelegate other = new IMarkerDelegate() {
            public int hashCodeRemote() {
                return 0;
            }

            public boolean equalsRemote(IMarkerDelegate d) {
                return false;
            }

            public IBinder asBinder() {
                return wrapped;
            }
        };
        assertTrue(marker.equalsRemote(other));
        // Checks that hashCodeRemote's 17 ran before equalsRemote's 16.
        assertEquals(List.of(17, 16), codes);
    }
}
