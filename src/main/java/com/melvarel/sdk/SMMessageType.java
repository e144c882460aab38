package com.melvarel.sdk;

/**
 * How a message shows (BitmapHelper.displayMessage): Url, Html, Image and Passbook in
 * SMViewActivity, Map in SMMapActivity, Alert in an SMDialogFragment. The number is the "type" of
 * the message's JSON; 4, a map, carries its markers in the body.
 */
public enum SMMessageType {
    Alert(0),
    Url(1),
    Html(2),
    Image(3),
    Map(4),
    Passbook(5);

    private final int id;

    SMMessageType(int id) {
        this.id = id;
    }

    /**
     * The type with this number, or null.
     */
    public static SMMessageType fromInteger(int id) {
        for (SMMessageType type : values()) {
            if (type.id == id) return type;
        }
        return null;
    }
}
