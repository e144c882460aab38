package com.melvarel.sdk;

/**
 * The kind of an in-app content; the number is the "type" of the content's JSON.
 */
public enum SMContentType {
    Html(0),
    Url(1),
    Image(2);

    private final int id;

    SMContentType(int id) {
        this.id = id;
    }

    /**
     * The type with this number, or null.
     */
    public static SMContentType fromInteger(int id) {
        for (SMContentType type : values()) {
            if (type.id == id) return type;
        }
        return null;
    }
}
