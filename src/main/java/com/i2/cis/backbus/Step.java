/*
 * A standard step that moves rows from a named source to a named target within a DataTransfer. The
 * constructor settles the source and target resource IDs. executeStep builds a step-level
 * exception handler from the session model's settings and skips the step if the transfer has
 * already failed. It then wraps source-iterator and target creation in factories and hands them to
 * backBus.moveData, which decides when to create them.
 */
package com.i2.cis.backbus;

import com.i2.cis.api.backbus.DataDescriptor;
import com.i2.cis.api.backbus.Target;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.backbus.errorhandling.BackBusExceptionHandler;
import com.i2.cis.backbus.errorhandling.ExceptionHandlerDataTransfer;
import com.i2.cis.backbus.errorhandling.ExceptionHandlerStep;
import com.i2.cis.backbus.errorhandling.ProcessingDetails;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import java.util.Iterator;

public class Step extends StepBase {

    private static final LogCategory LOG = new LogCategory(Step.class);

    private String sourceName;
    private String targetName;
    private String sourceResourceID;
    private String targetResourceID;

    public Step(DataTransfer dataTransfer,
                String name,
                int sequence,
                String source,
                String target, String sourceResourceID, String targetResourceID)
    {
        super(dataTransfer,name,sequence);
        sourceName = source;
        targetName = target;
        // An empty ID takes the constructor's name argument, not StepBase's generated default:
        // with name "Orders" and both IDs empty, both become "Orders".
        this.sourceResourceID = StringUtil.isEmpty(sourceResourceID) ? name : sourceResourceID;
        this.targetResourceID = StringUtil.isEmpty(targetResourceID) ? name : targetResourceID;
        // with neither an own ID nor a name, fall back to the other resource ID
        if (StringUtil.isEmpty(this.sourceResourceID)) {
            this.sourceResourceID = targetResourceID;
        }
        if (StringUtil.isEmpty(this.targetResourceID)) {
            this.targetResourceID = sourceResourceID;
        }

        LOG.debug("Constructing Step ", this);
    }

    public String getSourceName()  {
        return sourceName;
    }

    public String getStepType()  {
        return StepBase.STANDARD_TYPE;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getSourceResourceID()    {
        return sourceResourceID;
    }

    public String getTargetResourceID()    {
        return targetResourceID;
    }

    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append("Name: ").append(getName()).append(" SourceName: ").
            append(sourceName).append(" TargetName: ").append(targetName).
            append(" sourceResourceID: ").append(sourceResourceID).
            append(" targetResourceID: ").append(targetResourceID);
        return buff.toString();
    }

    private void handleException(BackBusExceptionHandler handler, RuntimeException e, Object data, boolean processing) throws OperationException {
           if (handler != null)  {
               handler.handleException(data, e,processing);
           }
    }
    private void handleException(BackBusExceptionHandler handler, OperationException e, Object data, boolean processing) throws OperationException {
           if (handler != null)  {
               handler.handleException(data, e, processing);
           }
    }

    protected void executeStep(final BackBus backBus, final Model.Session.DataTransferSession session, ExceptionHandlerDataTransfer datatransferHandler) throws OperationException {
        // Identifies the transfer, configuration and step; it is used in the log messages and
        // passed to moveData.
        String stepText = "DataTransfer: " + session.getDataTransfer().getName() +
                          " Configuration: " + session.getConfigurationName() +
                          " Step: " + getName();
        ExceptionHandlerStep handler = null;
        // Without a data-transfer handler, no step handler is built and moveData receives null.
        if (datatransferHandler != null) {
            int errorCountLimit = session.getModel().getErrorStopCount();
            boolean abortDataTransferOnRunOutOfLimit = session.getModel().getAbortDataTransferOnError();
            boolean logIncludeStackTrace = session.getModel().getIncludeStackTraceInLog();
            // The error stop count, the abort-on-error flag and the stack-trace logging flag all
            // come from the session's model.
            handler = new ExceptionHandlerStep(datatransferHandler,ProcessingDetails.StepType,getName(),errorCountLimit,abortDataTransferOnRunOutOfLimit,true,logIncludeStackTrace);
            // If the transfer has already failed, the new handler is abandoned and released, and
            // the step returns without moving any data.
            if (datatransferHandler.isFailed()) {
                handler.abandon();
                handler.release();
                LOG.debug("DataTransfer already failed. Abandoning Step ", stepText);
                return;
            }
        }
        // The anonymous factories capture the session, so the source iterator and target are
        // created only when moveData calls them.
        SourceIteratorFactory sourceFactory = new SourceIteratorFactory() {
            public Iterator createSourceIterator()    throws OperationException {
                return session.getSourceIterator(sourceName, sourceResourceID, Step.this);
            }
        };
        TargetFactory targetFactory = new TargetFactory() {
            public Target createTarget() {
                return session.createTarget(targetName);
            }
        };

        // The descriptor is built for the target name and the resolved target resource ID before
        // any data moves.
        DataDescriptor descriptor = session.createDataDescriptor(Model.targetType,targetName,targetResourceID,this);
        LOG.debug("Processing Step ", stepText);
        int rowCount = backBus.moveData(session, sourceFactory, targetFactory,
                                        getSourceResourceID(),
                                        descriptor,
                                        stepText, handler);
        // The row count returned by moveData is used only in this debug message.
        if (LOG.isDebugEnabled()) {
            LOG.debug("Transfered " + rowCount + " rows context:", stepText);
        }
    }


}
