/*
 * Keeps a place's contact and address details as a Realm object, from street, postal code and city
 * up to region and sub-region, plus a list of Direction objects. Every accessor only reads or
 * writes its field. Coordinates and zoom level are held as text, so code that places the location
 * on a map must parse them and handle a null or unparseable value itself.
 */
package com.syvovan.app.models;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Location extends RealmObject {

    private String city;
    private String country;
    /**
     * Distances and surroundings are each a single free-text String, not structured data.
     */
    private String distances;
    private String email;
    /**
     * Latitude is a String rather than a number; for example "48.85" must be parsed to a double
     * before use, and nothing here rejects a malformed value.
     */
    private String latitude;
    private String longitude;
    private String postalCode;
    private String street;
    private String surroundings;
    private String telephone;
    private String address;
    private String region;
    private String subRegion;
    /**
     * Directions is the only relational field; on an unmanaged instance it is null until a list is
     * set, so callers should not assume it is present.
     */
    private RealmList<Direction> directions;
    /**
     * Zoom level is also kept as a String and must be parsed, for instance to an int, before
     * numeric use.
     */
    private String zoomLevel;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDistances() {
        return distances;
    }

    public void setDistances(String distances) {
        this.distances = distances;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(String zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getSurroundings() {
        return surroundings;
    }

    public void setSurroundings(String surroundings) {
        this.surroundings = surroundings;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getSubRegion() {
        return subRegion;
    }

    public void setSubRegion(String subRegion) {
        this.subRegion = subRegion;
    }

    public RealmList<Direction> getDirections() {
        return directions;
    }

    public void setDirections(RealmList<Direction> directions) {
        this.directions = directions;
    }

}
