package com.melvarel.sdk;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * A button of a message, read from its "btn" JSON. action tells what a tap does with value
 * (BitmapHelper.onButtonClick: 1 dial, 2 text, 3 mail, 4 and 13 browser, 5 open an app, 6 store,
 * 7 broadcast, 11 pass); data goes with the click event.
 */
public class SMNotificationButton implements Serializable {
    public String id;
    public String label;
    public String value;
    public int action;
    public Hashtable data;
}
