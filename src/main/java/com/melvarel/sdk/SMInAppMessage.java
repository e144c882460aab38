/*
 * Parses an in-app message from the "sm" object of a JSON payload and externalizes it in a
 * versioned format. The class declares its own id and title, which shadow the inherited ones. The
 * constructors fill the inherited fields and copy them into the shadowing fields, so both agree.
 * writeExternal writes every field at version 3.5. readExternal reads the main block only when the
 * stored version is at least 3.4, and the deleted flag only from 3.5 on. Equality and hashing use
 * this class's id.
 */
package com.melvarel.sdk;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;

import org.json.JSONObject;

/**
 * Internal use only
 */
public final class SMInAppMessage extends InternalInAppMessage {
	
	public final double smVersion = 3.5;
	/**
	 * Shadows the inherited id. Parsing writes super.id, and the constructor copies it here at the
	 * end.
	 */
	public String id = "";
	public String title = "";
	public boolean seen = false;

    /**
     * Internal use only
     */
	public boolean deleted   = false;
	
	/**
	 * Internal use only
	 */
	public SMInAppMessage(final String jsonMsg) {
		final Gson gson = new Gson();
		
		try {
			final JSONObject jsonObject = new JSONObject(jsonMsg);
			
			// getJSONObject throws when "sm" is missing, and the catch swallows it. The statements
			// after the catch still run.
			final JSONObject aps = jsonObject.getJSONObject("sm");
			
			if (!aps.isNull("title"))
				super.title = aps.getString("title");
			
			if (!aps.isNull("body")) {
				this.body = aps.getString("body");
				
				if (!this.body.isEmpty() && !aps.isNull("type")) {
					int iType = aps.getInt("type");
					
					// When type is 4, the body text is decoded as an SMMapMarker array and the
					// body is then cleared.
					if (iType == 4) {
						this.markers = gson.fromJson(this.body, SMMapMarker[].class);
						this.body = "";
					}
				}
			}
			
			if (!aps.isNull("id"))
				super.id = aps.getString("id");
			
			if (!aps.isNull("type")) {
				int iType = aps.getInt("type");
				this.type = SMMessageType.fromInteger(iType);
			}
			
			
			if (!aps.isNull("data")) {
				String data = aps.getString("data");
				if (!TextUtils.isEmpty(data)) {
					this.data = gson.fromJson(data, new TypeToken<Hashtable<String, String>>() {}.getType());
				}
			}
			
			if (!aps.isNull("btn")) {
				String buttonsJson = aps.getString("btn");
				if (!TextUtils.isEmpty(buttonsJson)) {
					this.buttons = gson.fromJson(buttonsJson, SMNotificationButton[].class);
				}
			}
			
			if (!aps.isNull("creation"))
				this.creation = aps.getLong("creation");
			
			if (!aps.isNull("expiration"))
				this.expiration = aps.getLong("expiration");
		}
		catch (Exception e) {
			// Malformed payload: keep whatever was parsed so far
		}
		// Runs even after a parse failure, so logicalType is set and the shadow fields mirror the
		// inherited ones.
		this.logicalType = LogicalType.inAppMessage;
		this.id = super.id;
		this.title = super.title;
	}
	
	@Override
	public boolean equals(Object o) {
		// instanceof also rejects null; only the ids are compared.
		return (o instanceof SMInAppMessage && this.id.equals(((SMInAppMessage)o).id));
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Version of the serialized format
		double currentVersion = (Double) in.readObject();
		this.id = (String) in.readObject();
		this.title = (String) in.readObject();
		// Streams older than 3.4 hold only id and title, and the other fields keep their defaults.
		// A 3.4 stream is read up to seen and leaves deleted false; a 3.5 stream adds deleted.
		if (currentVersion >= (double) 3.4) {
			this.body = (String) in.readObject();
			this.type = (SMMessageType) in.readObject();
			this.receptionDate = (Long) in.readObject();
			this.buttons = (SMNotificationButton[]) in.readObject();
			this.data = (Hashtable<String, String>)in.readObject();
			this.logicalType = (LogicalType) in.readObject();
			this.markers = (SMMapMarker[]) in.readObject();
			this.creation = (Long) in.readObject();
			this.expiration = (Long) in.readObject();
			// Read the boolean here !
			this.seen = (Boolean) in.readObject();
		}

		if (currentVersion >= (double) 3.5) {
			this.deleted = (Boolean) in.readObject();
		}
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// The write order must match the read branches in readExternal.
		out.writeObject(smVersion);
		out.writeObject(id);
		out.writeObject(title);
		out.writeObject(body);
		out.writeObject(type);
		out.writeObject(receptionDate);
		out.writeObject(buttons);
		out.writeObject(data);
		out.writeObject(logicalType);
		out.writeObject(markers);
		out.writeObject(creation);
		out.writeObject(expiration);

		// seen boolean
		out.writeObject(seen);
		// deleted boolean
		out.writeObject(deleted);
	}
	
	/**
	 * Fields are assigned by reference, so the buttons, markers and data map are shared with the
	 * source. seen and deleted keep their defaults.
	 */
	public SMInAppMessage(InternalInAppMessage iia) {
		super.id = this.id = iia.id;
		super.title = this.title = iia.title;
		this.body = iia.body;
		this.buttons = iia.buttons;
		this.data = iia.data;
		this.logicalType = iia.logicalType;
		this.markers = iia.markers;
		this.receptionDate = iia.receptionDate;
		this.type = iia.type;
		this.creation = iia.creation;
		this.expiration = iia.expiration;
	}
}
