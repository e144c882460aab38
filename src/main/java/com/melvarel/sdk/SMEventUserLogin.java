/*
 * Records a user login, storing the given user id in the Email field alongside SMEvent's data. It
 * serializes as the parent's fields, then version 1.3 and the id. Equality and hashCode add the id
 * to the parent's, with two null ids counted as equal.
 */
package com.melvarel.sdk;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;

public final class SMEventUserLogin extends SMEvent {
    public String Email;
    public final double smVersion = 1.3;

    public SMEventUserLogin() {
        super(null, null);
    }

    public SMEventUserLogin(String userID, Hashtable customData, SMCallback callback) {
        super(customData, callback);
        this.Action = SMEventActionEnum.UserLogin;
        // The user id argument is what Email holds and what writeExternal writes.
        Email = userID;
    }

    public void writeExternal(ObjectOutput output) throws IOException {
        super.writeExternal(output);
        output.writeObject(smVersion);
        output.writeObject(Email);
    }

    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        super.readExternal(input);
        // Read only to move past it; the id that follows is read whatever the version is.
        double loadedVersion = (double) input.readObject();
        Email = (String) input.readObject();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        SMEventUserLogin that = (SMEventUserLogin) o;
        return Email != null ? Email.equals(that.Email) : that.Email == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (Email != null ? Email.hashCode() : 0);
        return result;
    }
}
