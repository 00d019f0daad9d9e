package com.i2.cis.backbus.stdinterfaces.xml;

import com.i2.cis.api.backbus.AbstractTarget;
import com.i2.cis.api.backbus.DataDescriptor;
import com.i2.cis.api.backbus.DataElement;
import com.i2.cis.api.backbus.SessionObject;
import com.i2.cis.api.backbus.exceptions.ResourceNotFoundException;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.backbus.DataElementImpl;
import com.i2.cis.backbus.stdinterfaces.xml.beans.XMLTargetConfig;
import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.xml.MapXMLConverter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Map;

/**
 * Target writing data elements as a single XML document.
 */
public class XMLTarget extends AbstractTarget {

    // Logging category for XMLTarget Objects
    private static final LogCategory LOG = new LogCategory(XMLTarget.class);

    /**
     * Written once per document, just before the opening root tag, and only when the first element
     * arrives.
     */
    private static final String DEFAULT_XML_DIRECTIVE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    private static final String DEFAULT_ROOT_TAG      = "CISDocument";

    private XMLTargetConfig config;          // config parameters
    private Writer          out;             // Writer performing the output
    /**
     * Set by the first process() call and reset by begin(); end() uses it to choose between
     * closing the root and writing an empty root element.
     */
    private boolean         firstElementWritten = false;
    private String          rootTag;
    private String          xmlBegin;
    private String          xmlEnd;
    private PrintWriter     printer;         // Alternate printwriter for XMLTarget.
    private MapXMLConverter.XMLWriter xmlWriter = null;

    /**
     * Constructor.
     */
    public XMLTarget() {
        LOG.debug("Created XMLTarget default Constructor");
    }

    /**
     * Constructor.
     * @param stream : outputStream to use internally.
     */
    public XMLTarget(OutputStream stream) {
        LOG.debug("Created XMLTarget on outputStream");
        try {
            // UTF-8 here matches the encoding named in DEFAULT_XML_DIRECTIVE.
            this.printer = new PrintWriter(new OutputStreamWriter(stream,"UTF-8"));
        } catch (IOException e) {
            LOG.error("IOException creating output stream :", e.getMessage());
            throw new GeneralFailureException(e);
        }
    }

    /**
     * Set the XMLWriter used to generate the business object xml.
     * @param writer : writer to use.
     */
    public void setXMLWriter(MapXMLConverter.XMLWriter writer) {
        this.xmlWriter = writer;
    }

    /**
     * This method must be invoked before processing commences.
     * @param config the <code>XMLTargetConfig</code> for this target.
     * @param session the <code>SessionObject</code> for this operation.
     */
    public void configure(Object config, SessionObject session) {
        // Any other type throws ClassCastException; null leaves config null, so begin() and
        // configureFilePath() fall back to their defaults.
        this.config = (XMLTargetConfig)config;
    }

    /**
     * Prepares one document per resource: the root tag comes from config or the default, each
     * element is wrapped in its CIS type tag, and output goes to the constructor's stream or to a
     * file named from the resource id.
     */
    public void begin(DataDescriptor descriptor)
        throws ResourceNotFoundException, OperationException {

        LOG.debug("begin ResourceId: ", descriptor.getResourceID(),
                  " CISType: ", descriptor.getCISTypeName(),
                  " DataClass: ", descriptor.getDataClass());

        try {
            // Without an output stream, XMLTarget writes one file for each Resource.

            if (config != null && !StringUtil.isEmpty(config.getRootTag())) {
                this.rootTag = config.getRootTag();
            } else {
                this.rootTag = DEFAULT_ROOT_TAG;
            }

            String cisTypeName = descriptor.getCISTypeName();
            if (StringUtil.isEmpty(cisTypeName)) {
                cisTypeName = DEFAULT_ROOT_TAG;
            }
            // For example, CIS type "Order" gives "<Order>" and "</Order>" around every element's
            // body.
            this.xmlBegin = "<" + cisTypeName + ">";
            this.xmlEnd   = "</" + cisTypeName + ">";

            // An output stream was supplied to the constructor.
            if (printer != null) {
                LOG.debug("Creating buffered writer around OutputStream.");
                out = new BufferedWriter(printer);
            } else {
                String outputFileName  = configureFilePath(descriptor.getResourceID());
                File outFile = new File(outputFileName);
                LOG.debug("Creating buffered writer filename: ", outFile.getAbsolutePath());
                out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream( outFile ),"UTF-8"));
            }
            // Reset so the directive and root opening tag are written again for this resource.
            firstElementWritten = false;

        } catch (IOException e) {
            throw new GeneralFailureException(e);
        }
    }

    /**
     * This method is used to configure a target prior to processing a file.
     *
     * @param resourceId the id
     * @param config an object that will be further interpreted by the backing
     *               target.
     * @param parameters the parameter types of the resource
     *
     */
    public void configureResource( String resourceId, Object config, Map parameters ) {
        super.configureResource( resourceId, config, parameters);
    }

    public void process(DataElement element) throws OperationException {

        LOG.debug("process()");
        // write only the body of the XML document in its opaque representation.
        try {
            // The directive and root are opened lazily. If a run has no elements, end() writes
            // only "<root/>", without the directive.
            if (!firstElementWritten) {
               LOG.debug("firstElementWritten. rootTag: ", this.rootTag);
               out.write( DEFAULT_XML_DIRECTIVE);
               out.write( "<");
               out.write( rootTag);
               out.write( ">");
               firstElementWritten = true;
            }

            // start this businessObject write
            out.write( xmlBegin );

            // write the body XML.
            String bodyXML;
            if (xmlWriter != null) {
                // Needs a DataElementImpl whenever an XMLWriter is set; any other DataElement
                // throws ClassCastException.
                bodyXML = ((DataElementImpl)element).getBodyAsXML(this.xmlWriter);
            } else {
                bodyXML = element.getBodyAsXML();
            }

            // need to extract the top level XML element from the body documented
            int start = bodyXML.indexOf("<?");

            // Starts from the last "?>", so any processing instructions after the prolog are
            // skipped along with it.
            if (start != -1) {
                start = bodyXML.indexOf("<", bodyXML.lastIndexOf("?>"));
            }

            // When no "<?" was found, start is -1, which indexOf treats as 0, so the first ">" in
            // the body is used.
            int end = bodyXML.indexOf(">", start);

            if (end != -1) {
              // Keeps only the content of the outer element. For example, "<?xml
              // version="1.0"?><Order><id>1</id></Order>" becomes "<id>1</id>". A body with no ">"
              // is written unchanged, and a self-closing outer element such as "<Order/>" has no content.
              bodyXML = bodyXML.startsWith("/>", end - 1) ? "" : bodyXML.substring(end+1, bodyXML.lastIndexOf("<")).trim();
            }

            // Written as-is with no escaping, because the body is already XML.
            out.write( bodyXML );

            // end this businessObject write
            out.write( xmlEnd );

        } catch (IOException e) {
            throw new OperationException(e);
        }
    }

    /**
     * The failure argument is not consulted; the document is closed the same way whether or not
     * processing failed.
     */
    public void end(Exception failure) throws OperationException {
        LOG.debug("end() rootTag:", rootTag);
        try {
            if (out != null) {

                // end the xml document
                if (firstElementWritten) {
                    LOG.debug("Writing close tag:", rootTag);
                    out.write( "</");
                    out.write( rootTag);
                    out.write( ">");
                } else {
                    LOG.debug("Writing empty root tag:", rootTag);
                    out.write( "<");
                    out.write( rootTag);
                    out.write( "/>");
                }

                // Closing the BufferedWriter also closes the writer beneath it, so a stream given
                // to the constructor is only flushed and left open for its owner.
                if (printer != null) {
                    out.flush();
                } else {
                    out.close();
                }
                // Cleared so a repeated end() writes nothing.
                out = null;
            }

        } catch (IOException e) {
            throw new GeneralFailureException(e);
        }
    }

    /**
     * Build the output file path, creating the directory if needed.
     * @return the path loaded out of the target properties.
     */
    private String configureFilePath(String resourceId) {

        // A relative directory, or none at all, resolves against user.dir.
        LOG.debug("XMLTarget writing files relative to user.dir '", System.getProperty( "user.dir"), "'");

        // Without config, the path is the resource id plus ".xml" in the working directory.
        String directory = "";
        String extension = ".xml";

        if (config != null) {
           if (config.getFileDirectory() != null) {
                // Make sure that any "\'s hanging around in the directory name get converted to "/'s
                directory = config.getFileDirectory().replace( '\\', '/' );

                // If the directory name does not end in a "/", add one.
                if (!directory.endsWith("/")) {
                    directory = directory + '/';
                }

                // Check to see if this directory exists already.  This does not guarantee that we
                // can write to the file, but atleast this will catch the case of a nonexistent directory.
                File dir = new File( directory );
                // mkdirs also creates missing parent directories; if creation fails, the call
                // throws instead of failing later on open.
                if ((!dir.exists()) && (!dir.mkdirs())) {
                   String errMsg = "Failed to create the destination file directory '" + dir.getAbsolutePath() + "'";
                   LOG.error( errMsg );
                   throw new com.i2.cis.util.GeneralFailureException( errMsg );
                }
            }

            // With config present, a null extension means no extension at all, unlike the ".xml"
            // default used when there is no config.
            if (config.getFileExtension() != null) {
                // Add the ".", if it wasn't specified.
                extension = config.getFileExtension();
                // An empty extension stays empty; "xml" becomes ".xml".
                if ((extension.length() > 0) && (!extension.startsWith("."))) {
                   extension = "." + extension;
                }
            }
            else {
                    // use empty extension.
                    extension = "";
            }
        }

        // Example: directory "C:\out", resource "R1" and extension "xml" give "C:/out/R1.xml".
        return directory
                       + StringUtil.nonNull(resourceId)
                       + extension;
    }

}
