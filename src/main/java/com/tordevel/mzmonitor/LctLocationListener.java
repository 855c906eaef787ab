/*
 * Forwards platform location updates to the MZLctManager given at construction, passing it to a
 * static handler with each fix. Locating ends when a provider is disabled, and enable and status
 * changes are ignored.
 */
package com.tordevel.mzmonitor;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class LctLocationListener implements LocationListener
{
  final MZLctManager manager;

  LctLocationListener(MZLctManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void onLocationChanged(Location location)
  {
    MZLctManager.onNewLocation(this.manager, location);
  }

  @Override
  public void onProviderDisabled(String provider)
  {
    manager.finishLocating();
  }

  @Override
  public void onProviderEnabled(String provider)
  {
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras)
  {
  }
}
