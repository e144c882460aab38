/*
 * Enumerates the block layouts; getEntries exposes the constants as a list created once from
 * values() in declaration order.
 */
package com.syvovan.app;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BlockType {
    HEADER,
    BLOCK,
    CAROUSEL_SMALL,
    CAROUSEL_LARGE,
    TITLE_SECTION,
    FOOTER,
    HIDDEN,
    GIFT_CARD;
    private static final EnumEntries<BlockType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    
    BlockType() {
    }
    
    @org.jetbrains.annotations.NotNull
    public static EnumEntries<BlockType> getEntries() {
        return $ENTRIES;
    }
}
