/*
 * Declares a single call that takes a Bitmap and returns an IObjectWrapper;
 * BitmapDescriptorFactoryDelegateProxy implements it by sending a parcel transaction.
 */
package com.google.android.gms.maps.model.internal;

import android.graphics.Bitmap;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Binder-backed interface whose single call takes a Bitmap.
 */
public interface IBitmapDescriptorFactoryDelegate
  extends IInterface
{
  public abstract IObjectWrapper fromBitmap(Bitmap bitmap);
}
