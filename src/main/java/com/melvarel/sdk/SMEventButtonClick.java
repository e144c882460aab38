/*
 * Records a click on a message button. SMEventAction supplies the message id and type, and this
 * class adds the button's id, label and extra data. Its serialized form follows the parent's
 * fields with version 1.3, then the three button fields in a fixed order that readExternal
 * mirrors.
 */
package com.melvarel.sdk;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;

public class SMEventButtonClick extends SMEventAction {

    public String BtnID;
    public String BtnLabel;
    public Hashtable BtnData;
    public final double smVersion = 1.3;

    /**
     * Passes nulls for the message id, type and custom data and sets no Action; the button fields
     * stay null until assigned or read back.
     */
    public SMEventButtonClick() {
        super(null, null, null);
    }

    public SMEventButtonClick(String buttonID, String buttonLabel, String messageID, BaseMessage.LogicalType messageType, Hashtable customData, Hashtable buttonData) {
        super(messageID, messageType, customData);
        this.Action = SMEventActionEnum.ClickButton;
        this.BtnID = buttonID;
        this.BtnLabel = buttonLabel;
        this.BtnData = buttonData;
    }

    public void writeExternal(ObjectOutput output) throws IOException {
        super.writeExternal(output);
        output.writeObject(smVersion);
        output.writeObject(BtnID);
        output.writeObject(BtnLabel);
        output.writeObject(BtnData);
    }

    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        super.readExternal(input);
        // The version is read only to move past it; the same three fields are read whatever its
        // value.
        double loadedVersion = (double) input.readObject();
        BtnID = (String) input.readObject();
        BtnLabel = (String) input.readObject();
        BtnData = (Hashtable) input.readObject();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        SMEventButtonClick that = (SMEventButtonClick) o;
        // The button fields may be null. Two nulls count as equal, matching hashCode, where a null
        // field adds 0.
        if (BtnID != null ? !BtnID.equals(that.BtnID) : that.BtnID != null) return false;
        if (BtnLabel != null ? !BtnLabel.equals(that.BtnLabel) : that.BtnLabel != null)
            return false;
        return BtnData != null ? BtnData.equals(that.BtnData) : that.BtnData == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (BtnID != null ? BtnID.hashCode() : 0);
        result = 31 * result + (BtnLabel != null ? BtnLabel.hashCode() : 0);
        result = 31 * result + (BtnData != null ? BtnData.hashCode() : 0);
        return result;
    }
}
