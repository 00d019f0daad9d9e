/*
 * Stand-in for the integration server's port description library (com.i2.cis.operation.xml). It
 * holds only the members BackBus calls.
 */
package com.i2.cis.operation.xml;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.util.ClassLoaderUtil;
import com.i2.cis.util.FileUtil;

import org.jdom.Element;
import org.jdom.output.XMLOutputter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Gives this side's types and class files by name, for a peer that lacks them.
 */
public class SegTypeSupplierLocal
{
    private final MetadataTypes types;

    /**
     * @param types the types to give; null when only class files are asked for
     */
    public SegTypeSupplierLocal(MetadataTypes types)
    {
        this.types = types;
    }

    /**
     * @param names type names
     * @return for each name with a type here, that type as the XML text of a type file's Type
     *         element (name, class and members); names without a type are left out
     */
    public List getSegTypes(List names)
    {
        List result = new ArrayList();
        for (Iterator it = names.iterator(); it.hasNext();)
        {
            String name = (String) it.next();
            MetadataTypes.Type type = types.getType(name);
            if (type == null)
            {
                continue;
            }
            Element element = new Element(MetadataTypes.TYPE_ELEMENT).setAttribute("name", name);
            if (type.getClassName() != null)
            {
                element.setAttribute("class", type.getClassName());
            }
            for (Iterator members = type.getMembersList().iterator(); members.hasNext();)
            {
                element.addContent(new Element("Member").setAttribute("name", (String) members.next()));
            }
            result.add(new XMLOutputter().outputString(element));
        }
        return result;
    }

    /**
     * @param names fully qualified class names
     * @return the bytes of each class file, in the order of the names
     * @throws OperationException when a class file cannot be found or read
     */
    public List getSegClassBytes(List names) throws OperationException
    {
        ClassLoader loader = ClassLoaderUtil.getContextClassLoader(SegTypeSupplierLocal.class);
        List result = new ArrayList();
        for (Iterator it = names.iterator(); it.hasNext();)
        {
            String name = (String) it.next();
            InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class");
            if (in == null)
            {
                throw new OperationException("Class not found: " + name);
            }
            try
            {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n = in.read(buffer); n != -1; n = in.read(buffer))
                {
                    bytes.write(buffer, 0, n);
                }
                result.add(bytes.toByteArray());
            }
            catch (IOException e)
            {
                throw new OperationException("Cannot read class " + name, e);
            }
            finally
            {
                FileUtil.close(in);
            }
        }
        return result;
    }
}
