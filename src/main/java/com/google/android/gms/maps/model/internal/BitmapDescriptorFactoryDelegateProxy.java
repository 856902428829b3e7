/*
 * Sends a Bitmap across a binder and returns the IObjectWrapper that comes back. fromBitmap gets a
 * parcel with the interface token already written, appends the bitmap, and runs transaction 6
 * through BaseProxy. It then turns the reply's binder into the result. The string given to the
 * constructor is the descriptor that BaseProxy works with.
 */
package com.google.android.gms.maps.model.internal;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.BaseProxy;
import com.google.android.gms.internal.Codecs;

public final class BitmapDescriptorFactoryDelegateProxy
  extends BaseProxy
  implements IBitmapDescriptorFactoryDelegate
{
  BitmapDescriptorFactoryDelegateProxy(IBinder binder) {
    // The descriptor string has to match the remote interface name, or the other side rejects the
    // transaction.
    super(binder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
  }

  @Override
  public final IObjectWrapper fromBitmap(Bitmap bitmap)
  {
    Parcel data = obtainAndWriteInterfaceToken();
    Codecs.writeParcelable(data, bitmap);
    // Transaction code 6 has to match the remote side's numbering. The reply holds one strong
    // binder, which is wrapped into the result.
    Parcel reply = transactAndReadException(6, data);
    IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
    // The binder is read before the reply is recycled, because a recycled Parcel goes back to the
    // pool and must not be read again.
    reply.recycle();
    return result;
  }
}
