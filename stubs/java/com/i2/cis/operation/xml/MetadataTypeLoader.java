/*
 * Stand-in for the integration server's port description library (com.i2.cis.operation.xml). It
 * holds only the members BackBus calls.
 */
package com.i2.cis.operation.xml;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.XMLUtils;

import org.jdom.Document;
import org.jdom.Element;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Adds to this side's types those a peer has and this side lacks.
 */
public class MetadataTypeLoader
{
    private final MetadataTypes types;
    private final SegTypeSupplierRemote supplier;

    /**
     * @param types this side's types, which receive the loaded ones
     * @param supplier the peer
     */
    public MetadataTypeLoader(MetadataTypes types, SegTypeSupplierRemote supplier)
    {
        this.types = types;
        this.supplier = supplier;
    }

    /**
     * Loads the named types that are neither primitive nor known here.
     * @param typeNames type names; empty and null names are skipped
     * @throws OperationException when the peer cannot be asked or sends no valid type
     */
    public void loadTypes(Set typeNames) throws OperationException
    {
        List missing = new ArrayList();
        for (Iterator it = typeNames.iterator(); it.hasNext();)
        {
            String name = (String) it.next();
            if (!StringUtil.isEmpty(name) && MetadataTypes.getPrimitiveTypeClass(name) == null
                && types.getType(name) == null)
            {
                missing.add(name);
            }
        }
        if (missing.isEmpty())
        {
            return;
        }
        Element root = new Element("Types");
        for (Iterator it = supplier.getSegTypes(missing).iterator(); it.hasNext();)
        {
            String xml = (String) it.next();
            try
            {
                root.addContent((Element) XMLUtils.createSAXBuilder().build(new StringReader(xml)).getRootElement().clone());
            }
            catch (Exception e)
            {
                throw new OperationException("Invalid type from the peer: " + xml, e);
            }
        }
        types.addTypes(new Document(root));
    }
}
