/*
 * Builds an in-app content item from the "sm" object of a JSON push payload and stores it through
 * Java externalization. The constructor sets each field only when its key is present and non-null.
 * The "data" and "lnks" values are decoded with Gson from their text. A parse error stops at the
 * failing key and keeps the fields read before it. writeExternal writes a version number and then
 * the fields in a fixed order, and readExternal must read them back in exactly that order with
 * matching casts. Equality and hashing use only the id.
 */
package com.melvarel.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.OptionalDataException;
import java.util.Hashtable;

import org.json.JSONObject;

/**
 * Internal use only
 */
public final class SMInAppContent extends BaseMessage implements Externalizable {
    /**
     * Written first by writeExternal. readExternal compares the stored value against 1.5 to decide
     * whether the download flag and image follow, so streams written with 3.4 always carry them.
     */
    public final double smVersion = 3.4;

    public String category = "";

    public SMLink[] links = null;

    public boolean seen = false;
    public boolean toBeDownloaded = false;

    /**
     * Not saved as a field: writeExternal compresses it to JPEG bytes, and readExternal decodes
     * those bytes back into a bitmap.
     */
    public transient Bitmap image = null;

    public SMContentType type;
    public long creation;
    public long expiration;
    /**
     * Stays null when the payload has no "display-mode" key.
     */
    public DisplayMode displayMode;

    /**
     * Internal use only
     */
    public enum DisplayMode {
        /**
         * Internal use only
         */
        OnlyOnce,
        /**
         * Internal use only
         */
        UntilReplaced
    }

    public SMInAppContent(String jsonMsg) {
        Gson gson = new Gson();

        try {
            JSONObject jsonObject = new JSONObject(jsonMsg);

            // Without an "sm" object nothing is parsed, and logicalType is left as the inherited
            // value.
            if (!jsonObject.isNull("sm")) {
                JSONObject aps = jsonObject.getJSONObject("sm");

                if (!aps.isNull("title"))
                    this.title = aps.getString("title");

                if (!aps.isNull("body"))
                    this.body = aps.getString("body");

                if (!aps.isNull("id"))
                    this.id = aps.getString("id");

                if (!aps.isNull("type")) {
                    int iType = aps.getInt("type");
                    this.type = SMContentType.fromInteger(iType);
                }

                if (!aps.isNull("category"))
                    this.category = aps.getString("category");

                if (!aps.isNull("creation"))
                    this.creation = aps.getLong("creation");

                if (!aps.isNull("expiration"))
                    this.expiration = aps.getLong("expiration");

                if (!aps.isNull("display-mode")) {
                    int iMode = aps.getInt("display-mode");

                    // Any nonzero mode, for example 2 or -1, maps to UntilReplaced; only 0 gives
                    // OnlyOnce.
                    if (iMode != 0) {
                        this.displayMode = DisplayMode.UntilReplaced;
                    } else {
                        this.displayMode = DisplayMode.OnlyOnce;
                    }
                }

                if (!aps.isNull("data")) {
                    String data = aps.getString("data");
                    if (!TextUtils.isEmpty(data)) {
                        // The value's text is decoded a second time with Gson, as a
                        // string-to-string map.
                        this.data = gson.fromJson(data, new TypeToken<Hashtable<String, String>>() {}.getType());
                    }
                }

                if (!aps.isNull("lnks")) {
                    String linksJson = aps.getString("lnks");
                    if (!TextUtils.isEmpty(linksJson)) {
                        this.links = gson.fromJson(linksJson, SMLink[].class);
                    }
                }

                // Only exactly 1 sets the flag; 0 or 2 leave it false.
                if (!aps.isNull("download"))
                    this.toBeDownloaded = (aps.getInt("download") == 1);

                // Reached only when every earlier key parsed without throwing.
                this.logicalType = LogicalType.inAppContent;
            }
        } catch (Exception ex) {
            // Malformed payload: keep whatever was parsed so far
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SMInAppContent message = (SMInAppContent) o;
        // Two items with the same id are equal even when all their other fields differ.
        return id.equals(message.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Version of the serialized format
        double currentVersion = (Double) in.readObject();

        // Reads follow writeExternal's order: title, body, id, type, category, creation,
        // expiration, logicalType, displayMode, seen, data, links. A swapped read gives a
        // ClassCastException or puts a value into the wrong field.
        this.title = (String) in.readObject();
        this.body = (String) in.readObject();
        this.id = (String) in.readObject();

        this.type = (SMContentType) in.readObject();
        this.category = (String) in.readObject();
        // writeObject boxed the primitive longs, so they come back as Long objects.
        this.creation = (Long) in.readObject();
        this.expiration = (Long) in.readObject();

        this.logicalType = (LogicalType) in.readObject();
        this.displayMode = (DisplayMode) in.readObject();

        this.seen = (Boolean) in.readObject();

        this.data = (Hashtable<String, String>) in.readObject();

        this.links = (SMLink[]) in.readObject();

        // The download flag and image exist only from 1.5 on; the image is read only when the
        // stream still holds another object.
        if (currentVersion >= 1.5) {
            this.toBeDownloaded = (Boolean) in.readObject();
            // An OptionalDataException whose eof flag is true means the stream ended without an
            // image object. It is swallowed and image keeps its current value. Any other optional
            // data is rethrown.
            try {
                byte[] arr = (byte[]) in.readObject();
                // A null or zero-length array gives no image.
                this.image = (arr != null && arr.length > 0) ? BitmapFactory.decodeByteArray(arr, 0, arr.length) : null;
            } catch (OptionalDataException e) {
                if (!e.eof) {
                    throw e;
                }
            }
        }
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Written as a boxed Double, so readExternal's (Double) cast matches.
        out.writeObject(smVersion);

        out.writeObject(title);
        out.writeObject(body);
        out.writeObject(id);

        out.writeObject(type);
        out.writeObject(category);
        out.writeObject(creation);
        out.writeObject(expiration);

        out.writeObject(logicalType);
        out.writeObject(displayMode);

        out.writeObject(seen);

        out.writeObject(data);

        out.writeObject(links);

        // These last two writes must stay in the order that the version 1.5 branch of readExternal
        // reads them.
        out.writeObject(toBeDownloaded);
        byte[] arr = null;
        if (this.image != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG at quality 100, the highest setting. The reader decodes the bytes with
            // BitmapFactory.
            this.image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            arr = baos.toByteArray();
        }
        // null is written when there is no image, and the reader turns it back into no image.
        out.writeObject(arr);
    }
}
