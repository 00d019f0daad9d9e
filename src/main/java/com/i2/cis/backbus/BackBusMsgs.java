package com.i2.cis.backbus;

import com.i2.cis.util.LogCategory;
import com.i2.cis.util.i18n.I18nMsg;
import com.i2.logistics.util.PropertiesHelper;

/**
   Manage keys for  i18n messages for BackBus classes.
   This class can be used to avoid hard coding the message keys and instead use
   constants with meaning names.<br>
   <b>N.B.</b> It is by convention that the "*Properties" field names are the
   same names as the field with the message name, with "Msg" replaced by
   "Properties". The use of this convention is so that it is harder for a
   mismatch to occur.

   @see com.i2.cis.backbus.BackBusMsgs#testMsg(String)
   @see com.i2.cis.backbus.BackBusMsgs#main(String[])

*/


public class BackBusMsgs
{
    /**
     * Used by testMsg to resolve and report keys.
     */
    private static LogCategory LOG = new LogCategory(BackBusMsgs.class);

	/**
	 * Runs when the class is initialised, so the bundle is registered before any key here is
	 * looked up; the "backbus.defaultResourceBundle" property overrides the built-in bundle name.
	 * The keys are built with new String, so they are not compile-time constants: reading any of
	 * them from another class initialises this class and so runs this block.
	 */
	static
     {
		 I18nMsg.addMessageBundles(PropertiesHelper.properties().getString("backbus.defaultResourceBundle", "backbus/core/backBusMessages"));
     }

    /**
       I18n message key for
       {@link com.i2.cis.api.backbus.exceptions.DuplicateFileNameException}.
    */
    public static final String duplicateFileNameExceptionMsg =
        new String("backBus.duplicateFileNameException");

    /**
       I18n '<i>fileName</i>' properties key for
       {@link com.i2.cis.api.backbus.exceptions.DuplicateFileNameException}.
    */
    public static final String duplicateFileNameExceptionProperties =
        new String("fileName");

    /**
       I18n message key for
       {@link com.i2.cis.api.backbus.exceptions.DuplicateResourceException}.
    */
    public static final String duplicateResourceExceptionMsg =
        new String("backBus.duplicateResourceException");

    /**
       I18n '<I>resourceType</I>,<I>resourceName</I>' properties key for
       {@link com.i2.cis.api.backbus.exceptions.DuplicateResourceException}.
    */
    public static final String duplicateResourceExceptionProperties =
        new String("resourceType,resourceName");

    /**
       I18n message key for XML Missing Element exceptions
       {@link com.i2.cis.api.backbus.exceptions.MissingXMLElementException}.
       specifically for an element
    */
    public static final String missingXMLElementExceptionMsg =
        new String("backBus.missingXMLElementException");

    /**
       I18n message key for XML Missing Element exceptions
       {@link com.i2.cis.api.backbus.exceptions.MissingXMLElementException}.
       specifically for an attribute
    */
    public static final String missingXMLAttributeExceptionMsg =
        new String("backBus.missingXMLAttributeException");

    /**
       I18n 'element' properties key for
       {@link com.i2.cis.api.backbus.exceptions.MissingXMLElementException}.
    */
    public static final String missingXMLElementExceptionProperties =
        new String("element");

    /**
       I18n message key for
       {@link com.i2.cis.api.backbus.exceptions.ResourceNotFoundException}.
    */
    public static final String resourceNotFoundExceptionMsg =
        new String("backBus.resourceNotFoundException");

    /**
       I18n '<I>resourceName</I>' properties key for
       {@link com.i2.cis.api.backbus.exceptions.ResourceNotFoundException}.
    */
    public static final String resourceNotFoundExceptionProperties =
        new String("resourceName");

    /**
       I18n message key for ClassNotFoundException
    */
    public static final String classNotFoundExceptionMsg =
        new String("backBus.classNotFoundException");

    /**
       I18n message key for
       {@link com.i2.cis.api.backbus.exceptions.InvalidTypeException}.
    */
    public static final String invalidTypeExceptionMsg =
        new String("backbus.invalidTypeException");

    /**
       I18n '<I>typeName</I>' properties key for
       {@link com.i2.cis.api.backbus.exceptions.InvalidTypeException}.
    */
    public static final String invalidTypeExceptionProperties =
        new String("typeName");

    /**
     * Configuration error and warning keys; unlike the exception keys above they start with
     * lower-case "backbus." and have no matching property-list constants.
     */
    public static final String REFERENCED_ELEMENT_NOT_FOUND
        = new String("backbus.conf.referencedElementNotFoundError");

    public static final String CIS_TYPE_NOT_FOUND
        = new String("backbus.conf.CISTypeNotFoundError");

    public static final String INVALID_SESSION_TYPE
        = new String("backbus.conf.invalidSessionTypeError");

    public static final String MISSING_DATA
        = new String("backbus.conf.missingDataError");

    public static final String MISSING_DATA_WITH_CONTEXT
        = new String("backbus.conf.missingDataWithContextError");

    public static final String DUPLICATE_NAMES
        = new String("backbus.conf.duplicateNamesError");

    public static final String DATA_TYPE_NOT_SUPPORTED
        = new String("backbus.conf.dataTypeNotSupported");

    public static final String ASSERT
        = new String("backbus.conf.assertionFailedError");

    public static final String NO_MATCHING_DATA
        = new String("backbus.conf.noMatchingDataWarning");

    public static final String RESOURCE_NOT_FOUND
        = new String("backbus.conf.resourceNotFoundWarning");

    /**
     * Keys under "backbus.adapter." for batch start and batch content state.
     */
    public static final String BATCH_NOT_STARTED
        = new String("backbus.adapter.batchNotStarted");

    public static final String BATCH_ALREADY_STARTED
        = new String("backbus.adapter.batchAlreadyStarted");

    public static final String BATCH_EMPTY
        = new String("backbus.adapter.batchEmpty");

    /**
     * The FTP resource-name key uses the upper-case _PROPERTIES suffix for its property list, not
     * the Msg/Properties naming of the exception keys.
     */
    public static final String INVALID_FTP_RESOURCE_NAME
        = new String("backbus.ftp.invalidResourceName");

    /**
     * Names the single "resourceName" property for INVALID_FTP_RESOURCE_NAME.
     */
    public static final String INVALID_FTP_RESOURCE_NAME_PROPERTIES
        = new String("resourceName");

    /**
       I18n message key for errors received from Informatica
    */
    public static final String INFORMATICA_ERROR
        = new String("backbus.informatica.informaticaError");

    /**
       I18n message key for generic errors received from Informatica
    */
    public static final String INFORMATICA_ERROR_OTHER
        = new String("backbus.informatica.informaticaErrorOther");



    /**
       I18n message key for ignored BackBus errors
    */
    public static final String INFORMATICA_IGNORED_BACKBUS
        = new String("backbus.informatica.ignoredBackBusError");

    /**
     * Resolves the key through LOG.message; any exception is logged rather than thrown, so main
     * goes on to check every remaining key.
     */
    public static void testMsg(String key)
    {
        try
        {
            LOG.message(key);
        }
        catch (Exception x)
        {
            // The failure is reported with the key and the exception text so the missing bundle
            // entry can be located.
            LOG.output("Invalid Msg Key '", key, "' - error ", x.getMessage());
        }
    }

    /**
       Execution entry point to test that the Message keys map to
       messages in the default locale.
       <br>The interface defined by
       {@link #testMsg(String)} is used. New messages should be added to this
       main method, if the messages are added to this Class.
       @param args command line arguments are not used.
    */
    public static void main(String[] args)
    {
        // Put testmsg for each message key.
        testMsg(duplicateFileNameExceptionMsg);
        // One call per key; their order does not matter because each call is independent.
        testMsg(duplicateResourceExceptionMsg);
        testMsg(missingXMLElementExceptionMsg);
        testMsg(missingXMLAttributeExceptionMsg);
        testMsg(resourceNotFoundExceptionMsg);
        testMsg(classNotFoundExceptionMsg);
        testMsg(invalidTypeExceptionMsg);
        testMsg(REFERENCED_ELEMENT_NOT_FOUND);
        testMsg(CIS_TYPE_NOT_FOUND);
        testMsg(INVALID_SESSION_TYPE);
        testMsg(MISSING_DATA);
        testMsg(MISSING_DATA_WITH_CONTEXT);
        testMsg(DUPLICATE_NAMES);
        testMsg(DATA_TYPE_NOT_SUPPORTED);
        testMsg(ASSERT);
        testMsg(NO_MATCHING_DATA);
        testMsg(RESOURCE_NOT_FOUND);
        testMsg(BATCH_NOT_STARTED);
        testMsg(BATCH_ALREADY_STARTED);
        testMsg(BATCH_EMPTY);
        testMsg(INVALID_FTP_RESOURCE_NAME);
        // INFORMATICA_ERROR is only the prefix of the keys for pmcmd's return codes.
        testMsg(INFORMATICA_ERROR_OTHER);
        testMsg(INFORMATICA_IGNORED_BACKBUS);
    }

}
