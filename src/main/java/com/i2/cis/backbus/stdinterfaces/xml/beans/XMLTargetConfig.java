/*
 * Holds the settings XMLTarget reads when naming its output file and its outer element: a
 * directory, a file extension and a root tag, plus a map of extra fields that XMLTarget does not
 * read.
 */
package com.i2.cis.backbus.stdinterfaces.xml.beans;

import java.io.Serializable;
import java.util.Map;

/**A bean representing the configuration parameters for the XMLTarget.
 * @g.useattributes
 */
public class XMLTargetConfig implements Serializable {
    public static final String __CIS_MEMBER_PREFIX = "_";

    /**
     * When set, XMLTarget turns backslashes into slashes, adds a trailing slash and creates the
     * directory if it is missing.
     */
    private String _fileDirectory;
    /**
     * When null, XMLTarget writes files with no extension at all rather than ".xml"; "xml" becomes
     * ".xml".
     */
    private String _fileExtension;
    /**
     * When null or empty, XMLTarget uses CISDocument as the outer element.
     */
    private String _rootTag;
    private Map _flexFields;

    public static final java.util.Comparator FIELD_COMPARATOR;

    static
    {
        com.i2.cis.util.FieldComparator comparator = new com.i2.cis.util.FieldComparator();

        comparator.addOrderedField("fileDirectory");
        comparator.addOrderedField("fileExtension");
        comparator.addOrderedField("rootTag");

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

        public String getRootTag() {
            return _rootTag;
        }
        public void setRootTag(String rootTag) {
            _rootTag = rootTag;
        }

        public Map getFlexFields() {
            return _flexFields;
        }
        public void setFlexFields(Map flexFields) {
            _flexFields = flexFields;
        }

}
