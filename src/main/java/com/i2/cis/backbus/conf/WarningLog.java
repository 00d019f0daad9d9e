package com.i2.cis.backbus.conf;

import com.i2.cis.backbus.BackBusMsgs;

/**
 * CDEF compiler warning log.
 */
public class WarningLog extends AbstractLog {

    /**
     * Triggered when client data exists for a target that is not referenced
     * anywhere in the cdf file.
     */
    public void noMatchingData(String target, String client_file, String cdf_file) {
        // Warnings go through the same onError call as errors, and only the message key differs.
        // The arguments stay in the order target, client file, CDF file.
        onError(BackBusMsgs.NO_MATCHING_DATA, new String[] {target,
                                                            client_file,
                                                            cdf_file});
    }

    /**
     * Triggered when a resource could not be found.
     *
     * @param resourceType The type of resource (Source:WorkMan, Target:CIS&Informatica, etc...)
     * @param cdfName The name of the resouces as specified in the CDF.
     * @param elementName The name of the XML element referencing the resource.
     * @param fileName The name of the file containing the XML element referencing the resource.
     */
    public void resourceNotFound(String resourceType, String cdfName, String elementName, String fileName) {
        // The arguments are positional: type, CDF name, element name, file name.
        onError(BackBusMsgs.RESOURCE_NOT_FOUND, new String[] {resourceType,
                                                              cdfName,
                                                              elementName,
                                                              fileName});
    }

}
