package com.i2.cis.backbus.stdinterfaces.xml.beans;

import java.io.Serializable;
import java.util.Map;

/**
 * This bean represents the configuration parameters for the XMLSource.  Although
 * simple-minded for now, this is the hook by which to change the behavior of the
 * XMLSource.
 *
 * <ul>
 *  <li>fileDirectory The directory to look for the files
 *  <li>fileExtension The extensions of interest in this directory.
 * </ul>
 */

public class XMLSourceConfig implements Serializable {
    /**
     * Each field name is this prefix plus the property name, e.g. _fileDirectory for
     * fileDirectory.
     */
    public static final String __CIS_MEMBER_PREFIX = "_";

    private String _fileDirectory;
    private String _fileExtension;
    private Map _flexFields;

    public static final java.util.Comparator FIELD_COMPARATOR;

    static
    {
        // Only fileDirectory and fileExtension are registered, in that order; flexFields is not
        // included.
        com.i2.cis.util.FieldComparator comparator = new com.i2.cis.util.FieldComparator();

        comparator.addOrderedField("fileDirectory");
        comparator.addOrderedField("fileExtension");

        FIELD_COMPARATOR = comparator;
    }

        public String getFileDirectory() {
            return _fileDirectory;
        }
        public void setFileDirectory(String fileDirectory) {
            _fileDirectory = fileDirectory;
        }

        public String getFileExtension() {
            return _fileExtension;
        }
        public void setFileExtension(String fileExtension) {
            _fileExtension = fileExtension;
        }

        public Map getFlexFields() {
            return _flexFields;
        }
        public void setFlexFields(Map flexFields) {
            _flexFields = flexFields;
        }

}
