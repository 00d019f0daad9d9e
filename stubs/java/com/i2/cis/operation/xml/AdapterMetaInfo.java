/*
 * Stand-in for the integration server's port description library (com.i2.cis.operation.xml). It
 * holds only the members BackBus calls.
 */
package com.i2.cis.operation.xml;

/**
 * An initializer that describes what its port serves beyond the operations of the port
 * description; PortType reads the data transfers from it.
 */
public interface AdapterMetaInfo
{
    /**
     * @return the meta information as XML: a DataTransferInfoList, whose dataTransferInfo
     *         elements name the data transfers; null when none is available
     */
    String fetchMetaInfoAsXML();
}
