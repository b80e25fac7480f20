/* Stand-in for AMap search SDK GeocodeResult: the result type of a forward geocode (not asked for here). */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
