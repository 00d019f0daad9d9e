package com.i2.cis.api.backbus.exceptions;

import com.i2.cis.backbus.BackBusMsgs;
import com.i2.cis.util.i18n.I18nMsg;

/**
   Exception indicating that a type was not valid
*/

public class InvalidTypeException extends IllegalArgumentException
{
    String typeName;
    Object msg;

    /**
       Construct the exception for the type name
       @param typeName the name of the invalid type
    */
    public InvalidTypeException(String typeName)
    {
        // No message is passed to super, so getMessage() returns null; only getLocalizedMessage()
        // carries the type name.
        this.typeName = typeName;

        // typeName is assigned first so it is set when this exception is handed over as the bean
        // for the "typeName" property.
        msg = I18nMsg.createBeanMsg(BackBusMsgs.invalidTypeExceptionMsg,
                                    BackBusMsgs.invalidTypeExceptionProperties,
                                    this);

    }

    /**
       Get the invalid type name
    */
    public String getTypeName()
    {
        return typeName;
    }

    /**
       Get the localized message for this exception
       based on the key {@link BackBusMsgs#invalidTypeExceptionMsg}.
       <br>It is intended to use the property {@link BackBusMsgs#invalidTypeExceptionProperties}.
    */
    public String getLocalizedMessage()
    {
        return msg.toString();
    }
}
