/*
 * Enumerates the sort orders with DEFAULT first; getEntries returns them as a list built once in
 * declaration order.
 */
package com.syvovan.app;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SortType {
    DEFAULT,
    NEW,
    POPULAR,
    PRICE_ASC,
    DISTANCE;
    private static final EnumEntries<SortType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    
    SortType() {
    }
    
    @org.jetbrains.annotations.NotNull
    public static EnumEntries<SortType> getEntries() {
        return $ENTRIES;
    }
}
