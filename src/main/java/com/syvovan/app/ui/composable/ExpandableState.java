/*
 * Two-state enum, VISIBLE or HIDDEN, that exposes its constants as a Kotlin EnumEntries list.
 */
package com.syvovan.app.ui.composable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ExpandableState {
    VISIBLE,
    HIDDEN;

    /**
     * Built once from values(), so every getEntries call returns this same list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ExpandableState> getEntries() {
        return $ENTRIES;
    }
}
