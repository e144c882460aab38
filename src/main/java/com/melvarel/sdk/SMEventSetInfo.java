/*
 * Records a set-info call, with a flag for whether a user triggered it and the first flag. It
 * extends SMEvent directly, not SMEventAction. It writes version 1.5, then fromUser as an object
 * and first as a primitive boolean, and readExternal must read each the same way. Older streams
 * are read by version: fromUser exists from 1.41 and first from 1.5.
 */
package com.melvarel.sdk;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;

public final class SMEventSetInfo extends SMEvent {
    /**
     * used to indicate if the event was triggered by a user.
     */
    public boolean fromUser;
    /**
     * Written with writeBoolean, so it must be read with readBoolean, not readObject.
     */
    public boolean first;
    public double smVersion;

    public SMEventSetInfo() {
        super(null, null);
        this.smVersion = 1.5;
        this.fromUser = false;
        this.Action = SMEventActionEnum.SetInfo;
    }

    /**
     * Marks the event as version 1.5 with Action SetInfo.
     */
    public SMEventSetInfo(Hashtable customData, SMCallback callback) {
        super(customData, callback);
        this.smVersion = 1.5;
        this.Action = SMEventActionEnum.SetInfo;
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        super.writeExternal(output);
        output.writeObject(smVersion);
        output.writeObject(fromUser);
        output.writeBoolean(this.first);
    }

    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        super.readExternal(input);
        try {
            double loadedVersion = (double) input.readObject();
            // Example: data stored at 1.45 yields fromUser but leaves first unchanged, and at 1.4
            // both keep their current values. A read error after the parent's fields is swallowed
            // the same way.
            if (loadedVersion >= 1.41) {
                this.fromUser = (boolean) input.readObject();
            }
            if (loadedVersion >= 1.5) {
                this.first = input.readBoolean();
            }
        } catch (Exception e) {
            // older data without these fields
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        SMEventSetInfo that = (SMEventSetInfo) o;
        // Both flags take part in equality and in hashCode, where true adds 1 and false 0.
        if (this.fromUser != that.fromUser) return false;
        if (this.first != that.first) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (fromUser ? 1 : 0);
        result = 31 * result + (this.first ? 1 : 0);
        return result;
    }
}
