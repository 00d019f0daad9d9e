/*
 * Bean holding global settings: FTP user, password, port and disable flag, Informatica connection
 * details and version, diagnostic flags, and error-log behaviour such as directory, history count,
 * stop count and the abort, disable and delete switches. Every value is a String or a boxed
 * Integer or Boolean with a plain getter and setter and no checking, so an unset value stays null.
 * A map carries extra flex fields, and a comparator built once at class load names the settings in
 * declaration order.
 */
package com.i2.cis.backbus.conf.beans;

/**
 * Class that represents a serialized GlobalSettings as defined by the
 * <code>GlobalSettings</code> complex type in the Schema.
 */
public class GlobalSettings implements java.io.Serializable {
    /**
     * Matches the underscore that starts every member field name below.
     */
    public static final String __CIS_MEMBER_PREFIX = "_";

// Member variables
    private String _ftpUserName;
    /**
     * Both passwords are held and returned exactly as given; nothing in this class encodes or
     * masks them.
     */
    private String _ftpPassword;
    /**
     * Boxed types let the port, the counts and the switches be null when never set. Unboxing such
     * a null, as in an if test or int arithmetic, throws NullPointerException.
     */
    private Integer _ftpPortNumber;
    private Boolean _ftpDisableServer;
    private String _informaticaVersion;
    private String _informaticaUserName;
    private String _informaticaPassword;
    private String _informaticaConnectString;
    private String _informaticaExecutable;
    /**
     * Only a path string; nothing here checks that the directory exists.
     */
    private String _informaticaParamFileDir;
    private String _diagnosticFlags;
    private String _errorLogDirectory;
    private Integer _errorLogHistoryCount;
    private Boolean _includeStackTraceInLog;
    private Integer _errorStopCount;
    private Boolean _abortDataTransferOnError;
    private Boolean _disableErrorHandling;
    private Boolean _deleteLogDirectoryOnStartup;
    private java.util.Map _flexFields;

/** Constructor. */
    public GlobalSettings() {
    }

/** Get accessor/mutator for member "ftpUserName". */
    public String getFtpUserName() {
        return _ftpUserName;
    }
    public void setFtpUserName( final String value ) {
        _ftpUserName = value;
    }

/** Get accessor/mutator for member "ftpPassword". */
    public String getFtpPassword() {
        return _ftpPassword;
    }
    public void setFtpPassword( final String value ) {
        _ftpPassword = value;
    }

/** Get accessor/mutator for member "ftpPortNumber". */
    public Integer getFtpPortNumber() {
        // No range is checked on set, so zero, negative or above-65535 values come back exactly as
        // stored.
        return _ftpPortNumber;
    }
    public void setFtpPortNumber( final Integer value ) {
        _ftpPortNumber = value;
    }

/** Get accessor/mutator for member "ftpDisableServer". */
    public Boolean getFtpDisableServer() {
        // Returns null, not false, when never set; Boolean.TRUE.equals(getFtpDisableServer()) is a
        // test that tolerates null.
        return _ftpDisableServer;
    }
    public void setFtpDisableServer( final Boolean value ) {
        _ftpDisableServer = value;
    }

/** Get accessor/mutator for member "informaticaVersion". */
    public String getInformaticaVersion() {
        return _informaticaVersion;
    }
    public void setInformaticaVersion( final String value ) {
        _informaticaVersion = value;
    }

/** Get accessor/mutator for member "informaticaUserName". */
    public String getInformaticaUserName() {
        return _informaticaUserName;
    }
    public void setInformaticaUserName( final String value ) {
        _informaticaUserName = value;
    }

/** Get accessor/mutator for member "informaticaPassword". */
    public String getInformaticaPassword() {
        return _informaticaPassword;
    }
    public void setInformaticaPassword( final String value ) {
        _informaticaPassword = value;
    }

/** Get accessor/mutator for member "informaticaConnectString". */
    public String getInformaticaConnectString() {
        return _informaticaConnectString;
    }
    public void setInformaticaConnectString( final String value ) {
        _informaticaConnectString = value;
    }

/** Get accessor/mutator for member "informaticaExecutable". */
    public String getInformaticaExecutable() {
        return _informaticaExecutable;
    }
    public void setInformaticaExecutable( final String value ) {
        _informaticaExecutable = value;
    }

/** Get accessor/mutator for member "informaticaParamFileDir". */
    public String getInformaticaParamFileDir() {
        return _informaticaParamFileDir;
    }
    public void setInformaticaParamFileDir( final String value ) {
        _informaticaParamFileDir = value;
    }

/** Get accessor/mutator for member "diagnosticFlags". */
    public String getDiagnosticFlags() {
        return _diagnosticFlags;
    }
    public void setDiagnosticFlags( final String value ) {
        _diagnosticFlags = value;
    }

/** Get accessor/mutator for member "errorLogDirectory". */
    public String getErrorLogDirectory() {
        // Only a path string; the setter does not check that the directory exists or can be
        // written.
        return _errorLogDirectory;
    }
    public void setErrorLogDirectory( final String value ) {
        _errorLogDirectory = value;
    }

/** Get accessor/mutator for member "errorLogHistoryCount". */
    public Integer getErrorLogHistoryCount() {
        // Any Integer, including zero or a negative number, is stored as given; nothing here
        // limits the count.
        return _errorLogHistoryCount;
    }
    public void setErrorLogHistoryCount( final Integer value ) {
        _errorLogHistoryCount = value;
    }

/** Get accessor/mutator for member "includeStackTraceInLog". */
    public Boolean getIncludeStackTraceInLog() {
        return _includeStackTraceInLog;
    }
    public void setIncludeStackTraceInLog( final Boolean value ) {
        _includeStackTraceInLog = value;
    }

/** Get accessor/mutator for member "errorStopCount". */
    public Integer getErrorStopCount() {
        // Same as the history count: the value is kept unchecked, and null when never set.
        return _errorStopCount;
    }
    public void setErrorStopCount( final Integer value ) {
        _errorStopCount = value;
    }

/** Get accessor/mutator for member "abortDataTransferOnError". */
    public Boolean getAbortDataTransferOnError() {
        return _abortDataTransferOnError;
    }
    public void setAbortDataTransferOnError( final Boolean value ) {
        _abortDataTransferOnError = value;
    }

/** Get accessor/mutator for member "disableErrorHandling". */
    public Boolean getDisableErrorHandling() {
        return _disableErrorHandling;
    }
    public void setDisableErrorHandling( final Boolean value ) {
        _disableErrorHandling = value;
    }

/** Get accessor/mutator for member "deleteLogDirectoryOnStartup". */
    public Boolean getDeleteLogDirectoryOnStartup() {
        return _deleteLogDirectoryOnStartup;
    }
    public void setDeleteLogDirectoryOnStartup( final Boolean value ) {
        _deleteLogDirectoryOnStartup = value;
    }

/** java.util.Map of flex fields for this object. */
    public java.util.Map getFlexFields() {
        // Returns the very map given to setFlexFields, so changes made through either reference
        // are shared; null until set.
        return _flexFields;
    }
    public void setFlexFields( final java.util.Map flexFields ) {
        _flexFields = flexFields;
    }

/** A comparator used to compare GlobalSettings objects based on their
    fields. */
    public static final java.util.Comparator FIELD_COMPARATOR;
    static {
        // The names listed match all 18 settings in declaration order, leaving out flexFields. A
        // new setting is only listed here if a line naming it is added.
        com.i2.cis.util.FieldComparator fieldComparator =
            new com.i2.cis.util.FieldComparator();
        fieldComparator.addOrderedField( "ftpUserName" );
        fieldComparator.addOrderedField( "ftpPassword" );
        fieldComparator.addOrderedField( "ftpPortNumber" );
        fieldComparator.addOrderedField( "ftpDisableServer" );
        fieldComparator.addOrderedField( "informaticaVersion" );
        fieldComparator.addOrderedField( "informaticaUserName" );
        fieldComparator.addOrderedField( "informaticaPassword" );
        fieldComparator.addOrderedField( "informaticaConnectString" );
        fieldComparator.addOrderedField( "informaticaExecutable" );
        fieldComparator.addOrderedField( "informaticaParamFileDir" );
        fieldComparator.addOrderedField( "diagnosticFlags" );
        fieldComparator.addOrderedField( "errorLogDirectory" );
        fieldComparator.addOrderedField( "errorLogHistoryCount" );
        fieldComparator.addOrderedField( "includeStackTraceInLog" );
        fieldComparator.addOrderedField( "errorStopCount" );
        fieldComparator.addOrderedField( "abortDataTransferOnError" );
        fieldComparator.addOrderedField( "disableErrorHandling" );
        fieldComparator.addOrderedField( "deleteLogDirectoryOnStartup" );
        FIELD_COMPARATOR = fieldComparator;
    }
}
