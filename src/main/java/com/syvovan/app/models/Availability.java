/*
 * Stores one dated price of a product in Realm, along with its currency, nights, days and
 * departure city. An Availability can hold further Availability rows in its availabilities list,
 * so one class serves both a departure and the check-out dates found for it. The departure city is
 * kept twice: as a plain code string, which the class can write but not read, and as a CityCode
 * link.
 */
package com.syvovan.app.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import java.util.Date;

/**
 * A departure date of a product with its price (and, for packages, its departure city and length);
 * availabilities holds the check-out dates found for it.
 */
public class Availability extends RealmObject {
    private Date date;
    private int price;
    private String currency;
    /**
     * Indexed, like nights, to speed up queries that filter availabilities by departure city and
     * length.
     */
    @Index
    private String departureCityCode;
    @Index
    private int nights;
    private int days;
    private CityCode cityCode;
    private RealmList<Availability> availabilities;

    public Date getDate() { return date; }
    public void setDate(Date date) { this.date = date; }
    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public void setDepartureCityCode(String departureCityCode) { this.departureCityCode = departureCityCode; }
    public int getNights() { return nights; }
    public void setNights(int nights) { this.nights = nights; }
    public int getDays() { return days; }
    public void setDays(int days) { this.days = days; }
    public CityCode getCityCode() { return cityCode; }
    public void setCityCode(CityCode cityCode) { this.cityCode = cityCode; }
    public RealmList<Availability> getAvailabilities() { return availabilities; }
}
