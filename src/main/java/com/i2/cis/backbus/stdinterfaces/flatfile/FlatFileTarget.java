package com.i2.cis.backbus.stdinterfaces.flatfile;

import com.i2.cis.api.backbus.AbstractTarget;
import com.i2.cis.api.backbus.DataDescriptor;
import com.i2.cis.api.backbus.DataElement;
import com.i2.cis.api.backbus.SessionObject;
import com.i2.cis.api.backbus.exceptions.ResourceNotFoundException;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.backbus.stdinterfaces.flatfile.beans.FlatFileConfig;
import com.i2.cis.backbus.stdinterfaces.flatfile.beans.FlatFileTargetConfig;
import com.i2.cis.backbus.util.BackBusUtil;
import com.i2.cis.backbus.util.DateFormatter;
import com.i2.cis.backbus.util.Formatter;
import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.util.XMLUtils;
import com.i2.logistics.util.FileHelper;
import com.i2.logistics.util.propertyarray.PropertyArray;
import com.i2.logistics.util.propertyarray.PropertyArrayBasic;
import com.i2.logistics.util.propertyarray.PropertyArraySpec;
import com.i2.logistics.util.propertyarray.PropertyArraySpecBasic;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Implements the business logic for a FlatFile Target Operation.
 */
public  class FlatFileTarget extends AbstractTarget
{
    private static final LogCategory LOG = new LogCategory(FlatFileTarget.class);

    /**
     * Builds output file paths and column maps for the configured resources.
     */
    private FlatFileInitializer    initializer;

    /**
     * Writes data to a flat file.
     */
    private Writer                  file;


    /**
     * Writes data to a flat file.
     */
    private PrintWriter            printer;

    /**
     * The first line of a data file.  Either just data, or header countainer field names
     * and data.
     */
    private boolean                firstLine;

    /**
     * If true, field names are written as a header line.
     */
    private boolean                writeHeadings;

    /**
     * The character to use surround each field for output, or null for none.
     */
    private String                 quoteChar;


    /**
     * The character to use as a delimiter between fields, default = comma.
     */
    private String                 fieldDelimiter = ",";

    
    /** If fileLayout overriden for an individual resource, this indexes the resource name
     * to its output spec. */
    private  Map fileLayoutIndex = new TreeMap(String.CASE_INSENSITIVE_ORDER);

    /**
     * Defines the format produced for the flat file.
     */    
    private PropertyArraySpecBasic  fileLayout;

    /**
     * If fileLayout includes a flexFields Map, the index of this property.  -1 if
     * no fileLayout or not specified, -2 if file Layout has already been checked for
     * flexfields.
     */
    private int                    flexFieldsIndex = -1;
    
    /**
     * Formatter for all columns.
     */
    private Formatter defaultFormatter;

    /**
     * Defines the format used for output.
     */    
    private Formatter formatter;
    
    /** If true, file will be appended rather than overwritten. */
    private boolean appendToFile;
    
    /**
     * Map of resource ID -> Date Formatters.
     */
    private Map formatters = new TreeMap(String.CASE_INSENSITIVE_ORDER);
    
    /**
     * addProperty uses this while getSpecForData builds a spec, to pick the resource's formatter.
     */
    private String currentResourceID;

    
    /**
     * Default constructor : Creates a new FlatFileTarget instance.
     */
    public FlatFileTarget()
    {
        super();
    }
    
    /**
     * Creates a new FlatFileTarget instance writing to the given stream.
     */
    public FlatFileTarget(OutputStream stm)
    {
        super();
        try
        {
            // Output is always UTF-8, the same encoding begin uses for files it opens.
            this.printer = new PrintWriter(new OutputStreamWriter(stm, "UTF-8"));
        }
        catch (IOException ioe)
        {
            LOG.error("IOException creating output stream :", ioe.getMessage());
            throw new GeneralFailureException(ioe);
        }

    }

    /**
     * Sets the QuoteChar.
     * @param quoteChar The value to set.
     */
    public void setQuoteChar(final String quoteChar)
    {
        this.quoteChar = quoteChar;
    }

    /**
     * Sets the field delimiter.
     * @param fieldDelimiter The value to set.  Pass '\t' for Tab.
     */
    public void setFieldDelimiter(final String fieldDelimiter)
    {
        if (!StringUtil.isEmpty(fieldDelimiter))
        {
            this.fieldDelimiter = fieldDelimiter;
            
            // The configuration holds a literal backslash followed by t, which becomes a real tab.
            // An empty or null delimiter keeps the current one, a comma unless set before.
            if (fieldDelimiter.equals("\\t"))
            {
                this.fieldDelimiter = "\t";
            }
        }        
    }

    /**
     * Sets the WriteHeadings.
     * @param writeHeadings The value to set.
     */
    public void setWriteHeadings(final boolean writeHeadings)
    {
        this.writeHeadings = writeHeadings;
    }


    /**
     * Sets the Formatter.
     * @param formatter The value to set.
     */
    public void setFormatter(Formatter formatter)
    {
        LOG.debug("setFormatter");
        this.formatter = formatter;
    }    

    /**
     * Called by the container after instantiating the operation so it can
     * be configured.
     */
    public void configure(Object config, SessionObject session) 
    {
        if (config == null)
        {
            throw new SystemConfigurationException("FlatFileTarget '" + getName() + "' missing FlatFileTargetConfig configuration element in Backbus config");
        }

        // Any configuration object that is not a FlatFileTargetConfig fails here with
        // ClassCastException.
        FlatFileTargetConfig cfg = (FlatFileTargetConfig)config;

        String dateFormat = cfg.getDateFormat();
        String dateTimeFormat = cfg.getDateTimeFormat();
        String timeFormat = cfg.getTimeFormat();
        
        // A default formatter is created only if at least one of the three formats is set.
        // Otherwise it stays null and columns are declared as String.
        if (!StringUtil.isEmpty(dateFormat) 
            || !StringUtil.isEmpty(dateTimeFormat)
            || !StringUtil.isEmpty(timeFormat))
        {
            LOG.debug("Initializes FlatFileTarget with dateFormat:", dateFormat, " dateTimeFormat:", dateTimeFormat, " timeFormat:", timeFormat);
            
            this.defaultFormatter = new DateFormatter(dateFormat, dateTimeFormat, timeFormat);
        }

        setQuoteChar(cfg.getQuoteChar());
        setFieldDelimiter(cfg.getFieldDelimiter());
        setWriteHeadings(BackBusUtil.isTrue(cfg.getWriteHeadings()));

        // The initializer must be created before parseConfigFile runs, because the config file can
        // override its directory and extension.
        initializer = new FlatFileInitializer(cfg.getFileDirectory(), cfg.getFileExtension(), null);
        
        // parse configuration file for field names and separators
        String configFile = cfg.getConfigFile();

        if (!StringUtil.isEmpty(configFile))
        {
            parseConfigFile(configFile);
        }
        initializer.mkdir();

        appendToFile = BackBusUtil.isTrue(cfg.getAppendToFile());
        
    } // configure

    /**
     * Configures the resource.
     */
    public void configureResource(String name, Object configObject, Map parameters, String cisTypeName, Class dataClass)
    {        
        // The configuration may be null. The cast still succeeds, and formatter registration is
        // skipped.
        FlatFileConfig cfg = (FlatFileConfig)configObject;
        
        // register a date formatter for this resource if it defines any formats
        if (cfg != null)
        {
            LOG.debug("Configuring resource:", name, " with config object");
            
            List dateFormats = cfg.getDateFormatAsList();
            List dateTimeFormats = cfg.getDateTimeFormatAsList();
            List timeFormats = cfg.getTimeFormatAsList();
            
            String dateFormat = null;
            String dateTimeFormat = null;
            String timeFormat = null;
            
            // Only the first entry of each format list is used. Any further formats are ignored
            // here.
            if (dateFormats!= null && !dateFormats.isEmpty())
            {
                dateFormat = (String)dateFormats.get(0);
            }

            if (dateTimeFormats != null && !dateTimeFormats.isEmpty())
            {
                dateTimeFormat = (String)dateTimeFormats.get(0);
            } 

            if (timeFormats != null && !timeFormats.isEmpty())
            {
                timeFormat = (String)timeFormats.get(0);
            } 
            
            if (!StringUtil.isEmpty(dateFormat) 
                    || !StringUtil.isEmpty(dateTimeFormat)
                    || !StringUtil.isEmpty(timeFormat))
            {
                LOG.debug("Initializes FlatFileTarget Resource:", name, " with dateFormat:", dateFormat, " dateTimeFormat:", dateTimeFormat, " timeFormat:", timeFormat);

                DateFormatter df =  new DateFormatter(dateFormat, dateTimeFormat, timeFormat);
                
                // This runs before the layout is built below, so addProperty already sees this
                // resource's formatter when it picks each column class.
                formatters.put(name, df);
            }            
            
        }
        
        // The initializer must exist, so configure has to run before any resource is configured.
        initializer.configureFlatFile(name, cfg, parameters);
        
        // use the configured column map if present, otherwise the CIS type members
        SortedMap fileLayoutMap = initializer.getColumnMap(name);

        // A column map known to the initializer takes precedence over the CIS type members.
        if (fileLayoutMap != null)
        {
            setFileLayout(name, fileLayoutMap);
        }
        else
        {
            setFileLayoutFromCISType(name, cisTypeName);
        }

    }
    
    public void setFileLayoutFromCISType(String entityName, String cisTypeName)
    {
        // An existing layout, for example one from the config file, is never replaced by one
        // derived from the CIS type.
        if (!fileLayoutIndex.containsKey(entityName) && !StringUtil.isEmpty(cisTypeName))
        {
            List cisTypeMembers = getCISTypeMembersList(cisTypeName);
            
            if (cisTypeMembers != null)
            {
                SortedMap columnMap = BackBusUtil.asIntegerIndex(cisTypeMembers);
            
                setFileLayout(entityName, columnMap);                
            }            
        }
    }
    
    /**
     * Converts a sorted Map (int->fieldName) to a PropertyArraySpec and stores it
     * for the specified entity.
     */
    public void setFileLayout(String entityName, SortedMap columnMap)
    {
        // The highest key, not the map size, sets the column count, and the loop runs from 0 to
        // that key inclusive. Keys {0, 2, 5} give six columns, and positions 1, 3 and 4 are added
        // with the name StringUtil.nonNull gives for a missing entry. An empty map makes lastKey
        // throw, so callers must pass at least one entry.
        int numColumns = ((Integer)columnMap.lastKey()).intValue();
        
        PropertyArraySpecBasic fileLayout = new PropertyArraySpecBasic(entityName);
        
        for (int i = 0; i <= numColumns; i++)
        {
            String column = StringUtil.nonNull(columnMap.get(new Integer(i)));

            addProperty(fileLayout, column, entityName);
        }
        
        LOG.debug("Created Output spec for Resource :", entityName, " Spec :", fileLayout, " from columnMap :", columnMap);
        
        this.fileLayoutIndex.put(entityName, fileLayout);        
        
    }
    
    private Formatter getFormatter(String resourceID)
    {
        Formatter ret = null;
        
        // Precedence is an explicitly set or already resolved formatter, then the per-resource
        // formatter, then the default. Once begin has stored a formatter in the field, it is
        // returned here for every resource.
        if (formatter != null)
        {
            return formatter;
        }
        
        // try the formatter for the resource
        ret = (Formatter)formatters.get(resourceID);
        
        if (ret != null)
        {
            return ret;
        }
        
        return  defaultFormatter;        
    }
    
    private void addProperty(PropertyArraySpecBasic spec, String name, String resourceID)
    {
        Class cls;
        
        // The column is declared as String only when no formatter applies to the resource. With a
        // formatter the class is left null. The formatter is looked up when the layout is built,
        // so it must be registered before the layout for that resource is created.
        if (getFormatter(resourceID)== null)
        {
            cls = String.class;
        }
        else
        {
            cls = null;
        }
        
        LOG.debug("addProperty name:", name, " class:", (cls != null) ? cls.getName() : null);
        spec.addProperty(name, cls);
    }

    
    /**
     * Called to start writing out a transaction to the flat file.
     */
    public void begin(DataDescriptor dataDescriptor) 
    {
        LOG.debug("FlatFileTarget begin ", dataDescriptor );

        currentResourceID = dataDescriptor.getResourceID();
        
        // first line of output
        firstLine = true;

        // create the printer if there is not already one.
        if (printer == null)
        {
            // create an output file based on the resource name and parameters

            String filePath = initializer.buildPath(dataDescriptor.getResourceID(), (dataDescriptor.getParameters() != null) ? dataDescriptor.getParameters().getParametersAsMap() : null);

            // The path comes from the resource ID plus the descriptor parameters, or null when
            // there are none. The file is opened in append mode when appendToFile is true and
            // truncated otherwise.
            LOG.debug("Opening file ", filePath);

            try
            {
                // open the file manually to use UTF-8 encoding                    
                file = new OutputStreamWriter(new FileOutputStream(filePath, appendToFile), "UTF-8");
            }
            catch (IOException ioe)
            {
                LOG.error("Unexpected IOException opening file ", filePath, " error ", ioe.getMessage());
                throw new GeneralFailureException(ioe);   
            }

            // The printer is created only when none exists. A printer from the stream constructor
            // means begin never opens a file.
            printer = new PrintWriter(file);
        }
        else
        {
            LOG.debug("Already got printer");
        }
        
        // Spec lookup by resource ID ignores case, because the index map uses case-insensitive
        // ordering.
        fileLayout = (PropertyArraySpecBasic)this.fileLayoutIndex.get(dataDescriptor.getResourceID());

        if (fileLayout == null)
        {
            LOG.debug("No FileLayout specified for Resource '", dataDescriptor.getResourceID(), "'");
            
            if (!StringUtil.isEmpty(dataDescriptor.getCISTypeName()))
            {
                LOG.debug("Creating FileLayout for Resource '", dataDescriptor.getResourceID(), "' from CIS Type:", dataDescriptor.getCISTypeName());
                
                setFileLayoutFromCISType(dataDescriptor.getResourceID(), dataDescriptor.getCISTypeName());
                fileLayout = (PropertyArraySpecBasic)this.fileLayoutIndex.get(dataDescriptor.getResourceID());
            }
        }
        
        // Reset per transaction so the first row of each transaction checks again for a flexFields
        // map. The values are: -1 not yet checked, -2 checked and absent, 0 or more is the
        // position of the map in the incoming data.
        flexFieldsIndex = -1;
        
        // The resolved formatter is kept in the field. A later begin for another resource finds it
        // non-null and keeps it, so a per-resource formatter only takes effect while the field is
        // still null.
        if (formatter == null)
        {
            formatter = (Formatter)formatters.get(dataDescriptor.getResourceID());
            
            if (formatter == null)
            {
                formatter = defaultFormatter;
                
                if (formatter != null)
                {
                    LOG.debug("Using default dateFormatter for resource:", dataDescriptor.getResourceID());
                }
            }
            else
            {
                LOG.debug("Using custom dateFormatter for resource:", dataDescriptor.getResourceID());                               
            }                        
        } 
        else
        {
            LOG.debug("formatter already set in begin");
        }
    }
    
    /**
     * Retrieves the output property array spec for the incoming data, building it from
     * the data if no file layout is set and appending any flex fields.
     * @param properties the incoming data.
     * @return the output spec.
     */
    private synchronized PropertyArraySpecBasic getSpecForData(PropertyArray properties)
    {
        // With no layout for the resource, the spec is built from the first row's property names.
        // Flex-field keys are taken from that row's map only, and later rows cannot add columns.
        if (this.fileLayout == null)
        {
            LOG.debug("Creating fileLayout from data :", properties.getSpec());
            
            PropertyArraySpecBasic spec = new PropertyArraySpecBasic();
         
            List columnNames = properties.getSpec().getPropertyNames();
            
            // find the flexfields property and use it to augment all the others
    
            int index = 0;
            
            Iterator it = columnNames.iterator();
            
            while(it.hasNext())
            {
                String columnName = (String)it.next();
                
                if (columnName != null)
                {
                    // The "class" property is skipped but still advances index, because index must
                    // stay aligned with the incoming property classes list.
                    if (columnName.equals("class"))
                    {
                        index++;
                        
                        continue;
                    }
                    
                    // A property named flexFields is spread into columns only when its declared
                    // class is a Map. Otherwise it is written as an ordinary column.
                    if (columnName.equals("flexFields"))
                    {
                        // check to see whether flexFields is actually used as a field name
                        if (Map.class.isAssignableFrom((Class)properties.getSpec().getPropertyClasses().get(index)))
                        {          
                            // flexFields identified
                            if (LOG.isDebugEnabled())
                            {
                                LOG.debug("Found flexFields property index :", new Integer(index));
                            }
                            
                            flexFieldsIndex = index;
                        }
                        else // flexfields actually a field name with non-map values
                        {
                            LOG.debug("found non-map flexFields :", ((Class)properties.getSpec().getPropertyClasses().get(index)).getName());
                            
                            addProperty(spec, columnName, currentResourceID);                                
                        }
                    }
                    else
                    {
                        addProperty(spec, columnName, currentResourceID);                                                    
                    }
                    
                }
                else // null column name is still added
                {
                    // A null property name still takes a column so output positions line up with
                    // the incoming data.
                    addProperty(spec, columnName, currentResourceID);                                                    
                }

                index++;
            }
    
            if (flexFieldsIndex >= 0)
            {
                // append the flex fields data to the spec
                Map flexFields = (Map)properties.getProperty(flexFieldsIndex);
                
                if (flexFields != null)
                {
                    Iterator flexIt = flexFields.keySet().iterator();
                    
                    while (flexIt.hasNext())
                    {
                        String name = (String)flexIt.next();
                        
                        LOG.debug("Appending flex field property ", name);
                        addProperty(spec, name, currentResourceID);
                    }
                }
            }
            
            LOG.debug("Created fileLayout spec :", spec);
            
            fileLayout = spec;
        }
        else if (flexFieldsIndex == -1)
        {            
            // An existing layout is checked once per transaction for flex-field keys it lacks.
            // Only keys not already in the layout are appended, and only the first Map-typed
            // flexFields property is used.
            LOG.debug("Already got spec - adding flex fields to spec :", fileLayout, " from data :", properties.getSpec());
            
            // if flexFieldIndex = -1, then we still need to check for flexFields entry in incoming data
            PropertyArraySpecBasic newSpec = null;
            
            int index = 0;
            List columnNames = properties.getSpec().getPropertyNames();
            
            Iterator it = columnNames.iterator();
            
            while(it.hasNext())
            {
                String columnName = (String)it.next();
                
                if (columnName != null)
                {
                    if (columnName.equals("flexFields"))
                    {
                        LOG.debug("found flexFields property");

                        // check to see whether flexFields is actually used as a field name
                        if (Map.class.isAssignableFrom((Class)properties.getSpec().getPropertyClasses().get(index)))
                        {          
                            // flexFields identified
                            
                            if (LOG.isDebugEnabled())
                            {
                                LOG.debug("Data Size ", new Integer(properties.getSpec().size()), " index ", new Integer(index));
                            }
                            
                            Map flexFields = (Map)properties.getProperty(index);
                            
                            if (flexFields != null)
                            {
                                
                                Iterator flexIt = flexFields.keySet().iterator();
                                
                                while (flexIt.hasNext())
                                {
                                    String name = (String)flexIt.next();
                                    
                                    // Only add if not already present
                                    if (fileLayout.getPropertyIndexes(name) == null)
                                    {
                                        if (newSpec == null)
                                        {
                                            // The extended spec is started from the current layout
                                            // and replaces it only if at least one key was added.
                                            // The spec stored per resource is left as it was.
                                            newSpec = new PropertyArraySpecBasic(fileLayout);
                                        }
                                        
                                        LOG.debug("Appending flexField to spec :", name);
                                        addProperty(newSpec, name, currentResourceID);                                        
                                    }
                                }
                            }
                            else
                            {                                
                                LOG.debug("found empty flexFields in data :", properties);                            
                            }
                            
                            this.flexFieldsIndex = index;
                            
                            break;
                        }
                        else // flexfields actually a field name with non-map values
                        {
                            LOG.debug("Found non-map flex fields property ", ((Class)properties.getSpec().getPropertyClasses().get(index)).getName());
                        }
                    }
                    
                }
                
                index++;
            }            

            if (newSpec != null)
            {
                LOG.debug("Created new fileLayout spec with flexFields :", newSpec, " replaces :", fileLayout);
                
                fileLayout = newSpec;
            }
            
            if (flexFieldsIndex == -1)
            {
                LOG.debug("set flexFieldsIndex to -2 to prevent further attempts at resolution");
                
                // Marks the data as checked so later rows in this transaction skip the scan.
                flexFieldsIndex = -2;                
            }
            
        }

        return fileLayout;
    }
    
    /**
     * Called to populate the row data.
     */
    public void process(DataElement data) throws OperationException
    {       
        PropertyArray properties = BackBusUtil.asPropertyArray(data);
        
        // No row is written, and firstLine stays true, so the heading waits for the first real
        // row.
        if (properties == null)
        {
            // nothing to write
            return;
        }

        // This local shadows the field and is the spec actually used to build and write this row.
        PropertyArraySpecBasic fileLayout = getSpecForData(properties);
        
        if (firstLine)
        {
            LOG.debug("Inside process Output spec :", fileLayout);
        }
        
        // Values are placed by name, so output column order follows the layout, not the incoming
        // order. Flex-field map entries land in the columns named by their keys.
        PropertyArray outgoing = new PropertyArrayBasic(fileLayout);
        
        PropertyArraySpec incomingSpec = properties.getSpec();
        
        for (int i = 0; i < incomingSpec.size(); i++)
        {
            String columnName = (String)incomingSpec.getPropertyNames().get(i);
            
            // spread out the flexfield map across the output      
            if (i == flexFieldsIndex)
            {
                Map flexFields = (Map)properties.getProperty(i);
               
                if (flexFields != null)
                {
                    Iterator it = flexFields.entrySet().iterator();
                    
                    while (it.hasNext())
                    {
                        Map.Entry entry = (Map.Entry)it.next();
                        
                        String key = (String)entry.getKey();
                        
                        Object value = entry.getValue();

                        outgoing.setPropertyByName(key, value);
                    }                    
                }
            }
            else
            {
                outgoing.setPropertyByName(columnName, properties.getProperty(i));
            }
        }
        
        properties = outgoing;
        
        // The column count comes from the layout, so every row has the same number of fields
        // whatever the incoming row holds.
        int columns = fileLayout.size();

        // firstLine is reset in every begin, so headings are written at the start of each
        // transaction. When appending, this also happens for each one.
        if (firstLine)
        {
            if (writeHeadings)
            {
                List fieldNames = fileLayout.getPropertyNames();

                for (int i = 0; i < columns; i++)
                {
                    // Only the first heading gets a leading '#'. Data rows never get one.
                    if (i > 0)
                    {
                        printer.print(fieldDelimiter);
                    }
                    else
                    {
                        // prepend a # to the leading heading
                        printer.print('#');
                    }

                    printer.print(fieldNames.get(i));
                }

                // end the line
                printer.println();
            }

            // no longer first line
            firstLine = false;
        }

        for (int i = 0; i < columns; i++)
        {
            if (i > 0)
            {
                printer.print(fieldDelimiter);
            }
            // Quotes wrap every field, including null ones, which come out as an empty quoted
            // field. Embedded quote characters and delimiters are printed as is.
            if (!StringUtil.isEmpty(quoteChar))
            {
                printer.print(quoteChar);
            }

            Object value = properties.getProperty(i);

            // The formatter is applied only to non-null values. Without one, values are printed
            // with their string form.
            if (value != null)
            {
                if (this.formatter != null)
                {
                    printer.print(formatter.format(value));
                }
                else
                {
                    printer.print(value);
                }
            }

            if (!StringUtil.isEmpty(quoteChar))
            {
                printer.print(quoteChar);
            }
        }
         
        // end the record
        printer.println();                
    }

    /**
     * Called to finish the file.
     */
    public void end(Exception e) 
    {
        // The exception argument is not used. The file is closed only when begin opened it. A
        // stream given to the constructor is flushed but left open for its owner.
        if (printer != null)
        {
            printer.flush();
        }
        
        if (file != null)
        {
            BackBusUtil.close(file);
            // the next begin opens the file again
            file = null;
            printer = null;
        }
     }
    
    /**Parse the configuration file.*/
    private void parseConfigFile(String configFile)
    {
        // Open a file for reading the configuration
        Reader reader;
        
        try
        {
            LOG.debug("configuring parser from XML ", configFile);

            reader = FileHelper.openReader(configFile);

            try
            {
                // create a JDom tree and build from the reader
                SAXBuilder builder = XMLUtils.createSAXBuilder();
                Document document = builder.build(reader);

                Element rootNode = document.getRootElement();

                LOG.debug("opened xml file - got root node");

                String attributeValue = rootNode.getAttributeValue("fileDirectory");

                if (!StringUtil.isEmpty(attributeValue))
                {
                    initializer.setFileDirectory(attributeValue);
                }

                attributeValue = rootNode.getAttributeValue("fileExtension");

                if (!StringUtil.isEmpty(attributeValue))
                {
                    initializer.setFileExtension(attributeValue);
                }

                // create a new entity for each File node
                Collection fileNodes = rootNode.getChildren("File");

                if (fileNodes == null)
                {
                    LOG.debug("Config file contains no file elements");
                    return; // file has no fields defined
                }

                // Look for filenodes
                Iterator it = fileNodes.iterator();

                while (it.hasNext())
                {
                    Element fileNode = (Element)it.next();
                    String filename = fileNode.getAttributeValue("name");

                    // parse the xml to get the field layout for this file
                    parseInputFields(fileNode, filename);
                }
            }
            catch (JDOMException e)
            {
                throw new GeneralFailureException(e);
            }
            finally
            {
                // The reader is closed in every case, including when parsing throws.
                FileHelper.close(reader);
            }            
        }
        catch (FileNotFoundException fnf)
        {
            LOG.error("Cannot find XML config file: " + configFile);

            throw new ResourceNotFoundException(configFile);
        }
    }

    /** Parses InputFields within the File element and sets the resulting file layout
     * for the entity.*/
    private void parseInputFields(Element fileNode, String fileName)
    {
        LOG.debug("Parsing InputFields for entity '", fileName, "'");

        // process InputFields

        Element inputFields = fileNode.getChild("InputFields");
        
        if (inputFields == null)
        {
            LOG.debug("No InputFields collection defined for ", fileName);
            
            // may just use defaults
            return; 
        }

        Collection fields = inputFields.getChildren("Field");

        if (fields == null || fields.isEmpty())
        {
            LOG.debug("InputFields contain no 'Field' elements for ", fileName);
            
            // no fields, may just use defaults
            return;
        }

        // This map holds column index to field name for one File.
        SortedMap columnMap = new TreeMap();

        // The first Field element decides the numbering mode for the whole File. If it has a
        // sequenceNum, every later Field must have one too, or configuration fails. If it has
        // none, sequenceNum on later Fields is ignored and columns are numbered 0, 1, 2 in
        // document order.
        Boolean useSequenceNumber = null;
        int columnCount = 0;
        
        Iterator it = fields.iterator();
        
        while (it.hasNext())
        {
            Element field = (Element)it.next();
            Integer columnIndex;

            String fieldName = field.getAttributeValue("name");

            if (useSequenceNumber == null)
            {                
                useSequenceNumber = StringUtil.isEmpty(field.getAttributeValue("sequenceNum")) ? Boolean.FALSE : Boolean.TRUE;
            }

            if (useSequenceNumber == Boolean.TRUE)
            {
                String sequenceNumber = field.getAttributeValue("sequenceNum");
                
                if (sequenceNumber == null)
                {
                    throw new SystemConfigurationException(
                        "Expected a 'sequenceNum' for field "
                            + fieldName
                            + " in File "
                            + fileName
                            + " in flat file config");
                }

                // A non-numeric sequenceNum makes the Integer constructor throw
                // NumberFormatException.
                columnIndex = new Integer(sequenceNumber);
            }
            else
            {
                columnIndex = new Integer(columnCount);
            }

            // Keys are column positions and duplicates are not rejected: a later Field with the
            // same index replaces the earlier name. With sequenceNum 1 and 3, setFileLayout builds
            // columns 0 to 3, and 0 and 2 have no field name.
            columnMap.put(columnIndex, fieldName);

            LOG.debug("Field ", fieldName, " Sequence ", columnIndex);
            
            columnCount++;
        }
        
        // set this as the file layout for the entity
        setFileLayout(fileName, columnMap);
    }

}
