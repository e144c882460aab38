/*
 * Describes each transportation option with a short label, a longer description, a code string, an
 * optional numeric id and a one-character icon string, all fixed per constant and read through
 * getters. getEntries lists the options in declaration order.
 */
package com.syvovan.app;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TransportationType {
    /**
     * HOTEL_ONLY is the one constant whose code is not its own name; it maps to NONE.
     */
    HOTEL_ONLY("H\u00f4tel", "H\u00f4tel uniquement", "NONE", 0, "\uea23"),
    OPTIONAL_FLIGHT("H\u00f4tel+Vols", "Vols en options", "OPTIONAL_FLIGHT", 1, "\uef86"),
    HOTEL_TRAIN("H\u00f4tel+Train", "H\u00f4tel avec Train", "HOTEL_TRAIN", 2, "\uef7c"),
    /**
     * HOTEL_TRANSPORT and HOTEL_ACTIVITY share the same icon string, as do HOTEL_SPECIFIC_FLIGHT
     * and FLIGHT_INCLUDED, so an icon does not identify a single option.
     */
    HOTEL_TRANSPORT("H\u00f4tel+Transport", "H\u00f4tel avec Vol et/ou Train propos\u00e9", "HOTEL_TRANSPORT", 3, "\uef88"),
    HOTEL_TRANSPORTMARITIME("H\u00f4tel+Transport maritime", "H\u00f4tel et Transport maritime", "HOTEL_TRANSPORTMARITIME", 4, "\uef80"),
    HOTEL_BUSINESS_FLIGHT("H\u00f4tel+Vols Business uniquement", "H\u00f4tel avec Vols Business uniquement", "HOTEL_BUSINESS_FLIGHT", 5, "\uef87"),
    HOTEL_SPECIFIC_FLIGHT("H\u00f4tel+Vols avec une compagnie sp\u00e9cifique", "H\u00f4tel + Vols avec une compagnie sp\u00e9cifique", "HOTEL_SPECIFIC_FLIGHT", 6, "\ueb33"),
    HOTEL_ACTIVITY("H\u00f4tel+Activit\u00e9(s)/Exp\u00e9rience(s)", "H\u00f4tel + Activit\u00e9(s)/Exp\u00e9rience(s)", "HOTEL_ACTIVITY", 7, "\uef88"),
    HOTEL_TRANSFERT_FLIGHT("H\u00f4tel+Transferts", "H\u00f4tel + Transferts", "HOTEL_TRANSFERT_FLIGHT", 8, "\uef81"),
    /**
     * FLIGHT_INCLUDED has no numeric id; the others run from 0 to 8 in declaration order, matching
     * their ordinal.
     */
    FLIGHT_INCLUDED("Vol", "Vols inclus", "FLIGHT_INCLUDED", null, "\ueb33");
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String value;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String description;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String code;
    /**
     * Nullable because FLIGHT_INCLUDED passes null, so getCodeId callers must handle a missing id
     * rather than unbox it directly.
     */
    @org.jetbrains.annotations.Nullable()
    private final java.lang.Integer codeId;
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String icon;
    private static final EnumEntries<TransportationType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    
    TransportationType(java.lang.String value, java.lang.String description, java.lang.String code, java.lang.Integer codeId, java.lang.String icon) {
        this.value = value;
        this.description = description;
        this.code = code;
        this.codeId = codeId;
        this.icon = icon;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getValue() {
        return value;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getDescription() {
        return description;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getCode() {
        return code;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final java.lang.Integer getCodeId() {
        return codeId;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getIcon() {
        return icon;
    }
    
    @org.jetbrains.annotations.NotNull
    public static EnumEntries<TransportationType> getEntries() {
        return $ENTRIES;
    }
}
