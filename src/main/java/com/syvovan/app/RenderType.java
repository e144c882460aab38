/*
 * Holds three render modes, with NULL as an explicit constant; getEntries lists them in
 * declaration order.
 */
package com.syvovan.app;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RenderType {
    THEMATIC,
    DESTINATION,
    NULL;
    private static final EnumEntries<RenderType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    
    RenderType() {
    }
    
    @org.jetbrains.annotations.NotNull
    public static EnumEntries<RenderType> getEntries() {
        return $ENTRIES;
    }
}
