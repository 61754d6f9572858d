package com.syvivel.app.db.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvivel.app.db.model.result.GeoLocation;
import com.syvivel.lib.util.helper.MiscUtils;

public class LocationPrefs
{
  private static LocationPrefs instance;
  private Context context;
  private SharedPreferences prefs;

  private LocationPrefs(Context context)
  {
    this.context = context;
    this.prefs = this.context.getSharedPreferences("location_data", 0);
  }

  public static LocationPrefs getInstance(Context context)
  {
    if (instance == null)
      instance = new LocationPrefs(context);
    return instance;
  }

  /**
   * A blank stored latitude or longitude reads as 0.0. Stored text that is not numeric makes
   * parseDouble throw NumberFormatException.
   */
  public GeoLocation getLocation()
  {
    GeoLocation location = new GeoLocation();
    String lat = this.prefs.getString("lat", "");
    if (MiscUtils.isBlank(lat))
      location.latitude = 0.0D;
    else
      location.latitude = Double.parseDouble(lat);
    
    String lng = this.prefs.getString("lng", "");
    if (MiscUtils.isBlank(lng))
      location.longitude = 0.0D;
    else
      location.longitude = Double.parseDouble(lng);
    
    // The keys pair up as city to street, location to district, and province to cityName.
    location.street = this.prefs.getString("city", "");
    location.district = this.prefs.getString("location", "");
    location.cityName = this.prefs.getString("province", "");
    return location;
  }

  /**
   * Zero coordinates and blank strings are skipped, so earlier values survive a partial fix. Each
   * field commits on its own, so a failure partway leaves the earlier fields written.
   */
  public void saveLocation(GeoLocation location)
  {
    if (location.latitude != 0D)
      this.prefs.edit().putString("lat", location.latitude + "").commit();
    if (location.longitude != 0D)
      this.prefs.edit().putString("lng", location.longitude + "").commit();
    if (!MiscUtils.isBlank(location.street))
      this.prefs.edit().putString("city", location.street).commit();
    if (!MiscUtils.isBlank(location.district))
      this.prefs.edit().putString("location", location.district).commit();
    if (!MiscUtils.isBlank(location.cityName))
      this.prefs.edit().putString("province", location.cityName).commit();
  }
}
