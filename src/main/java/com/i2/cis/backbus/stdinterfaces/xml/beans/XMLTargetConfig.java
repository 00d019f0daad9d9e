package com.i2.cis.backbus.stdinterfaces.xml.beans;

import java.io.Serializable;
import java.util.Map;

/**A bean representing the configuration parameters for the XMLTarget.
 * @g.useattributes
 */
public class XMLTargetConfig implements Serializable {
    /**
     * Each field name is this prefix plus the property name, e.g. _rootTag for rootTag.
     */
    public static final String __CIS_MEMBER_PREFIX = "_";

    private String _fileDirectory;
    private String _fileExtension;
    /**
     * XMLTarget treats null or empty as unset and then uses CISDocument.
     */
    private String _rootTag;
    private Map _flexFields;

    public static final java.util.Comparator FIELD_COMPARATOR;

    static
    {
        // Registers fileDirectory, fileExtension and rootTag, in that order; flexFields is not
        // included.
        com.i2.cis.util.FieldComparator tmpcomparator = new com.i2.cis.util.FieldComparator();

        tmpcomparator.addOrderedField("fileDirectory");
        tmpcomparator.addOrderedField("fileExtension");
        tmpcomparator.addOrderedField("rootTag");

        FIELD_COMPARATOR = tmpcomparator;
    }

        public String getFileDirectory() {
            return _fileDirectory;
        }
        public void setFileDirectory(String arg) {
            _fileDirectory = arg;
        }

        public String getFileExtension() {
            return _fileExtension;
        }
        public void setFileExtension(String arg) {
            _fileExtension = arg;
        }

        public String getRootTag() {
            return _rootTag;
        }
        public void setRootTag(String arg) {
            _rootTag = arg;
        }

        public Map getFlexFields() {
            return _flexFields;
        }
        public void setFlexFields(Map arg) {
            _flexFields = arg;
        }

}
