/*
 * Builds a push notification message from the six string fields of an incoming push, taken from
 * either an Android Bundle or a WorkManager Data object. Both constructors stitch those fields
 * into one JSON text and hand it to init. init fills the notification fields declared here and the
 * message fields inherited from InternalInAppMessage. When the "sm" part carries an encrypt token,
 * init decrypts the text fields with SMManager.SECURITY_DECRYPTION_KEY, or masks them through
 * setFakeValue. writeExternal and readExternal store the message as a versioned sequence of
 * objects, and the two static helpers copy the same keys between Bundle and Data.
 */
package com.melvarel.sdk;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.work.Data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;

import org.json.JSONObject;

public final class NotificationMessage extends InternalInAppMessage {

    /**
     * Set from the top-level "pushType" value. It stays null when that key is absent or holds an
     * id that DisplayType.fromInteger does not know.
     */
    public DisplayType displayType;
    public SMNotificationButton mainAction;
    /**
     * Parsed from the top-level "btn" array. The inherited buttons field is filled separately from
     * "sm.btn".
     */
    public SMNotificationButton[] notificationButtons;

    /**
     * SM push content version.
     */
    public final double smVersion = 3.4;

    public String notificationTitle = "";
    public String notificationBody = "";
    public int badge = 0;
    public String sound = "";
    public String mediaUrl = "";
    public String mediaType = "";
    /**
     * Becomes true only when the payload carries an encrypt token but no decryption key is
     * configured.
     */
    public boolean needsDecryption = false;

    /**
     * Instantiates a new Notification message.
     *
     * @param pBundle the bundle
     */
    public NotificationMessage(Bundle pBundle) {
        super();

        // Each value is spliced in unquoted, so it must already be JSON text. A missing key
        // appends the word null, which JSONObject reads as JSONObject.NULL, so the isNull checks
        // in init treat it as absent.
        String rawMessageContent = "{ \"aps\" : ";
        rawMessageContent += pBundle.getString("aps");

        rawMessageContent += ", \"pushType\" : ";
        rawMessageContent += pBundle.getString("pushType");

        rawMessageContent += ", \"btn\" : ";
        // Uses get rather than getString, so a non-String value is still appended through its
        // toString form.
        rawMessageContent += pBundle.get("btn");

        rawMessageContent += ", \"pushMedia\" : ";
        rawMessageContent += pBundle.get("pushMedia");

        rawMessageContent += ", \"mainAction\" : ";
        rawMessageContent += pBundle.get("mainAction");

        rawMessageContent += ", \"sm\" : ";
        rawMessageContent += pBundle.getString("sm");

        rawMessageContent += " }";

        // logicalType is set after init returns, so a message whose parsing failed is still marked
        // as a push.
        init(rawMessageContent);

        logicalType = LogicalType.push;

    }

    /**
     * Instantiates a new Notification message.
     *
     * @param pData the data
     */
    public NotificationMessage(Data pData) {
        super();

        String rawMessageContent = "{ \"aps\" : ";
        rawMessageContent += pData.getString("aps");

        rawMessageContent += ", \"pushType\" : ";
        rawMessageContent += pData.getString("pushType");

        rawMessageContent += ", \"btn\" : ";
        // Data values are read as strings here, unlike the Bundle constructor, which reads btn,
        // pushMedia and mainAction as plain objects.
        rawMessageContent += pData.getString("btn");

        rawMessageContent += ", \"pushMedia\" : ";
        rawMessageContent += pData.getString("pushMedia");

        rawMessageContent += ", \"mainAction\" : ";
        rawMessageContent += pData.getString("mainAction");

        rawMessageContent += ", \"sm\" : ";
        rawMessageContent += pData.getString("sm");

        rawMessageContent += " }";

        init(rawMessageContent);

        logicalType = LogicalType.push;

    }

    /**
     * Initializer.
     *
     * @param pRawMessageContent Raw message
     */
    public final void init(String pRawMessageContent) {
        // The same Gson instance parses notification buttons, sm buttons, map markers and the data
        // table.
        Gson gSon = new Gson();

        try {

            JSONObject jsonRoot = new JSONObject(pRawMessageContent);
            // aps, aps.alert and sm are required. If any one is missing or null, getJSONObject
            // throws before any field is assigned, and the outer catch leaves every field at its
            // default.
            JSONObject aps = jsonRoot.getJSONObject("aps");
            JSONObject alert = aps.getJSONObject("alert");
            JSONObject sm = jsonRoot.getJSONObject("sm");

            if (!alert.isNull("title")) {
                notificationTitle = alert.getString("title");
            }

            if (!alert.isNull("body")) {
                notificationBody = alert.getString("body");
            }

            if (!aps.isNull("badge")) {
                badge = aps.getInt("badge");
            }

            if (!aps.isNull("sound")) {
                sound = aps.getString("sound");
            }

            if (!jsonRoot.isNull("btn")) {
                // toString on the parsed JSONArray turns it back into JSON text for Gson.
                String buttonsText = jsonRoot.get("btn").toString();
                if (!TextUtils.isEmpty(buttonsText)) {
                    notificationButtons = gSon.fromJson(buttonsText, SMNotificationButton[].class);
                }
            }

            if (!jsonRoot.isNull("pushMedia")) {
                JSONObject pushMedia = jsonRoot.getJSONObject("pushMedia");
                // Both url and type must be present. A missing one throws and ends init, keeping
                // only the fields assigned above this point.
                mediaUrl = pushMedia.getString("url");
                mediaType = pushMedia.getString("type");
            }

            if (!jsonRoot.isNull("mainAction")) {
                JSONObject jsMainAction = jsonRoot.getJSONObject("mainAction");

                int mainActionType = jsMainAction.getInt("action");

                if (mainActionType != 0) {
                    mainAction = new SMNotificationButton();
                    mainAction.id = sm.isNull("id") ? id : sm.getString("id");
                    mainAction.action = mainActionType;
                    mainAction.value = jsMainAction.getString("value");
                }
            }

            if (!jsonRoot.isNull("pushType")) {
                // For example, a pushType of 1 maps to ShowDialog, and an unknown value such as 2
                // gives null.
                displayType = DisplayType.fromInteger(jsonRoot.getInt("pushType"));
            }

            if (!sm.isNull("id")) {
                id = sm.getString("id");
            }

            // Fall back on the notification title when the message has none, and vice versa
            if (!sm.isNull("title")) {
                title = sm.getString("title");
            } else if (notificationTitle != null && !notificationTitle.equals("")) {
                title = notificationTitle;
            }

            // Copies the message title back when the alert had no title. For example, sm.title
            // "Sale" with no alert.title leaves both title and notificationTitle as "Sale".
            if (!title.equals("") && notificationTitle != null && notificationTitle.equals("")) {
                notificationTitle = title;
            }

            if (!sm.isNull("body")) {
                body = sm.getString("body");
                if (!body.isEmpty()) {
                    if (!sm.isNull("type")) {
                        int sMMessageTypeInt = sm.getInt("type");
                        // Map messages carry their markers as JSON in the body
                        if (sMMessageTypeInt == 4) {
                            markers = gSon.fromJson(body, SMMapMarker[].class);
                            body = "";
                        }
                    }
                }
            } else if (notificationBody != null && !notificationBody.equals("")) {
                body = notificationBody;
            }

            if (!sm.isNull("type")) {
                // Read again independently of the marker check, so type is set even when the body
                // is empty or missing.
                type = SMMessageType.fromInteger(sm.getInt("type"));
            }

            if (!sm.isNull("data")) {
                String data = sm.get("data").toString();
                if (!TextUtils.isEmpty(data)) {
                    // DataTypeToken supplies the generic Hashtable<String, Object> type that Gson
                    // needs for the data table.
                    this.data = gSon.fromJson(data, new DataTypeToken().getType());
                }
            }

            if (!sm.isNull("btn")) {
                String buttonsText = sm.get("btn").toString();
                if (!TextUtils.isEmpty(buttonsText)) {
                    buttons = gSon.fromJson(buttonsText, SMNotificationButton[].class);
                }
            }

            // Encryption is signalled by a token inside sm.encrypt. Without a token, all fields
            // stay as parsed.
            if (!sm.isNull("encrypt")) {
                JSONObject encryptJSOn = sm.getJSONObject("encrypt");

                if (!encryptJSOn.isNull("token")) {

                    if (SMManager.SECURITY_DECRYPTION_KEY == null || SMManager.SECURITY_DECRYPTION_KEY.isEmpty()) {
                        // No decryption key available: show placeholder content
                        needsDecryption = true;
                        setFakeValue();

                    } else {
                        // Decryption runs in place on every text field, including any values
                        // copied across by the title and body fallbacks. Markers, data and button
                        // ids are left as they are. If any single decryption throws, setFakeValue
                        // overwrites the fields, so partly decrypted values never remain.
                        try {
                            AesDecryptor aesDecryptor = new AesDecryptor();

                            aesDecryptor.aes256Init(SMManager.SECURITY_DECRYPTION_KEY,
                                    encryptJSOn.getString("token"));

                            notificationTitle = aesDecryptor.aes256Decrypt(notificationTitle);
                            notificationBody = aesDecryptor.aes256Decrypt(notificationBody);
                            if (mainAction != null) {
                                mainAction.value = aesDecryptor.aes256Decrypt(mainAction.value);
                            }
                            if (notificationButtons != null) {
                                for (SMNotificationButton notificationButton : notificationButtons) {
                                    notificationButton.label = aesDecryptor.aes256Decrypt(notificationButton.label);
                                    notificationButton.value = aesDecryptor.aes256Decrypt(notificationButton.value);
                                }
                            }

                            title = aesDecryptor.aes256Decrypt(title);
                            body = aesDecryptor.aes256Decrypt(body);

                            if (buttons != null) {
                                for (SMNotificationButton button : buttons) {
                                    button.label = aesDecryptor.aes256Decrypt(button.label);
                                    button.value = aesDecryptor.aes256Decrypt(button.value);
                                }
                            }

                        } catch (Exception e) {
                            setFakeValue();
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Malformed content is ignored
        }
    }

    /**
     * Read external.
     *
     * @param pIn the in object
     */
    @Override
    public final void readExternal(ObjectInput pIn) {
        // Reads must follow the exact order used by writeExternal. The leading version number
        // decides which optional entries are present. Any exception stops reading, and fields read
        // before it keep their new values.
        try {
            double version = (double) pIn.readObject();
            this.notificationTitle = (String) pIn.readObject();
            this.notificationBody = (String) pIn.readObject();
            this.title = (String) pIn.readObject();
            this.body = (String) pIn.readObject();
            this.id = (String) pIn.readObject();
            this.type = (SMMessageType) pIn.readObject();
            this.receptionDate = (Long) pIn.readObject();
            this.buttons = (SMNotificationButton[]) pIn.readObject();
            this.data = (Hashtable<String, Object>) pIn.readObject();
            if (version < 1.5) {
                this.logicalType = (boolean) pIn.readObject() ? LogicalType.inAppMessage : LogicalType.push;
            }
            this.sound = (String) pIn.readObject();
            // The badge was boxed to an Integer on write, so the cast unboxes it.
            this.badge = (int) pIn.readObject();

            if (version >= 1.4) {
                this.logicalType = (LogicalType) pIn.readObject();
            }
            if (version >= 1.5) {
                this.mediaUrl = (String) pIn.readObject();
                this.mediaType = (String) pIn.readObject();
                this.notificationButtons = (SMNotificationButton[]) pIn.readObject();
                this.mainAction = (SMNotificationButton) pIn.readObject();
                this.displayType = (DisplayType) pIn.readObject();
            }
            // Markers are read only from streams of version 3.4 or later, which is the current
            // smVersion.
            if (version >= 3.4) {
                this.markers = (SMMapMarker[]) pIn.readObject();
            }
        } catch (Exception ex) {
            // Unreadable content is ignored
        }
    }

    /**
     * Write external.
     *
     * @param pOut the out object
     * @throws IOException the io exception
     */
    @Override
    public final void writeExternal(ObjectOutput pOut) throws IOException {
        // smVersion is written first so that readExternal can choose the layout. Changing the
        // order or adding a field needs a new smVersion and a matching version branch in
        // readExternal.
        pOut.writeObject(smVersion);
        pOut.writeObject(notificationTitle);
        pOut.writeObject(notificationBody);
        pOut.writeObject(title);
        pOut.writeObject(body);
        pOut.writeObject(id);
        pOut.writeObject(type);
        pOut.writeObject(receptionDate);
        pOut.writeObject(buttons);
        pOut.writeObject(data);
        pOut.writeObject(sound);
        pOut.writeObject(badge);
        pOut.writeObject(logicalType);
        pOut.writeObject(mediaUrl);
        pOut.writeObject(mediaType);
        pOut.writeObject(notificationButtons);
        pOut.writeObject(mainAction);
        pOut.writeObject(displayType);
        // Markers go last, matching the final version branch in readExternal.
        pOut.writeObject(markers);
    }

    /**
     * Set fake value.
     */
    public final void setFakeValue() {
        // Placeholder text shown in place of content that cannot be decrypted. For
        // notificationButtons only the label is replaced, while buttons get both label and value
        // replaced.
        notificationTitle = "(Encrypted)";
        notificationBody = "(Encrypted)";

        if (notificationButtons != null) {
            for (SMNotificationButton notificationButton : notificationButtons) {
                notificationButton.label = "(Encrypted)";
            }
        }

        title = "(Encrypted)";
        body = "(Encrypted)";

        if (buttons != null) {
            for (SMNotificationButton button : buttons) {
                button.label = "(Encrypted)";
                button.value = "(Encrypted)";
            }
        }
    }

    /**
     * Gets the SMNotificationBundle data type token.
     */
    private static class DataTypeToken extends TypeToken<Hashtable<String, Object>> {
    }

    /**
     * Transform DataBuilder into a bundle.
     *
     * @param pDataBuilder the data builder
     * @return the bundle
     */
    public static Bundle transformIntoBundle(Data pDataBuilder) {
        // All six values are stored as strings, so the Bundle constructor later appends those
        // strings unchanged.
        Bundle bundle = new Bundle();

        bundle.putString("aps", pDataBuilder.getString("aps"));
        bundle.putString("pushType", pDataBuilder.getString("pushType"));
        bundle.putString("pushMedia", pDataBuilder.getString("pushMedia"));
        bundle.putString("btn", pDataBuilder.getString("btn"));
        bundle.putString("mainAction", pDataBuilder.getString("mainAction"));
        bundle.putString("sm", pDataBuilder.getString("sm"));

        return bundle;
    }

    /**
     * Transform Bundle into a DataBuilder.
     *
     * @param pBundle the bundle
     * @return the data builder
     */
    public static Data.Builder transformIntoDataBuilder(Bundle pBundle) {
        // Copies the same six keys in the reverse direction, so a message can travel through
        // WorkManager and be rebuilt by the Data constructor.
        Data.Builder db = new Data.Builder();

        db.putString("aps", pBundle.getString("aps"));
        db.putString("pushType", pBundle.getString("pushType"));
        db.putString("pushMedia", pBundle.getString("pushMedia"));
        db.putString("btn", pBundle.getString("btn"));
        db.putString("mainAction", pBundle.getString("mainAction"));
        db.putString("sm", pBundle.getString("sm"));

        return db;
    }

    /**
     * Push Type.
     */
    public enum DisplayType {
        /**
         * The ids match the integer values of the "pushType" field in the payload.
         */
        Hidden(-1),
        NotificationOnly(0),
        ShowDialog(1);

        private final int id;

        private DisplayType(int id) {
            this.id = id;
        }

        /**
         * Return internal id
         *
         * @return int
         */
        public int getValue() {
            return this.id;
        }

        /**
         * Give the display type for a specific id
         *
         * @param id
         * @return DisplayType, or null if no display type has this id
         */
        public static DisplayType fromInteger(int id) {
            // Any id other than -1, 0 or 1 returns null, and init then stores that null in
            // displayType.
            switch (id) {
                case 0:
                    return NotificationOnly;
                case -1:
                    return Hidden;
                case 1:
                    return ShowDialog;
            }
            return null;
        }
    }
}
