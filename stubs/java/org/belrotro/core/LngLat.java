/*
 * Stand-in for the map SDK's org.belrotro.core.LngLat: a geographic position, longitude first.
 */
package org.belrotro.core;

public class LngLat {
    private final double lng;
    private final double lat;

    public LngLat(double lng, double lat) {
        this.lng = lng;
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof LngLat && ((LngLat) obj).lng == lng && ((LngLat) obj).lat == lat;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(lng) * 31 + Double.hashCode(lat);
    }

    @Override
    public String toString() {
        return "LngLat [lng=" + lng + ", lat=" + lat + "]";
    }
}
