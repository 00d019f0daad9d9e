package com.i2.cis.backbus.stdinterfaces.flatfile;

import com.i2.cis.backbus.stdinterfaces.flatfile.beans.FieldSpecifier;
import com.i2.cis.backbus.stdinterfaces.flatfile.beans.FlatFileConfig;
import com.i2.cis.backbus.util.BackBusUtil;
import com.i2.cis.backbus.util.FieldSequenceHelper;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;

/**
 * Utility class to help initializing FIS (Flat file source)
 */
class FlatFileInitializer {
    private static final LogCategory LOG = new LogCategory(FlatFileInitializer.class);

    /** Parameter name used to override directory where flat files are located */
    public static final String fileDirectoryParameter = new String("fileDirectory");

    /** Parameter name used to override the file extension of flat files */
    public static final String fileExtensionParameter = new String("fileExtension");

    /** Directory where the Flat file resides */
    private String fileDirectory;

    /** File extension of the Flat files */
    private String fileExtension;

    /** Cached path length */
    private int additionalPathLength;

    /** Field sequence helper */
    private FieldSequenceHelper fieldSequences = new FieldSequenceHelper();

    /** Resource specific file configuration information */
    private Map fileInfo = new HashMap();
    
    /** The default for whether Flat Files have Header rows */
    private boolean parseHeadings = false;

    /**
     * A null or empty directory or extension leaves that field null, and a null parseHeadings
     * keeps the default of false.
     */
    public FlatFileInitializer(String fileDirectory, String fileExtension, Boolean parseHeadings) {
        if (!StringUtil.isEmpty(fileDirectory)) {
            setFileDirectory(fileDirectory);
        }
        if (!StringUtil.isEmpty(fileExtension)) {
            setFileExtension(fileExtension);
        }
        if (parseHeadings != null) {
            this.parseHeadings = parseHeadings.booleanValue();
        }
    }

    /**
     * Configure a Flat File
     * 
     * @param resourceId CIS Resource name
     * @param config resource specific flat file configuration
     * @param parameters runtime parameters
     */
    public void configureFlatFile(String resourceId, FlatFileConfig config, Map parameters) {
        if (resourceId == null) {
            LOG.error("NULL ResourceID passed to configure. \nStack Trace\n", StringUtil.getStackTraceString());
            return;
        }
        if (config == null) {
            LOG.debug("No resource specific configuration for Resource ", resourceId);
            return;
        }

        // The key is lowercased so that parseHeadings and buildPath find it whatever the case of
        // the ID. A second call for the same resource replaces its entry.
        fileInfo.put(resourceId.toLowerCase(), new FileInfo(config.getFileName(), config.getParseHeadings()));

        FieldSpecifier fields[] = config.getFieldAsArray();
        if (fields != null) {
            for (int i = 0; i < fields.length; i++) {
                FieldSpecifier field = fields[i];
                fieldSequences.addField(
                    resourceId,
                    field.getFieldName(),
                    field.getSequenceNum());
            }
        }
    }

    public SortedMap getColumnMap(String resourceID) {
        return fieldSequences.getFields(resourceID);
    }

    /**
     * Underlying directory for input files 
     * @return file directory (guaranteed to end in '/')
     */
    public String getFileDirectory() {
        return fileDirectory;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    /**
     * Sets the underlying directory where the input files are stored
     * @param directory
     */
    public void setFileDirectory(String directory) {
        if (!StringUtil.isEmpty(directory)) {
            // Backslashes become '/' and a trailing '/' is added, so "data\in" becomes "data/in/".
            // buildPath can then append the file name directly.
            fileDirectory = directory.replace('\\', '/');

            if (!fileDirectory.endsWith("/")) {
                fileDirectory = fileDirectory + '/';
            }
        } else {
            fileDirectory = null;
        }
        LOG.debug("FileDirectory ", fileDirectory);
        // Recomputed on every change because buildPath sizes its buffer from this value.
        computeAdditonalPathLength();
    }

    /**
     * Sets the file extension to add when locating
     * files not matched in the fileInfo Maps
     * @param fileExtension
     */
    public void setFileExtension(String fileExtension) {
        LOG.debug("setFileExtension ", fileExtension);
        // The extension must not be null. "csv" becomes ".csv", and an empty string is stored as
        // it is.
        if (fileExtension.length() > 0 && !fileExtension.startsWith(".")) {
            fileExtension = "." + fileExtension;
        } 
        this.fileExtension = fileExtension;
        computeAdditonalPathLength();
    }

    /**
     * @return if the given Resource Id has headings to be parsed or not
     */
    public boolean parseHeadings(String resId) {
        // resId must not be null. The lookup is case-insensitive to match the lowercased keys.
        FileInfo fi = (FileInfo)fileInfo.get(resId.toLowerCase());
        
        
        // A per-file setting wins whenever it is present. Otherwise the source-wide default
        // applies.
        if ((fi != null) && (fi.parseHeadings != null)) {
            return fi.parseHeadings.booleanValue();
        } else {
            return this.parseHeadings;
        }
    }

    /** Caches the length that directory and extension add to a path */
    private void computeAdditonalPathLength() {
        // Only used as a capacity hint. For example, "data/" (5) plus ".csv" (4) gives 9.
        int addl = 0;
        if (!StringUtil.isEmpty(fileDirectory)) {
            addl += fileDirectory.length();
        }
        if (!StringUtil.isEmpty(fileExtension)) {
            addl += fileExtension.length();
        }
        additionalPathLength = addl;
    }

    /**
     * Builds the path and file name for the given CIS Resource and also
     * performs any parameter substitution on the filePath.
     * 
     * @param resID CIS Resource ID
     * @param parameters Runtime substitution parameters
     * 
     * @return path and file name
     */
    public String buildPath(String resID, Map parameters) {
        // The capacity is just a hint. A longer configured file name still fits because
        // StringBuffer grows.
        StringBuffer sb = new StringBuffer(resID.length() + additionalPathLength);

        if (!StringUtil.isEmpty(fileDirectory)) {
            sb.append(fileDirectory);
        }
        
        FileInfo fi = (FileInfo)fileInfo.get(resID.toLowerCase());
        
        String fileName = (fi != null) ? fi.fileName : null;

        // With no configured name the path is directory + ID + extension, e.g. "data/" + "Orders"
        // + ".csv" gives "data/Orders.csv". A configured name gets parameter substitution and no
        // extension.
        if (fileName == null) {
            sb.append(resID);

            if (!StringUtil.isEmpty(fileExtension)) {
                sb.append(fileExtension);
            }
        } else {
            sb.append(BackBusUtil.substituteParameters(fileName, parameters));
        }

        return sb.toString();
    }

    /** Make the directory needed for writes */
    public void mkdir() {
        // Nothing is created when no directory is configured, and an existing directory is left
        // alone.
        if (!StringUtil.isEmpty(fileDirectory)) {
            File f = new File(fileDirectory);
            if (!f.exists()) {
                f.mkdirs();
            }
        }
    }

    /** FileInfo class used to cache information about the file we want to read */
    private static class FileInfo {
        String fileName;
        Boolean parseHeadings;

        /** Construct a FileInfo
         *
         */
        FileInfo(String fileName, Boolean parseHeadings) {
            this.fileName = fileName;
            this.parseHeadings = parseHeadings;
        }

    } // end of class FileInfo

}
