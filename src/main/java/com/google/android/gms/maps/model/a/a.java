package com.google.android.gms.maps.model.a;

import android.graphics.Bitmap;
import android.os.IInterface;

/**
 * Binder-backed interface whose single call takes a Bitmap.
 */
public interface a
  extends IInterface
{
  public abstract com.google.android.gms.a.a a(Bitmap bitmap);
}
