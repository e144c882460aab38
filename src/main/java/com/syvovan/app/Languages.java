/*
 * Ties each language constant to its code string, read through getCode; getEntries lists the
 * constants in declaration order.
 */
package com.syvovan.app;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Languages {
    /**
     * NULL carries the four-letter text null rather than a null reference, so getCode never
     * returns null.
     */
    NULL("null"),
    FRENCH("fr"),
    ENGLISH("en");
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String code;
    private static final EnumEntries<Languages> $ENTRIES = EnumEntriesKt.enumEntries(values());
    
    Languages(java.lang.String code) {
        this.code = code;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getCode() {
        return code;
    }
    
    @org.jetbrains.annotations.NotNull
    public static EnumEntries<Languages> getEntries() {
        return $ENTRIES;
    }
}
