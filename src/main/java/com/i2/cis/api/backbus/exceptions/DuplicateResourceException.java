package com.i2.cis.api.backbus.exceptions;

import com.i2.cis.backbus.BackBusMsgs;
import com.i2.cis.util.i18n.I18nMsg;

/**
   Exception indicating that a duplicate resource was found whilst processing the resources.

*/

public class DuplicateResourceException extends IllegalArgumentException
{
    String resourceName;
    String resourceType;
    Object msg;

    /**
       Construct the exception for the given resource name
       @param resourceType the type of the duplicated resource
       @param resourceName the name that was duplicated
    */
    public DuplicateResourceException(String resourceType, String resourceName)
    {
        // Only the name goes to super, so getMessage() omits the resource type;
        // getLocalizedMessage() carries both.
        super(resourceName);
        this.resourceName = resourceName;
        this.resourceType = resourceType;

        // Both fields are set before this call because the property list
        // "resourceType,resourceName" names both of them as properties of this bean.
        msg = I18nMsg.createBeanMsg(BackBusMsgs.duplicateResourceExceptionMsg,
                                    BackBusMsgs.duplicateResourceExceptionProperties,
                                    this);

    }

    /**
       Get the duplicated resource name

       @return the duplicated resource name
    */
    public String getResourceName()
    {
        return resourceName;
    }

    /**
       Get the type of the duplicated resource name

       @return type of the resource name
    */
    public String getResourceType()
    {
        return resourceType;
    }

    /**
       Get the localized message for this exception
       based on the key {@link BackBusMsgs#duplicateResourceExceptionMsg}.
       <br>It is intended to use the property {@link BackBusMsgs#duplicateResourceExceptionProperties}.

       @return localized message for this exception
    */
    public String getLocalizedMessage()
    {
        return msg.toString();
    }
}
