/*
 * Lists the input kinds for a block as constants, with getEntries returning them in declaration
 * order as a list built once at class load.
 */
package com.syvovan.app;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BlockInputType {
    CALENDAR_D,
    CALENDAR_R,
    NIGHTS_DURATION,
    DATE_AVAILABILITY,
    TRAVELER,
    PLACE,
    CHILD_BIRTHDAY,
    BABY_BIRTHDAY;
    private static final EnumEntries<BlockInputType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    
    BlockInputType() {
    }
    
    @org.jetbrains.annotations.NotNull
    public static EnumEntries<BlockInputType> getEntries() {
        return $ENTRIES;
    }
}
