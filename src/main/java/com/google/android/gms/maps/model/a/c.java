package com.google.android.gms.maps.model.a;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.bgs;
import com.google.android.gms.internal.bgu;

public final class c
  extends bgs
  implements a
{
  c(IBinder binder) {
    // The descriptor string has to match the remote interface name, or the other side rejects the
    // transaction.
    super(binder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
  }

  @Override
  public final com.google.android.gms.a.a a(Bitmap bitmap)
  {
    Parcel data = t();
    bgu.a(data, bitmap);
    // Transaction code 6 has to match the remote side's numbering. The reply holds one strong
    // binder, which is wrapped into the result.
    Parcel reply = a(6, data);
    com.google.android.gms.a.a result = com.google.android.gms.a.a.a_2.a(reply.readStrongBinder());
    reply.recycle();
    return result;
  }
}
