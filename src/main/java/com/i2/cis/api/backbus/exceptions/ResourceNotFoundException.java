package com.i2.cis.api.backbus.exceptions;

import com.i2.cis.backbus.BackBusMsgs;
import com.i2.cis.util.i18n.I18nMsg;

/**
   Exception indicating that a resource could not be found.

*/

public class ResourceNotFoundException extends IllegalArgumentException
{
    String resourceName;
    Object msg;

    /**
       Construct the exception for the given resourceName
       @param resourceName the name of the resource that was not found
    */
    public ResourceNotFoundException(String resourceName)
    {
        // Uses the default not-found key; the two-argument constructor lets callers pick another
        // message.
        this(resourceName,
             BackBusMsgs.resourceNotFoundExceptionMsg);
    }
    /**
       Construct the exception for the given resourceName with the
       name of the message to be used
       @param resourceName the name of the resource that was not found
       @param msgName the message name to be shown
    */
    public ResourceNotFoundException(String resourceName, String msgName)
    {
        super(resourceName);
        this.resourceName = resourceName;

        // Whatever key is passed, the only property supplied is "resourceName", so its text can
        // take no other value from this exception.
        msg = I18nMsg.createBeanMsg(msgName,
                                    BackBusMsgs.resourceNotFoundExceptionProperties,
                                    this);

    }

    /**
       Get the name of the resource that was not found

       @return the resource name
    */
    public String getResourceName()
    {
        return resourceName;
    }

    /**
       Get the localized message for this exception
       based on the key {@link BackBusMsgs#resourceNotFoundExceptionMsg}.
       <br>It is intended to use the property {@link BackBusMsgs#resourceNotFoundExceptionProperties}.

       @return localized message for this exception
    */
    public String getLocalizedMessage()
    {
        // Text follows the key given to the constructor, which need not be
        // resourceNotFoundExceptionMsg.
        return msg.toString();
    }
}
