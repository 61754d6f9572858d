/*
 * Stand-in for the AMap map SDK's settings (com.amap.api.maps.MapsInitializer).
 */
package com.amap.api.maps;

public class MapsInitializer {

	/** Where the SDK would keep offline map data. */
	public static String sdcardDir;
}
