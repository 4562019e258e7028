/*
 * Gson-mapped place record; SerializedName binds the snake_case JSON keys to camelCase fields.
 */
package com.talvevio.vting.model.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GooglePlaceModel {
    public String id;
    @SerializedName("place_id")
    public String placeId;
    public String name;
    public String vicinity;
    @SerializedName("formatted_address")
    public String formattedAddress;
    public List<String> types;
    public Geometry geometry;

    /**
     * Nested structure mirrors the JSON, so coordinates are reached as geometry.location.lat and
     * lng.
     */
    public class Geometry {
        public Location location;
    }

    public class Location {
        public double lat;
        public double lng;
    }

    @Override
    public String toString() {
        return "formatted_address:" + formattedAddress;
    }
}
