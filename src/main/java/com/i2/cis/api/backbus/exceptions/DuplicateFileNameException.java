package com.i2.cis.api.backbus.exceptions;

import com.i2.cis.backbus.BackBusMsgs;
import com.i2.cis.util.i18n.I18nMsg;

/**
   Exception indicating that a duplicate filename was found whilst processing the resources.

*/

public class DuplicateFileNameException extends IllegalArgumentException
{
    String fileName;
    Object msg;

    /**
       Construct the exception for the given file name
       @param fileName the file name that was duplicated
    */
    public DuplicateFileNameException(String fileName)
    {
        // getMessage() returns just the raw file name given here; the localized text is only
        // available through getLocalizedMessage().
        super(fileName);
        this.fileName = fileName;

        // The field is assigned first, so it already holds the name when this exception is handed
        // over as the bean for the "fileName" property.
        msg = I18nMsg.createBeanMsg(BackBusMsgs.duplicateFileNameExceptionMsg,
                                    BackBusMsgs.duplicateFileNameExceptionProperties,
                                    this);
    }

    /**
       Get the duplicated file name

       @return the duplicated file name
    */
    public String getFileName()
    {
        return fileName;
    }

    /**
       Get the localized message for this exception
       based on the key {@link BackBusMsgs#duplicateFileNameExceptionMsg}.
       <br>It is intended to use the property {@link BackBusMsgs#duplicateFileNameExceptionProperties}.

       @return localized message for this exception
    */
    public String getLocalizedMessage()
    {
        return msg.toString();
    }
}
