package com.i2.cis.api.backbus.exceptions;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.util.CISExceptionUnchecked;

/**
   Exception representing a wrapped OperationException
*/

public final class WrappedOperationException extends CISExceptionUnchecked
{

    /**
       Construct exception from another OperationException

       @param opEx An OperationException to convert into an unchecked exception
    */
    public WrappedOperationException(OperationException opEx)
    {
        // Carries the checked exception as an unchecked one; the original stays retrievable as the
        // cause.
        super(opEx);
    }

    /**
       Get the underlying OperationException that was wrapped

       @return The OperationException that is wrapped
    */
    public OperationException getOperationException()
    {
        // The only constructor passes an OperationException to super, which is what makes this
        // cast hold.
        return (OperationException) cause();
    }
}
