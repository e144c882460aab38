/*
 * Carries one booking-option type code, meant to be one of the seven int constants 0 to 6 declared
 * here; the constructor stores any int without checking it against them.
 */
package com.syvovan.app.models;

public class BookOptionEvent {

    public static final int MEAL = 0;
    public static final int ROOM_CONFIG = 1;
    public static final int INSURANCE = 2;
    public static final int DEPARTURE_CITY_CODE = 3;
    public static final int TRIP_DURATION = 4;
    public static final int DATE_AND_PRICE = 5;
    public static final int TRAVELERS = 6;

    int bookOptionType;

    public BookOptionEvent(int bookOptionType) {
        this.bookOptionType = bookOptionType;
    }

    public int getBookOptionType() {
        return bookOptionType;
    }

}
