/*
 * Stand-in for the maker's JDBC import library (com.i2.logistics.util.jdbc.dataimport), which
 * cannot be had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util.jdbc.dataimport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads a logical-to-physical mapping file:
 * <pre>
 * &lt;EntityMappings&gt;
 *   &lt;Entity logicalName="Order" physicalName="T_ORD"&gt;
 *     &lt;Field logicalName="ID" physicalName="ORD_ID"/&gt;
 *   &lt;/Entity&gt;
 * &lt;/EntityMappings&gt;
 * </pre>
 */
public class EntityMappingXMLImporter
{
    /**
     * @param fileOrUrl a file name, or a URL when no such file exists
     * @return the entity mappings of the file
     * @throws FileNotFoundException when neither the file nor the URL can be read
     * @throws IllegalArgumentException when the file is not a mapping file
     */
    public EntityMappingIndex parse(String fileOrUrl) throws FileNotFoundException
    {
        InputStream in = open(fileOrUrl);
        try
        {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            EntityMappingIndex index = new EntityMappingIndex();
            NodeList entities = root.getElementsByTagName("Entity");
            for (int i = 0; i < entities.getLength(); i++)
            {
                Element entity = (Element) entities.item(i);
                EntityMapping mapping = new EntityMapping(entity.getAttribute("logicalName"),
                                                          entity.getAttribute("physicalName"));
                NodeList fields = entity.getElementsByTagName("Field");
                for (int f = 0; f < fields.getLength(); f++)
                {
                    Element field = (Element) fields.item(f);
                    mapping.addField(field.getAttribute("logicalName"), field.getAttribute("physicalName"));
                }
                index.add(mapping);
            }
            return index;
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("Cannot read mapping file " + fileOrUrl + ": " + e.getMessage());
        }
        finally
        {
            try
            {
                in.close();
            }
            catch (IOException e)
            {
                // nothing more to read
            }
        }
    }

    private static InputStream open(String fileOrUrl) throws FileNotFoundException
    {
        if (new File(fileOrUrl).exists())
            return new FileInputStream(fileOrUrl);
        try
        {
            return new URL(fileOrUrl).openStream();
        }
        catch (IOException e)
        {
            throw new FileNotFoundException(fileOrUrl);
        }
    }
}
