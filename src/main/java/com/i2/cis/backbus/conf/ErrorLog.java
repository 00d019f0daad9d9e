package com.i2.cis.backbus.conf;

import com.i2.cis.backbus.BackBusMsgs;
import com.i2.cis.util.LogCategory;

/**
 * CDEF compiler error log.
 */
public class ErrorLog extends AbstractLog {
    /**
     * Only assert_ writes to this category; every other method reports solely through onError.
     */
    private static final LogCategory LOG = new LogCategory(ErrorLog.class);


    /**
     * Triggered when an element cannot be found by name.
     *
     * @param elementType The type of element which was not found.
     * @param elementName The name of the element.
     * @param elementContext The context (field name) where the element is referenced.
     * @param filename The name of the file in which this error was found.
     */
    public void referencedElementNotFound(final String elementType, final String elementName,
                                          final String elementContext, final String filename)
    {
        // The argument array is positional: type, name, context, file. The order must stay in step
        // with the message text for this key, or values land in the wrong places.
        onError(BackBusMsgs.REFERENCED_ELEMENT_NOT_FOUND, new String[] { elementType,
                                                                         elementName,
                                                                         elementContext,
                                                                         filename });
    }

    /**
     * Triggered when a datatype cannot be found by name.
     *
     * @param typeName The name of the datatype which could not be found.
     * @param fieldName The name of the field which references the datatype.
     * @param fileName The name of the file in which this error was found.
     */
    public void CISTypeNotFound(final String typeName, final String fieldName, final String fileName) {
        // The same positional rule applies here, with three arguments: type name, field name, file
        // name.
        onError(BackBusMsgs.CIS_TYPE_NOT_FOUND, new String[] { typeName,
                                                               fieldName,
                                                               fileName });
    }

    /**
     * Triggered when an invalid session type is found.
     *
     * @param elementType The type of the element.
     * @param elementName The name of the element.
     * @param elementContext The context in which the element is referenced.
     * @param filename The name of the file in which this error was found.
     */
    public void invalidSessionType(final String elementType, final String elementName,
                                   final String elementContext, final String filename)
    {
        onError(BackBusMsgs.INVALID_SESSION_TYPE, new String[] { elementType,
                                                                 elementName,
                                                                 elementContext,
                                                                 filename });
    }


    /**
     * Triggered when data is missing.
     *
     * @param name The name of the required field.
     * @param objectType The name of the object/class, including the field.
     * @param filename The name of the file in which this error was found.  Or, "n/a" if an XML
     * element from one of the predefined XML files was missing.
     */
    public void missingData(final String name, final String objectType,
                            final String filename)
    {
        // Files from the predefined XML set pass "n/a" as the filename, and it is forwarded
        // unchanged like any other value.
        onError(BackBusMsgs.MISSING_DATA, new String[] { name,
                                                         objectType,
                                                         filename});
    }

    /**
     * Triggered when data is missing.
     *
     * @param name The name of the required field.
     * @param objectType The name of the object/class, including the field.
     * @param filename The name of the file in which this error was found.  Or, "n/a" if an XML
     * element from one of the predefined XML files was missing.
     * @param objectName The name of the object the data is missing from.
     */
    public void missingData(final String name, final String objectType,
                            final String filename, final String objectName)
    {
        // The four-argument overload uses its own message key, so each key always receives the
        // same number of arguments.
        onError(BackBusMsgs.MISSING_DATA_WITH_CONTEXT, new String[] { name,
                                                                      objectType,
                                                                      filename,
                                                                      objectName });
    }

    /**
     * Triggered when multiple objects have the same name.
     *
     * @param name The name of the duplicate object.
     * @param type The type of the object.
     * @param fileName The name of the file in which this error was found.  The 'n/a' string
     * is used if the information is not tied to a specific file.
     */
    public void duplicateNames(final String name, final String type, final String fileName) {
        // fileName may be "n/a" when the duplicate is not tied to one file. It is reported as
        // given.
        onError(BackBusMsgs.DUPLICATE_NAMES, new String[] { name,
                                                            type,
                                                            fileName });
    }

    /**
     * Triggered when a data type is not supported.
     *
     * @param featureName The name of the unsupported data type.
     */
    public void dataTypeNotSupported(final String featureName) {
        // Exactly one argument is passed; the message for this key takes only the feature name.
        onError(BackBusMsgs.DATA_TYPE_NOT_SUPPORTED, new String[] { featureName });
    }


    /**
     * Assertion failure.
     *
     * @param message The details on the assertion failure.
     */
    public void assert_(final String message) {
        // This is the only method that also writes to the category log before reporting through
        // onError. The trailing underscore in its name is needed because assert is a Java keyword.
        LOG.error("Assertion in backbus.conf ErrorLog : ", message);
        onError(BackBusMsgs.ASSERT, new String[] { message });
    }
}
