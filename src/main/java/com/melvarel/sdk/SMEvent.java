package com.melvarel.sdk;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;

/**
 * An event sent to the SDK's web service (WebServiceManager.sendEvent): its kind, its custom data,
 * when it happened and how often it was tried. Events waiting to be sent are kept in the events
 * cache; subclasses such as SMEventSetInfo append their own fields to the stored form.
 */
public class SMEvent implements Externalizable {
    public enum Status {
        Failed
    }

    public SMEventActionEnum Action = SMEventActionEnum.UserCustomEvent;
    public Hashtable Data;
    public long Time = System.currentTimeMillis();
    public int tryCount;
    /**
     * Failed once a send could not be made; retry sends those events again.
     */
    public Status status;
    public transient SMCallback callback;

    public SMEvent() {
    }

    public SMEvent(Hashtable customData, SMCallback callback) {
        this.Data = customData;
        this.callback = callback;
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        output.writeObject(Action);
        output.writeObject(Data);
        output.writeLong(Time);
        output.writeInt(tryCount);
        output.writeObject(status);
    }

    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        Action = (SMEventActionEnum) input.readObject();
        Data = (Hashtable) input.readObject();
        Time = input.readLong();
        tryCount = input.readInt();
        status = (Status) input.readObject();
    }
}
