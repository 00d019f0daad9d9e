/*
 * Stand-in for the integration server's port description library (com.i2.cis.operation.xml). It
 * holds only the members BackBus calls.
 */
package com.i2.cis.operation.xml;

import com.i2.cis.api.client.CISClient;
import com.i2.cis.api.client.CISClientFactory;
import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.operation.xml.metadata.beans.SegNameList;
import com.i2.cis.operation.xml.metadata.beans.SegTypeList;

import javax.resource.ResourceException;
import java.util.List;

/**
 * Asks a peer for its types through its getMetadataTypes operation.
 */
public class SegTypeSupplierRemote
{
    private final String portType;
    private final String instanceID;
    private final String name;
    private final String password;

    /**
     * @param portType the peer's port type
     * @param instanceID the peer's instance
     * @param name the user name, or null
     * @param password the password, or null
     */
    public SegTypeSupplierRemote(String portType, String instanceID, String name, String password)
    {
        this.portType = portType;
        this.instanceID = instanceID;
        this.name = name;
        this.password = password;
    }

    /**
     * @param names type names
     * @return the peer's types of those names, as SegTypeSupplierLocal.getSegTypes gives them
     * @throws OperationException when the peer cannot be asked
     */
    public List getSegTypes(List names) throws OperationException
    {
        SegNameList request = new SegNameList();
        request.setNameAsList(names);
        CISRecord input = new CISRecord();
        input.setBody(request);
        try
        {
            CISClient client = CISClientFactory.createClient(portType, name, password);
            try
            {
                SegTypeList reply = (SegTypeList) client.invoke(instanceID, "getMetadataTypes", input).getAsObject();
                return reply.getTypeAsList();
            }
            finally
            {
                client.close();
            }
        }
        catch (ResourceException e)
        {
            throw new OperationException("Cannot get the types of " + portType + " instance " + instanceID, e);
        }
    }
}
