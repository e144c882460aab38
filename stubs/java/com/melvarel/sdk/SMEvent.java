// Stand-in for the Melvarel SDK's event base class (com.melvarel.sdk.SMEvent), which the embedded
// melvarel sources lack. It holds the event kind, its custom data and the callback, and serializes
// the kind and the data (subclasses such as SMEventSetInfo append their own fields).
package com.melvarel.sdk;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;

public class SMEvent implements Externalizable {
    public SMEventActionEnum Action = SMEventActionEnum.UserCustomEvent;
    public Hashtable customData;
    public transient SMCallback callback;

    public SMEvent(Hashtable customData, SMCallback callback) {
        this.customData = customData;
        this.callback = callback;
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        output.writeObject(Action);
        output.writeObject(customData);
    }

    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        Action = (SMEventActionEnum) input.readObject();
        customData = (Hashtable) input.readObject();
    }
}
