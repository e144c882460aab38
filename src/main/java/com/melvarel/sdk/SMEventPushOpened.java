/*
 * Records that a message was opened, adding the mode it was shown in to the SMEventAction fields.
 * It writes version 1.4 and the mode after the parent's data. Reading accepts streams that lack
 * them.
 */
package com.melvarel.sdk;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;

public final class SMEventPushOpened extends SMEventAction {
    public SMInAppContent.DisplayMode displayMode;
    public final double smVersion = 1.4;

    public SMEventPushOpened() {
        super(null, null, null);
    }

    public SMEventPushOpened(String messageID, BaseMessage.LogicalType messageType, Hashtable customData) {
        super(messageID, messageType, customData);
        this.Action = SMEventActionEnum.PushOpened;
    }

    @Override
    public void writeExternal(final ObjectOutput output) throws IOException {
        super.writeExternal(output);
        output.writeObject(smVersion);
        output.writeObject(displayMode);
    }

    @Override
    public void readExternal(final ObjectInput input) throws IOException, ClassNotFoundException {
        super.readExternal(input);
        // If the stored version is below 1.4, or reading fails because the data ends after the
        // parent's fields, the exception is swallowed and displayMode keeps its current value.
        try {
            double loadedVersion = (double) input.readObject();
            if (loadedVersion >= 1.4) {
                displayMode = (SMInAppContent.DisplayMode) input.readObject();
            }
        } catch (Exception e) {
            // older data without a display mode
        }
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        final SMEventPushOpened that = (SMEventPushOpened) o;
        // Compared with ==, so two events match only with the same mode object or both null.
        return displayMode == that.displayMode;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (displayMode != null ? displayMode.hashCode() : 0);
        return result;
    }
}
