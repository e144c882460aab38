/*
 * Lists the alert kinds as a plain enum; getEntries returns the constants as a list in declaration
 * order, built once when the class loads.
 */
package com.syvovan.app;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Enum to represent different types of alerts gave user's actions or by server anwser.
 */
public enum AlertType {
    NULL,
    LoginLoad,
    ListLoad,
    ServerError,
    LoginError,
    LoginMailError,
    RegisterError,
    FacebookWrongUser,
    FavNotification,
    FavRemovedNotification,
    SavedNotification,
    FavRemovedErrorNotification,
    FavErrorNotification,
    NoInsuranceSelected,
    NoBirthDateSelected,
    CustomError,
    GlobalError;
    /**
     * Built from values() a single time, so repeated getEntries calls share one list instead of
     * copying the array each time.
     */
    private static final EnumEntries<AlertType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    
    AlertType() {
    }
    
    @org.jetbrains.annotations.NotNull
    public static EnumEntries<AlertType> getEntries() {
        return $ENTRIES;
    }
}
