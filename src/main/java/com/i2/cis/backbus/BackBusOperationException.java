package com.i2.cis.backbus;

import com.i2.cis.api.operation.OperationException;

import java.util.List;

/**
   Exception specialization for BackBus exceptions
*/

public class BackBusOperationException extends OperationException
{
    /**
     * Null unless a list-taking constructor is used. The list is stored as given, not copied, so
     * later changes by the caller show through.
     */
    private List processingDetailsList;

    /**
       Create an exception with a problem description

       @param problemDescription problem description for the exception
    */
    public BackBusOperationException(String problemDescription)
    {
        // Leaves processingDetailsList null.
        super(problemDescription);
    }

    /**
       Create an exception with a cause

       @param cause cause exception
    */
    public BackBusOperationException(Exception cause)
    {
        super(cause);
    }

    /**
       Create an exception with a problem description and a short problem description

       @param briefDescription short problem description
       @param fullDescription  problem description
    */
    public BackBusOperationException(String briefDescription, String fullDescription)
    {
        // The brief and full descriptions are passed on separately to OperationException.
        super(briefDescription, fullDescription);
    }

    /**
       Create an exception with a problem description and a cause

       @param problemDescription problem description for the exception
       @param cause cause exception
    */
    public BackBusOperationException(String problemDescription, Exception cause)
    {
        super(problemDescription, cause);
    }

    /**
       Create an exception with a problem description and a list of processing details
       @param problemDescription problem description for the exception
       @param processingDetailsList list of processing details
     */
    public BackBusOperationException(String problemDescription, List processingDetailsList)
    {
        super(problemDescription);
        // A null list is accepted and stored as is.
        this.processingDetailsList = processingDetailsList;
    }

    /**
       Create an exception with a cause a list of processing details

       @param cause cause exception
       @param processingDetailsList list of processing details
    */
    public BackBusOperationException(Exception cause, List processingDetailsList)
    {
        super(cause);
        this.processingDetailsList = processingDetailsList;
    }

    /**
       Create an exception with a problem description and a short problem description
       and a list of processing details

       @param briefDescription short problem description
       @param fullDescription  problem description
       @param processingDetailsList list of processing details
    */
    public BackBusOperationException(String briefDescription, String fullDescription, List processingDetailsList)
    {
        super(briefDescription, fullDescription);
        this.processingDetailsList = processingDetailsList;
    }

    /**
       Create an exception with a problem description and a cause and a list of processing details

       @param problemDescription problem description for the exception
       @param cause cause exception
       @param processingDetailsList list of processing details
    */
    public BackBusOperationException(String problemDescription, Exception cause, List processingDetailsList)
    {
        super(problemDescription, cause);
        this.processingDetailsList = processingDetailsList;
    }

    /**
       Get the processing details of the exception as a list

       @return list of processing details
    */
    public List getProcessingDetailsList()
    {
        // May be null; returns the same list object that was passed in, not a copy.
        return processingDetailsList;
    }
}
