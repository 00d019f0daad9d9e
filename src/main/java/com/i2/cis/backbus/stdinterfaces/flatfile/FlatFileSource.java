package com.i2.cis.backbus.stdinterfaces.flatfile;

import com.i2.cis.api.backbus.AbstractSource;
import com.i2.cis.api.backbus.DataDescriptor;
import com.i2.cis.api.backbus.SessionObject;
import com.i2.cis.api.backbus.exceptions.ResourceNotFoundException;
import com.i2.cis.backbus.stdinterfaces.flatfile.beans.FlatFileConfig;
import com.i2.cis.backbus.stdinterfaces.flatfile.beans.FlatFileSourceConfig;
import com.i2.cis.backbus.util.BackBusFlatFileIterator;
import com.i2.cis.backbus.util.BackBusUtil;
import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.util.XMLUtils;
import com.i2.logistics.util.ElapsedTimer;
import com.i2.logistics.util.FileHelper;
import com.i2.logistics.util.FlatFileIterator;
import com.i2.logistics.util.propertyarray.PropertyArrayParser;
import com.i2.logistics.util.propertyarray.PropertyArrayParserFactory;

import java.io.FileNotFoundException;
import java.io.Reader;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * <p>
 * Summary: FlatFileSource serves as a means for reading data
 * into the CIS from a flat file format, on disk.
 * 
 * <ul>
 *   <li>Communication of data is done using Java beans via 
 *   an iterator.
 *   <li>Mapping from bean fields to columns in the file 
 *   is done based on field names or column positions.
 * </ul> 
 * <br>
 * 
 * <p>
 * Common Patterns.
 * <ul>
 *   <li><b>The Easy Way:</b>
 *   The easiest approach is a file with header row 
 *   (the very first row) containing column names 
 *   that match the field names in the bean used
 *  as the DataClass.
 * 
 *   The XML configuration file allows us to specify 
 *   a number of options using settings like those shown below: 
 * 
 * <pre>
 *  &lt;!-- optional default file settings
 *    -->    
 *  &lt;FIS fileDirectory="." fileExtension=".csv"&gt;
 * 
 *     &lt;!-- optional specifications of parse settings per file
 *     -->
 *     &lt;File ...&gt;
 *     &lt;/File&gt;
 * &lt;/FIS&gt;
 * </pre>
 *  
 *   </li>
 * </ul>  
 *  
 * <p>
 * Configuration Parameters:
 * <ul>
 * <li><i>quoteChar</i> -- legal quote character used as string separator
 * <li><i>fieldDelimiter</i> -- field delimeter character used in file
 * </ul>
 *
 * <p>
 * Parameter Substitution:
 * <br>
 * The file name of a resource may contain CIS substitution parameters,
 * which are resolved from the runtime parameters.
 *
 * <p>
 * Configuration:
 * <br>
 * Format is like:
 *    <pre>
 *    &lt;FIS name="myName"...&gt;
 *        &lt;FlatFileSourceConfig configFile="myConfig.xml"...&gt;
 *    &lt;/FIS&gt;
 *    </pre>
 */

public class FlatFileSource extends AbstractSource {

    /** Class specific logging category */
    static final LogCategory LOG = new LogCategory(FlatFileSource.class);

    /** local copy of debug flag to save method calls */
    static final boolean isDebugEnabled = LOG.isDebugEnabled();

    /** Parameter name used to override path to more complete
     * flat file source configuration info */
    public static final String configFileParameter = new String("configFile");

    /** Helper object for parsing lines in the file */
    private PropertyArrayParserFactory parserFactory = new PropertyArrayParserFactory();

    /**
     * Lines beginning with this prefix are handed to the iterator as comments; see getIterator.
     */
    private String commentPrefix = "#";

    /** column lookup map */
    private Map columnsIndex;

    /** Configuration object we were initialized with. */
    private FlatFileSourceConfig config;

    /** Helper instance to handle flat file initialization */
    private FlatFileInitializer initializer;

    /**
     * Configure method
     *
     * @param sourceConfig
     */
    public void configure(Object sourceConfig, SessionObject sessionObj) {
        // sourceConfig must be a FlatFileSourceConfig, or the cast throws ClassCastException.
        configure((FlatFileSourceConfig) sourceConfig);
    }

    /**
     * @param config
     */
    public void configure(FlatFileSourceConfig config) {
        LOG.debug("configuring FlatFileSource");

        // A missing config fails at once and names this source, instead of failing later on a
        // null.
        if (config == null) {
            throw new SystemConfigurationException("FlatFileSource '" + getName() + "' missing FlatFileSourceConfig configuration element in Backbus config");
        } else {
            this.config = config;
        }
        if (!StringUtil.isEmpty(config.getQuoteChar())) {
            parserFactory.setQuoteChar(config.getQuoteChar());
        }
        if (!StringUtil.isEmpty(config.getFieldDelimiter())) {
            parserFactory.setFieldDelimiter(config.getFieldDelimiter());
        }
        if (config.getParseEmptyStringAsNull() != null) {
            parserFactory.setParseEmptyStringAsNull(config.getParseEmptyStringAsNull().booleanValue());
        }

        // This must come before parseConfigFile. The XML file's fileDirectory and fileExtension
        // attributes are applied through this initializer and override the values passed here.
        initializer =
            new FlatFileInitializer(
                config.getFileDirectory(),
                config.getFileExtension(),
                config.getParseHeadings());

        String configFile = config.getConfigFile();
        if (!StringUtil.isEmpty(configFile)) {
            parseConfigFile(configFile);
        }
        // This is set after the XML file has been parsed, so it is the last trim setting applied
        // to the factory.
        if (config.getTrimWhitespace() != null) {
            parserFactory.setTrimWhitespace(config.getTrimWhitespace().booleanValue());
        }

        // These are set even when the lists are null. Per-resource formats can override them in
        // configureResource.
        parserFactory.setDateFormats(config.getDateFormatAsList());
        parserFactory.setDateTimeFormats(config.getDateTimeFormatAsList());
        parserFactory.setTimeFormats(config.getTimeFormatAsList());

        if (LOG.isInfoEnabled()) {
            LOG.info(
                "Configured FlatFileSource:" + getName() + "\n"
                    + "\tQuoteChar:" + parserFactory.getQuoteChar() + "\n"
                    + "\tFieldDelimiter:" + parserFactory.getFieldDelimiter() + "\n"
                    + "\tParseEmptyStringsAsNull:" + parserFactory.getParseEmptyStringAsNull()
                    + "\tFileDirectory:" + config.getFileDirectory() + "\n"
                    + "\tFileExtension:" + config.getFileExtension() + "\n"
                    + "\tParseHeadings:" + config.getParseHeadings() + "\n"
                    + "\tConfigFile:" + config.getConfigFile() + "\n"
                    + "\tTrimWhitespace:" + parserFactory.getTrimWhitespace() + "\n"
                    + "\tDateFormats:" + parserFactory.getDateFormats() + "\n"
                    + "\tDateTimeFormats:" + parserFactory.getDateTimeFormats() + "\n"
                    + "\tTimeFormats:" + parserFactory.getTimeFormats() + "\n");
        }
    }

    /** Copy the file settings from one resourceID to another,
     * unless the target already has its own settings
     * @param sourceResourceId
     * @param targetResourceId
     */
    private void copyFileSettings(String sourceResourceId, String targetResourceId) {
        // The settings registered under the configured file name are also registered for the
        // resource ID. That way several resources can share one File entry from the XML file. A
        // target that already has settings keeps them.
        PropertyArrayParserFactory.FileSettings fs =
            parserFactory.getFileSettings(
                sourceResourceId,
                false);
        if (fs != null) {
            PropertyArrayParserFactory.FileSettings targetFS =
                parserFactory.getFileSettings(
                    targetResourceId,
                    false);
            if (targetFS == null) {
                LOG.debug(
                    "Copying File settings for :",
                    sourceResourceId,
                    " to resourceID:",
                    targetResourceId);
                parserFactory.setFileSettings(targetResourceId, fs);
            }
        }
    }

    /**
     * @param resourceID
     * @param cfg
     * @param parameters
     * @param cisTypeName
     * @param dataClass
     */
    public void configureResource(
        String resourceID,
        Object cfg,
        Map parameters,
        String cisTypeName,
        Class dataClass) {
        LOG.debug("Configuring resource: ", resourceID);
        // apply the resource specific configuration, if any, to derive the
        // column information and file settings
        FlatFileConfig config = (FlatFileConfig) cfg;
        // This is called even when config is null. In that case the initializer only logs, and the
        // resource falls back to the defaults.
        initializer.configureFlatFile(resourceID, config, parameters);

        if (config != null) {
            if (!StringUtil.isEmpty(config.getFileName())) {
                copyFileSettings(config.getFileName(), resourceID);
            }
        }

        // Column order precedence: an order already set for the resource wins. Next come the field
        // sequences from the resource config. Last, and only when headings are not parsed, the CIS
        // type's members are numbered by position.
        if (parserFactory.getColumnOrder(resourceID) == null) {
            SortedMap cols = initializer.getColumnMap(resourceID);
            if ((cols == null) && (!StringUtil.isEmpty(cisTypeName))) {
                // if no columns map in configuration, then look for anonymous
                // fields from CIS backbus class
                if (!initializer.parseHeadings(resourceID)) {
                    List members = getCISTypeMembersList(cisTypeName);
                    if (members != null) {
                        cols = BackBusUtil.asIntegerIndex(members);
                    }
                }
            }
            if (cols != null) {
                parserFactory.setColumnOrder(resourceID, cols);
            }
        }
        // Resource-specific date, datetime and time formats replace the source-wide ones for this
        // resource only.
        if ((config != null) 
            && ((config.getDateFormatAsList() != null) 
                || (config.getDateTimeFormatAsList() != null) 
                || (config.getTimeFormatAsList() != null))) {
                    
            PropertyArrayParserFactory.FileSettings fs = parserFactory.getFileSettings(resourceID);
            
            fs.setDateFormats(
                    config.getDateFormatAsList(), 
                    config.getDateTimeFormatAsList(), 
                    config.getTimeFormatAsList());
        }
    }

    /** Parse an XML configuration file
     * 
     * @param configFile
     */
    private void parseConfigFile(String configFile) {
        try {
            LOG.debug("configuring parser from XML ", configFile);
            // The reader is closed in finally even when parsing fails. JDOM errors are wrapped in
            // GeneralFailureException, and a missing file is logged and rethrown as
            // ResourceNotFoundException.
            Reader reader = FileHelper.openReader(configFile);
            try {
                Element root = XMLUtils.createSAXBuilder().build(reader).getRootElement();
                LOG.debug("opened xml file - got root node");
                // Root attributes override the directory and extension given in the source config.
                String attributeValue = root.getAttributeValue(FlatFileInitializer.fileDirectoryParameter);
                if (!StringUtil.isEmpty(attributeValue)) {
                    initializer.setFileDirectory(attributeValue);
                }

                attributeValue = root.getAttributeValue(FlatFileInitializer.fileExtensionParameter);
                if (!StringUtil.isEmpty(attributeValue)) {
                    initializer.setFileExtension(attributeValue);
                }
                parserFactory.configFromXML(root, "File");
            } catch (JDOMException e) {
                throw new GeneralFailureException(e);
            } finally {
                FileHelper.close(reader);
            }
        } catch (FileNotFoundException fnfx) {
            LOG.error("Cannot find XML config file: " + configFile);
            throw new ResourceNotFoundException(configFile);
        }
    }

    public Iterator getIterator(DataDescriptor ddr) {
        String thdName = Thread.currentThread().getName();
        Class dataClass = ddr.getDataClass();
        String resID = ddr.getResourceID();

        PropertyArrayParser parser = parserFactory.createParser(resID, resID, null, dataClass);
        // Parameters are null when the descriptor carries none. Substitution then gets a null map.
        String path =
            initializer.buildPath(
                resID,
                (ddr.getParameters() != null)
                    ? ddr.getParameters().getParametersAsMap()
                    : null);
        // isDebugEnabled is read once when the class loads, so changing the log level later does
        // not turn these messages on or off.
        if (isDebugEnabled) {
            LOG.debug(
                thdName,
                ": creating flat file iterator :",
                resID,
                " seconds ",
                new Double(ElapsedTimer.getThreadTimer().elapsedSeconds()));
        }
        FlatFileIterator it;
        try {
            // A missing file is only detected here, when iteration starts, and is reported with
            // the full built path.
            it = new FlatFileIterator(path, parser);
        } catch (FileNotFoundException fnfx) {
            throw new ResourceNotFoundException(path);
        }
        // The first line is given comment handling only when the parser has no input spec.
        it.setParseFirstLineComment(parser.getInputSpec() == null);
        it.setCommentPrefix(commentPrefix);

        if (isDebugEnabled) {
            LOG.debug(
                thdName,
                ": done create flat file iterator ",
                " seconds ",
                new Double(ElapsedTimer.getThreadTimer().elapsedSeconds()));
        }
        return new BackBusFlatFileIterator(parser, it, dataClass);
    }

    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return "FlatFileSource " + initializer;
    }

}
