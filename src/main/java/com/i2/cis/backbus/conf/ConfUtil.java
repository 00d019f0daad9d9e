package com.i2.cis.backbus.conf;

import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.jdom.Document;
import org.jdom.input.DOMBuilder;
import org.w3c.dom.Element;

/** Magic library containing sundry XML Magic
 */
public class ConfUtil {

    /** The logger */
    private static LogCategory LOG = new LogCategory(ConfUtil.class);

    /** Converts a DOM Element to a JDOM Document.
     *
     *  The element is first cleaned (imported into a fresh DOM document)
     *  so that the result no longer belongs to the original DOM tree.
     *  Returns null if the conversion fails.
     */
    public static Document toJDOM(Element elem) {
    // Any failure is logged and returned as null, so callers must check for null.
    try {
        Element cleanElem = ConfUtil.cleanDOMElement(elem);
        org.jdom.Element jElem = new DOMBuilder().build(cleanElem);
        // JDOM accepts only a parentless element as a document root, and the clone has no parent.
        return new org.jdom.Document((org.jdom.Element) jElem.clone());

    } catch (Exception e) {
        String errMsg = "Exception converting DOM Element to JDOM : " + e.getClass().getName() + " msg :" + e.getMessage();
        LOG.error( errMsg, "\nStackTrace\n", StringUtil.getStackTraceString(e));
        return(null);
    }
    }

    /** Does the same thing as toJDOM method of this class except
     *  returns the JDOM Element instead of a Document.
     */
    public static  org.jdom.Element toJDOMElement(Element elem) {
        // Unlike toJDOM, conversion exceptions propagate here instead of becoming null.
        Element cleanElem = ConfUtil.cleanDOMElement(elem);
        return new DOMBuilder().build(cleanElem);
    }

    /** Flush the DOM parent-Child relationship; i.e., createElement
     *  and importNode into a new document.
     */
    public static Element cleanDOMElement(Element elem) {
        Element newElem = null;
        try {
            DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        org.w3c.dom.Document doc = docBuilder.newDocument();

            // The imported copy needs a parent in the new document. The "dummy" wrapper provides
            // one, and its first child is the copy of elem.
            Element wrapper = doc.createElement("dummy");
            wrapper.appendChild(doc.importNode(elem, true));
            newElem = (Element) wrapper.getFirstChild();

        } catch (Exception e) {

            String errMsg = "Exception 'cleaning' DOM Element: " + e.getClass().getName() + " msg :" + e.getMessage();
            LOG.error( errMsg, "\nStackTrace\n", StringUtil.getStackTraceString(e));
        }

        // This is null if the parser cannot be created or the import fails, and the failure is
        // logged only.
        return(newElem);
    }

} // ConfUtil
