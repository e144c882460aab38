/*
 * Maps each insurance option to the key string returned by getKey; getEntries lists the options in
 * declaration order.
 */
package com.syvovan.app;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InsuranceType {
    CANCELATION("cancelation"),
    MULTIRISK("multirisk"),
    /**
     * Keys differ from constant names in case and form, so FOREIGN_MULTIRISK maps to
     * foreignMultirisk; only IPID matches its name exactly.
     */
    FOREIGN_MULTIRISK("foreignMultirisk"),
    NONE("none"),
    IPID("IPID");
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String key;
    private static final EnumEntries<InsuranceType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    
    InsuranceType(java.lang.String key) {
        this.key = key;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getKey() {
        return key;
    }
    
    @org.jetbrains.annotations.NotNull
    public static EnumEntries<InsuranceType> getEntries() {
        return $ENTRIES;
    }
}
