/*
 * Enumerates block identifiers; values() and getEntries both list them in the order written here,
 * with TOP first and AD last.
 */
package com.syvovan.app;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OrderBlock {
    TOP,
    MERCHANDISING,
    STRENGTHS,
    CONDITIONS,
    VIDEO,
    EXPERIENCE,
    ROOMS,
    SERVICES,
    DONT_MISS,
    CUSTOM_TABS,
    LOCATION,
    OPINION,
    TO_KNOW,
    ACTIVITY,
    DISCOUNTEXPLANATION,
    BOTTOM,
    CX_PHONE,
    CALENDAR,
    AD;
    private static final EnumEntries<OrderBlock> $ENTRIES = EnumEntriesKt.enumEntries(values());
    
    OrderBlock() {
    }
    
    @org.jetbrains.annotations.NotNull
    public static EnumEntries<OrderBlock> getEntries() {
        return $ENTRIES;
    }
}
