package com.i2.cis.backbus.conf;

import com.i2.cis.util.FileUtil;
import com.i2.cis.util.GenericURIResolver;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.util.XMLUtils;

import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamSource;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.transform.JDOMResult;
import org.jdom.transform.JDOMSource;

/**
 * Utility for loading a backbus.xml file
 *
 */
public class DocumentLoader {

    /**
     * Each stylesheet path is opened through FileUtil and also used as the stylesheet's system ID,
     * so relative references inside it resolve.
     */
    public static String RESOLVE_IMPORTS_STYLESHEET = "backbus/conf/backbus-resolve-imports.xsl";

    public static String PARSE_CONFIGURATION_STYLESHEET = "backbus/conf/backbus-parse-configuration.xsl";

    public static LogCategory LOG = new LogCategory(DocumentLoader.class);

    /**
     * The stream is consumed by the first parse. The result is cached in parsedDoc so later loads
     * never read the stream again.
     */
    private final InputStream is;

    private final String systemID;

    private Document parsedDoc = null;

    /**
     * @param documentName
     *            The BackBus.xml file to load
     */
    public DocumentLoader( String documentName ) throws FileNotFoundException {
        this( FileUtil.openInputStream(documentName), documentName );
    }


    public DocumentLoader( InputStream is, String systemID ) {
        this.is = is;
        this.systemID = systemID;
    }


    /**
     * Parses the document and loads it as a JDOM Document while
     * resolving top-level imports and up-casing the GlobalSettings element names.
     */
    public synchronized Document parse() {
        // Imports are resolved before up-casing, so GlobalSettings elements pulled in from
        // imported files are up-cased too.
        parsedDoc = transform(newTransformer(RESOLVE_IMPORTS_STYLESHEET), new StreamSource(is, systemID), "resolving BackBus Imports");
        parsedDoc = new DocumentMassager( parsedDoc ).upCaseElements();
        return parsedDoc;
    }

    /**
     * Parses the backbus.xml file if needed and passes its information to the
     * <tt>builder</tt> through the configuration stylesheet, collecting
     * errors and warnings in the given logs.
     */
    public synchronized Document loadBackBus(Builder builder, ErrorLog errorLog, WarningLog warningLog) {

        // The parse is cached, so repeated loads with different builders reuse one document.
        // Calling parse() again would re-read the consumed stream.
        if (parsedDoc == null) {
            // Pre-parse the Document; pull top-level imports and up-case GlobalSettings elements.
            // This pre-parsing will *NOT* validate the backbus.xml
            parse();
        }

        Transformer transformer = newTransformer(PARSE_CONFIGURATION_STYLESHEET);
        // The builder and both logs reach the configuration stylesheet only as transformer
        // parameters.
        transformer.setParameter("builder", builder);

        transformer.setParameter("errors", errorLog);
        transformer.setParameter("warnings", warningLog);
        // This lets the stylesheet resolve references relative to the original file.
        transformer.setParameter("root-base-uri", systemID);

        // Need to set the systemID on the source since
        // the JDOM parse does *NOT* preserve the system ID of
        // the origin of the backbus.xml stream passed
        // to the contructor of this instance
        JDOMSource source = new JDOMSource(parsedDoc);
        source.setSystemId( systemID );

        return transform(transformer, source, "loading BackBus config");
    }

    //
    // Private methods
    //

    private Document transform(Transformer transformer, Source inputSource, String label) {
        try {
            JDOMResult jdomResult = new JDOMResult();
            transformer.transform(inputSource, jdomResult);
            return jdomResult.getDocument();
        } catch (TransformerException e) {
            LOG.error("TransformException ", label, " : ", e.getMessage(), "\nStack Trace\n", StringUtil.getStackTraceString(e));
            // The cause is preferred over the wrapped exception, and only its toString is kept in
            // the thrown SystemConfigurationException.
            Throwable t = e.getCause();
            if (t != null) {
                LOG.error("Cause :", t.getMessage(), " type ", t.getClass());
                throw new SystemConfigurationException(t.toString());
            }
            t = e.getException();
            if (t != null) {
                LOG.error("Wrapped Exception :", t.getMessage(), " type ", t.getClass());
                throw new SystemConfigurationException(t.toString());
            }
            throw new SystemConfigurationException("Transformer Exception " + label + " : " + e);
        }
    }

    private Transformer newTransformer(String stylesheet) {
        TransformerFactory transformerFactory = XMLUtils.createTransformerFactory();
        // A new factory is built for each transform, and each gets its own GenericURIResolver.
        transformerFactory.setURIResolver(new GenericURIResolver());
        try {
            InputStream stylesheetStream = FileUtil.openInputStream(stylesheet);
            return transformerFactory.newTransformer(new StreamSource(stylesheetStream, stylesheet));
        } catch (TransformerConfigurationException e) {
            throw new SystemConfigurationException(e);
        } catch (FileNotFoundException e) {
            throw new SystemConfigurationException(e);
        }
    }

    private static Document loadDocument(InputStream is, String systemID) {
        try {
            return XMLUtils.createSAXBuilder().build(is, systemID);
        } catch (JDOMException e) {
            throw new SystemConfigurationException(e);
        }
    }

}
