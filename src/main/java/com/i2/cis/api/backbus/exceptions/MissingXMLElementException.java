package com.i2.cis.api.backbus.exceptions;

import com.i2.cis.backbus.BackBusMsgs;
import com.i2.cis.util.i18n.I18nMsg;

/**
   Exception indicating that a parent element is missing a required child element.

*/

public class MissingXMLElementException extends IllegalArgumentException
{
    String element;
    Object msg;

    /**
       Construct the exception for the given Element name
       @param element the name of the missing element or attribute
       @param isElement whether an XML Element is missing or an attribute
    */
    public MissingXMLElementException(String element, boolean isElement)
    {
        // getMessage() returns the bare name, without saying whether an element or an attribute is
        // missing.
        super(element);
        this.element = element;

        // isElement only picks the message key; both keys share the single "element" property, so
        // an attribute name is also stored in element.
        msg = I18nMsg.createBeanMsg(isElement ? BackBusMsgs.missingXMLElementExceptionMsg :
                                    BackBusMsgs.missingXMLAttributeExceptionMsg,
                                    BackBusMsgs.missingXMLElementExceptionProperties,
                                    this);

    }

    /**
       Get the missing element name

       @return the missing element name
    */
    public String getElement()
    {
        return element;
    }

    /**
       Get the localized message for this exception
       based on the key {@link BackBusMsgs#missingXMLElementExceptionMsg} or
       {@link BackBusMsgs#missingXMLAttributeExceptionMsg}.

       <br>It is intended to use the property {@link BackBusMsgs#missingXMLElementExceptionProperties}.

       @return localized message for this exception
    */
    public String getLocalizedMessage()
    {
        return msg.toString();
    }
}
