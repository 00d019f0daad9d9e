package com.i2.cis.backbus.stdinterfaces.xml;

import com.i2.cis.util.CISExceptionUnchecked;
import com.i2.cis.util.LogCategory;
import com.i2.logistics.util.thread.PushIterator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.JDOMFactory;
import org.jdom.input.SAXBuilder;
import org.jdom.input.SAXHandler;
import org.jdom.output.XMLOutputter;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Adapts JDOM's push-model SAXBuilder which uses a <name>Handler</name> to provide a pull-model
 * <name>Iterator</name>.  It does this by writing the top level elements to a <name>PushIterator</name>
 * at <name>endElement()</name> time (before the handler releases the reference to that element).
 * <p>
 * Also, subclasses the SAXBuilder class b/c it needs to run parsing processing in a separate thread,
 * otherwise if the document takes too long to parse (ie not enough pull notifications), then it
 * would fill the buffer up (then block) and never allow the first element to be returned.
 */
public class SAXBuilderPullAdapter extends SAXBuilder
{

    static final LogCategory LOG = new LogCategory( SAXBuilderPullAdapter.class );
    private int bufferSize = 1000;
    PushIterator.PushInterface pushInterface;

    public SAXBuilderPullAdapter() {
        super();
    }

    public SAXBuilderPullAdapter(boolean validate) {
        super(validate);
    }

    public SAXBuilderPullAdapter(String saxDriverClass) {
        super(saxDriverClass);
    }

    /**
     * @param saxDriverClass
     * @param validate
     */
    public SAXBuilderPullAdapter(String saxDriverClass, boolean validate) {
        super(saxDriverClass, validate);
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    private PushIterator createPushIterator() {
        PushIterator it = new PushIterator( bufferSize) ;
        pushInterface = it.getPushInterface();
        return it;
    }

    /**
     * This returns an Iterator of top level Elements which occur in the given file.
     *
     * @param in <code>File</code> to parse.
     * @return <code>Iterator</code> over the top level elements.
     * @see #getElementIterator(URL)
     */
    public Iterator getElementIterator(File in) {
        try {
            return this.getElementIterator(in.toURL());
        } catch(MalformedURLException e) {
            LOG.error( "Error parsing file into URL: ", e );
            throw new CISExceptionUnchecked(e);
        }
    }

    /**
     * This returns an Iterator of top level Elements which occur from the given
     * document.
     *
     * @param in <code>InputStream</code> stream to parse.
     * @return <code>Iterator</code> over the top level elements.
     * @see #getElementIterator(InputSource)
     */
    public Iterator getElementIterator(InputStream in) {
        InputSource is = new InputSource(in);
        return this.getElementIterator(is);
    }

    /**
     * This returns an Iterator of top level Elements which occur from the given
     * document.
     *
     * @param in <code>InputStream</code> stream to parse.
     * @param systemId URI for the document, used to resolve entities
     * (<code>external-general-entities</code>,
     *  <code>external-parameter-entities</code>, or the external DTD subset).
     * @return <code>Iterator</code> over the top level elements.
     * @see #getElementIterator(InputSource)
     */
    public Iterator getElementIterator(InputStream in, String systemId) {
        InputSource is = new InputSource(in);
        is.setSystemId(systemId);
        return this.getElementIterator(is);
    }

    public Iterator getElementIterator(Reader in) {
        InputSource is = new InputSource(in);
        return this.getElementIterator(is);
    }

    public Iterator getElementIterator(Reader in, String systemId) {
        InputSource is = new InputSource(in);
        is.setSystemId(systemId);
        return this.getElementIterator(is);
    }

    /**
     * This returns an Iterator of top level Elements to the
     * caller, given the platform-specific systemId URI string.
     * @param systemId Platform-specific URI for the document,
     * mainly only used to resolve entities
     * (<code>external-general-entities</code>,
     *  <code>external-parameter-entities</code>, or the external DTD subset).
     * @return <code>Iterator</code> over the top level elements.
     * @see #getElementIterator(InputSource)
     */
    public Iterator getElementIterator(String systemId) {
        InputSource is = new InputSource(systemId);
        return this.getElementIterator(is);
    }

    /**
     * This returns an Iterator of top level elements to the caller,
     * given the provided {@link java.net.URL}
     *
     * @param url <code>URL</code> to read from.
     * @return <code>Iterator</code> over the top level elements.
     * @see #getElementIterator(InputSource)
     */
    public Iterator getElementIterator(URL url) {
        // For SAX, the URI is the System ID
        String systemId = url.toExternalForm();
        InputSource is = new InputSource(systemId);
        return this.getElementIterator(is);
    }

    /**
     * This returns an Iterator of Elements which contain content from the given
     * {@link org.xml.sax.InputSource}
     *
     * @param in <code>InputSource</code> to read from.
     * @return <code>Iterator</code> with returned Elements or an Exception if one occurrs.
     * If an Exception does occur, this will already be available during the first Iterator.next()
     * call, so it does not need to be parsed through to get to it.
     * For example:
     * <code>
     * Iterator it = builder.getElementIterator(reader);
     * try {
     *   Element el = it.next();
     *   ...
     * } catch (CISExceptionUnchecked e) {
     *   // i.e. an exception occurred parsing the Root element (the Document element would be ignored)
     * }
     * <code>
     */
    public Iterator getElementIterator(final InputSource in)
    {
        final PushIterator pit = this.createPushIterator();
        ( new Thread() {
            public void run() {
                try {
                    SAXBuilderPullAdapter.this.build(in);
                } catch (Exception e) {
                    // whatever is thrown, this will pass it to the iterator to handle
                    LOG.debug( "build failed - exception will be passed to iterator :",
                        e.getMessage(), " Type :",  e.getClass().getName() );
                    pit.getPushInterface().setException( e );
                } finally {
                    pit.getPushInterface().done();
                }
            }
        }
        ).start();
        return pit;
    }

    protected SAXHandler createContentHandler() throws Exception {
        return new SAXHandlerPullAdapter( this, factory );
    }

    public static void main(String[] args) {
        String xml = "<?xml version='1.0' ?>"
           + "<Document>"
           + "<Person><firstName>Anna</firstName><lastName>Berger</lastName></Person>"
           + "<Person><firstName>Tom</firstName><lastName>Falk</lastName></Person>"
           + "<Person><firstName>Lena</firstName><lastName>Hart</lastName></Person>"
           + "<Person><firstName>Paul</firstName><lastName>Winter</lastName></Person>"
           + "</Document>";

        StringReader reader = new StringReader( xml );
        SAXBuilderPullAdapter builder = new SAXBuilderPullAdapter();

        LOG.output( "Iterating..." );
        XMLOutputter outputter = new XMLOutputter();
        Iterator it = builder.getElementIterator( reader );
        while( it.hasNext() )
        {
            Element el = (Element) it.next();
            LOG.output( "Iterated element :" + outputter.outputString( el ) );
        }

        LOG.output( "Now test for exception using invalid XML" );
        // same document without the closing root tag
        xml = "<?xml version='1.0' ?>"
           + "<Document>"
           + "<Person><firstName>Anna</firstName><lastName>Berger</lastName></Person>"
           + "<Person><firstName>Tom</firstName><lastName>Falk</lastName></Person>"
           + "<Person><firstName>Lena</firstName><lastName>Hart</lastName></Person>"
           + "<Person><firstName>Paul</firstName><lastName>Winter</lastName></Person>";

        reader = new StringReader( xml );

        LOG.output( "Iterating... (this should fail)" );
        try
        {
            it = builder.getElementIterator( reader );
            while( it.hasNext() )
            {
                Element el = (Element) it.next();
                LOG.output( "Iterated element :" + outputter.outputString( el ) );
            }
            LOG.output( "This is bad - no exception occurred!!!" );
        }
        catch( CISExceptionUnchecked e )
        {
            LOG.output( "Got exception as expected :", e.cause().getMessage() );
        }
    }

    /**
     * A SAXHandler adapter which acts as a filter.  All method calls are propagated to the extended
     * SAXHandler, however this class shadows some of those calls, specifically <name>endElement</name>
     * and <name>startElement</name>.  When a top level element event is occurred, it is "pulled" from
     * the document and written to the PushIterator's Buffer.  This triggers an Interator like event, since
     * {@link SAXBuilderPullAdapter#getElementIterator(InputSource)} has been called (and has returned the PushIterator).
     * Note, it detaches child elements so that their parent can be garbage collected.
     *
     */
    private static class SAXHandlerPullAdapter extends SAXHandler
    {
        int depth;
        private final SAXBuilderPullAdapter adapter;

        public SAXHandlerPullAdapter( SAXBuilderPullAdapter adapter, JDOMFactory factory ) throws IOException {
            super( factory );
            this.adapter = adapter;
            this.depth = 0;
        }

        public void endElement( String namespaceURI, String localName, String qName ) throws SAXException {
            depth--;
            super.endElement( namespaceURI, localName, qName );
            if ( adapter.pushInterface != null )
            {
                if ( depth == 1 )
                {
                    Document doc = this.getDocument();
                    if ( doc == null )
                        return;
                    Element el = doc.getRootElement();
                    if ( el == null )
                        return;
                    List children = el.getChildren();
                    if ( children == null )
                        return;
                    Iterator it = children.iterator();
                    // hand over the first non-null child of the root element
                    while ( it.hasNext() )
                    {
                        Element child = (Element)it.next();
                        if ( child == null )
                            continue;
                        child.detach(); // the document does not need to hold onto it
                        adapter.pushInterface.push( child );
                        return;
                    }
                }
                else if ( depth == 0 )
                    adapter.pushInterface.done();
            }
        }

        public void startElement( String namespaceURI, String localName, String qName, Attributes atts ) throws SAXException {
            depth++;
            super.startElement( namespaceURI, localName, qName, atts );
        }

    }

}
