/*
 * Lists the video hosts; the SerializedName annotations let Gson turn the JSON strings syvovan and
 * youtube into these constants, and getCode returns the same string for each.
 */
package com.syvovan.app;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VideoPlateform {
    /**
     * Each annotation value matches the code passed to the constructor, so the Gson names and
     * getCode agree.
     */
    @SerializedName("syvovan")
    SYVOVAN("syvovan"),
    @SerializedName("youtube")
    YOUTUBE("youtube");
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String code;
    private static final EnumEntries<VideoPlateform> $ENTRIES = EnumEntriesKt.enumEntries(values());
    
    VideoPlateform(java.lang.String code) {
        this.code = code;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getCode() {
        return code;
    }
    
    @org.jetbrains.annotations.NotNull
    public static EnumEntries<VideoPlateform> getEntries() {
        return $ENTRIES;
    }
}
