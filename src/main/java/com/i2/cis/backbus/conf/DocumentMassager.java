/*
 * Rewrites a parsed BackBus JDOM document in two independent ways. The constructor reads
 * conf/backbus.xsd and keeps, in schema order, every element declaration nested in the BackBus
 * declaration. orderElements builds a new document whose root children follow that order, carrying
 * along the comments directly before each element, and then appends any leftovers. upCaseElements
 * renames the children of GlobalSettings in place. Both methods work on the doc field, which
 * orderElements replaces with its result, so a later upCaseElements changes the reordered
 * document.
 */
package com.i2.cis.backbus.conf;

import com.i2.cis.util.FileUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.util.XMLUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.jaxen.NamespaceContext;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Comment;
import org.jdom.DocType;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.ProcessingInstruction;
import org.jdom.input.SAXBuilder;

public class DocumentMassager {

    public static final LogCategory LOG = new LogCategory(DocumentMassager.class);

    public static final String BACK_BUS_ROOT_ELEMENT_NAME = "BackBus";

    private static final String XSD_NAMESPACE = "http://www.w3.org/2001/XMLSchema";

    private static final NamespaceContext NAMESPACE_CONTEXT = new XSDNamespaceContext();

    private final List topLevelElements;

    private Document doc;

    public DocumentMassager( Document doc ) {
        this.doc = doc;

        SAXBuilder b = XMLUtils.createSAXBuilder();
        try {

            // The schema is read and parsed again for each massager, and a missing file or an
            // XPath error ends in SystemConfigurationException.
            Document schemaDoc = b.build(FileUtil.openInputStream("conf/backbus.xsd"));

            // Collect the element declarations nested in the BackBus element
            // of the schema; their order defines the order of the elements.
            JDOMXPath xpath = new JDOMXPath("xsd:schema/xsd:element[@name = 'BackBus']//xsd:element");
            xpath.setNamespaceContext(NAMESPACE_CONTEXT);
            topLevelElements = xpath.selectNodes(schemaDoc);

        } catch (Exception e) {
            LOG.error(StringUtil.getStackTraceString(e));
            throw new SystemConfigurationException(e);
        }
        LOG.debug("Found topLevelElements ", topLevelElements, " in conf/backbus.xsd");
    }

    public Document orderElements() {

        // The new root keeps the old root's attributes and namespace declarations.
        Element newRoot = ((Element) doc.getRootElement().clone()).setContent(new ArrayList());
        // Whatever the old root was called, the new root is named BackBus.
        Document newDoc = new Document(newRoot.setName(BACK_BUS_ROOT_ELEMENT_NAME));

        // Document-level nodes other than the root are copied: comments and processing
        // instructions as clones, and the DOCTYPE replaces any already on the new document.
        for (Iterator iter = doc.getContent().iterator(); iter.hasNext();) {
            Object o = iter.next();
            if (o instanceof Element) {
                continue;
            } else if (o instanceof Comment) {
                newDoc.addContent((Comment) ((Comment) o).clone());
            } else if (o instanceof ProcessingInstruction) {
                newDoc.addContent((ProcessingInstruction) ((ProcessingInstruction) o).clone());
            } else if (o instanceof DocType) {
                newDoc.setDocType((DocType) ((DocType) o).clone());
            } else {
                LOG.warn("Unrecognized content object : ", o);
            }
        }

        // The XPath's // also matches deeper declarations, so a name may appear more than once;
        // its second pass finds nothing, because the first pass already moved every child with
        // that name. For example, with schema order GlobalSettings then Target and a root holding
        // Target then GlobalSettings, the new root gets GlobalSettings first.
        for (Iterator typeIter = topLevelElements.iterator(); typeIter.hasNext();) {
            Element currTypeElement = (Element) typeIter.next();
            String typeElementName = currTypeElement.getAttributeValue("name");
            LOG.debug("Adding '", typeElementName, "' elements to new document");
            // A copy of the children is iterated, as they and their comments leave the root below.
            for (Iterator contentIter = new ArrayList(doc.getRootElement().getChildren(typeElementName)).iterator(); contentIter.hasNext();) {
                Element contentElement = (Element) contentIter.next();
                LOG.debug("Adding '", contentElement, "'");
                addComments(doc.getRootElement(), contentElement, newDoc.getRootElement());
                // JDOM accepts an element only once it has no parent, hence the removal before
                // addContent. Removing it also keeps the leftover pass from copying it again.
                doc.getRootElement().removeContent(contentElement);
                newDoc.getRootElement().addContent(contentElement);
            }
        }

        // Copy any remaining elements and comments of <BackBus> as they are
        for (Iterator iter = doc.getRootElement().getContent().iterator(); iter.hasNext();) {
            Object o = iter.next();
            if (o instanceof Element) {
                LOG.info("Adding extraneous element '", o, "' to new document");
                // Leftover elements, meaning root children whose names the schema does not
                // declare, are cloned rather than moved and land after all ordered elements.
                newDoc.getRootElement().addContent((Element) ((Element) o).clone());
            } else if (o instanceof Comment) {
                newDoc.getRootElement().addContent((Comment) ((Comment) o).clone());
            }
        }

        this.doc = newDoc;

        return newDoc;
    }

    /**
     * Only direct children of each GlobalSettings element are renamed, and the same doc is
     * returned.
     */
    public Document upCaseElements() {
        for (Iterator iter = doc.getRootElement().getChildren("GlobalSettings").iterator(); iter.hasNext();) {
            Element globalSettingsElement = (Element) iter.next();
            for (Iterator childIter = globalSettingsElement.getChildren().iterator(); childIter.hasNext();) {
                Element element = (Element) childIter.next();
                String name = element.getName();
                int upLength = 1;
                // Names starting with ftp get three letters upper-cased and all others one:
                // ftpPortNumber becomes FTPPortNumber, informaticaVersion becomes
                // InformaticaVersion.
                if (name.startsWith("ftp")) {
                    upLength = 3;
                }
                element.setName(name.substring(0, upLength).toUpperCase() + name.substring(upLength, name.length()));
            }
        }
        return doc;
    }

    /**
     * docElement must be doc's root, because the collected comments are removed from that root at
     * the end. The comments are cloned onto newElement and the originals deleted, so the leftover
     * pass in orderElements does not copy them a second time.
     */
    private void addComments(Element docElement, Element contentElement, Element newElement) {
        List content = docElement.getContent();
        List removed = new ArrayList();
        for (int i = content.size() - 1; i >= 0; --i) {
            if (content.get(i) == contentElement) {
                // Found our element; collect the comments directly before it
                // and add them in document order.
                --i;
                Stack commentStack = new Stack();

                // Only an unbroken run of comments counts; any other node in between, such as a
                // whitespace text node, stops the walk.
                while(i >= 0 && content.get(i) instanceof Comment) {
                    Comment comment = (Comment) content.get(i);
                    removed.add(comment);
                    commentStack.push(comment);
                    --i;
                }

                // The walk went backwards, so popping the stack restores document order.
                while (!commentStack.isEmpty()) {
                    newElement.addContent((Comment) ((Comment) commentStack.pop()).clone());
                }
                break;
            }
        }

        // Scan gathered up comment list, and delete the comments from the original doc.
        for (Iterator iter = removed.iterator(); iter.hasNext();) {
            Comment comment = (Comment) iter.next();
            doc.getRootElement().removeContent(comment);
        }
    }

    /**
     * Maps only the xsd prefix to the XML Schema namespace and returns null for any other prefix,
     * so the constructor's XPath can use no other prefix.
     */
    private static class XSDNamespaceContext implements NamespaceContext {
        public String translateNamespacePrefixToUri(String namespacePrefix) {
            if ("xsd".equals(namespacePrefix)) {
                return XSD_NAMESPACE;
            }
            return null;
        }
    }

}
