/*
 * Base for events tied to a message. It adds the message id and its logical type to SMEvent and
 * writes them after SMEvent's own fields, preceded by this level's version number. readExternal
 * must consume fields in the order writeExternal wrote them, and subclasses append their own data
 * after these.
 */
package com.melvarel.sdk;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;

public abstract class SMEventAction extends SMEvent {
    public BaseMessage.LogicalType MessageType;
    public String PushID;
    /**
     * Subclass fields of the same name hide this one, so each level writes its own version; this
     * class's writeExternal writes 1.4.
     */
    public final double smVersion = 1.4;

    public SMEventAction(String messageID, BaseMessage.LogicalType messageType, Hashtable customData) {
        super(customData, null);
        MessageType = BaseMessage.LogicalType.push;
        this.PushID = messageID;
        this.MessageType = messageType;
    }

    public void writeExternal(ObjectOutput output) throws IOException{
        super.writeExternal(output);
        output.writeObject(smVersion);
        output.writeObject(PushID);
        output.writeObject(MessageType);
    }

    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        super.readExternal(input);
        double loadedVersion = (double) input.readObject();
        PushID = (String) input.readObject();
        // From 1.4 the stream holds the LogicalType itself. Before that it held a boolean, read
        // below, where false maps to push and true to inAppMessage.
        if (loadedVersion >= 1.4) {
            //inAppMessage was added in here.
            MessageType = (BaseMessage.LogicalType) input.readObject();
        } else if (!(boolean) input.readObject()) {
            //older versions stored a flag instead of the message type
            MessageType = BaseMessage.LogicalType.push;
        } else {
            MessageType = BaseMessage.LogicalType.inAppMessage;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        SMEventAction that = (SMEventAction) o;
        if (MessageType != that.MessageType) return false;
        // Equality and hashCode both add the message id and type to SMEvent's fields, so equal
        // events hash alike.
        return PushID.equals(that.PushID);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + PushID.hashCode();
        result = 31 * result + MessageType.hashCode();
        return result;
    }
}
