/*
 * Names the autofill categories, each carrying a key string identical to its constant name and
 * read through getKey; getEntries lists them in declaration order.
 */
package com.syvovan.app;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AutoFillType {
    COUNTRY("COUNTRY"),
    DESTINATION("DESTINATION"),
    REGION("REGION"),
    CITY("CITY"),
    ALL("ALL"),
    NULL("NULL"),
    TOP("TOP"),
    AROUND_ME("AROUND_ME");
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String key;
    private static final EnumEntries<AutoFillType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    
    AutoFillType(java.lang.String key) {
        // Stored apart from name(), so the key keeps its value even if a constant is renamed.
        this.key = key;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getKey() {
        return key;
    }
    
    @org.jetbrains.annotations.NotNull
    public static EnumEntries<AutoFillType> getEntries() {
        return $ENTRIES;
    }
}
