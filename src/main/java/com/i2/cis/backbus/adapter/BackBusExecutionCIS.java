/*
 * Executes operation events against the BackBus owned by the BackBusCIS initializer found in the
 * operation context. execute splits requests into two paths. The three metadata operations
 * (interface definitions, class bytes, metadata types) return their own result event and report
 * failure by throwing OperationException. Every other operation name runs a data transfer or a
 * named process and answers with an OperationStatus carrying STATUS_OK, or STATUS_ERROR with a
 * message and stack trace. Batch calls are forwarded to one lazily created StatefulHandler per
 * instance.
 */
package com.i2.cis.backbus.adapter;

import com.i2.cis.api.backbus.beans.DataTransferCommandList;
import com.i2.cis.api.backbus.beans.DynamicDataTransfer;
import com.i2.cis.api.backbus.beans.OperationStatus;
import com.i2.cis.api.backbus.beans.SegInterfaceDefinitionList;
import com.i2.cis.api.backbus.beans.SegInterfaceDefinitionRequestList;
import com.i2.cis.api.backbus.exceptions.ResourceNotFoundException;
import com.i2.cis.api.operation.Operation11;
import com.i2.cis.api.operation.OperationContext;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.backbus.util.BackBusUtil;
import com.i2.cis.operation.xml.SegTypeSupplierLocal;
import com.i2.cis.operation.xml.metadata.beans.SegClassBytesList;
import com.i2.cis.operation.xml.metadata.beans.SegNameList;
import com.i2.cis.operation.xml.metadata.beans.SegTypeList;
import com.i2.cis.util.ExceptionUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.logistics.util.propertyarray.PropertyArrayBeanAdapter;

import java.util.List;
import java.util.Map;

public class BackBusExecutionCIS implements Operation11 {

  static final LogCategory LOG = new LogCategory(BackBusExecutionCIS.class);

  private static final boolean isDebugEnabled = LOG.isDebugEnabled();
  /**
   * Status codes placed in the OperationStatus body that execute returns: 0 when the chosen branch
   * returned normally, 1 when it threw.
   */
  public static final Integer STATUS_OK = new Integer(0);
  public static final Integer STATUS_ERROR = new Integer(1);

  /**
   * Operation names compared by equals in execute; any name that execute does not match is handed
   * to BackBus.process as a named operation.
   */
  private static final String DYNAMIC_DATA_TRANSFER = new String("dynamicDataTransfer");
  private static final String DATA_TRANSFER_COMMAND = new String("dataTransferCommand");
  private static final String EXECUTE_DATA_TRANSFER = new String("executeDataTransfer");
  private static final String QUERY_INTERFACE_DEFINITION = new String("queryInterfaceDefinition");
  private static final String GET_META_DATA_TYPES = new String("getMetadataTypes");
  private static final String GET_CLASS_BYTES = new String("getClassBytes");
  /**
   * Created on first use by getStatefulHandler and then shared by every batch call on this
   * instance.
   */
  private StatefulHandler statefulHandler;

  /**
   * Constructor
   * */
  public BackBusExecutionCIS() {
    if (isDebugEnabled) {
      LOG.debug("BackBusExecutionCIS constructed");
    }
  }

  /**
   * synchronized so that concurrent first calls cannot create two handlers and split one batch's
   * state between them.
   */
  private synchronized StatefulHandler getStatefulHandler() {

    if (statefulHandler == null) {
      statefulHandler = new StatefulHandler();
    }

    return statefulHandler;
  }

  /**
   * @see com.i2.cis.api.operation.Operation11#execute(OperationContext, OperationEvent)
  */
  public OperationEvent execute(OperationContext context, OperationEvent event) throws OperationException {

    LOG.debug("execute");

    OperationEvent response;
    // The cast assumes this operation is configured with a BackBusCIS initializer; any other type
    // throws ClassCastException before either try block is entered.
    BackBusCIS initializer = (BackBusCIS) context.getOperationInitializer();
    Object operationBeanObject = event.getBodyAsObject();
    String operationName = event.getOperationName();

    LOG.debug("execute operation:", operationName);
    // A null operation name skips the metadata dispatch and falls through to the status path,
    // where it reaches the generic process branch.
    if (operationName != null) {
      try {
        if (QUERY_INTERFACE_DEFINITION.equals(operationName)) {

          return handleQueryInterfaceDefinition(context, initializer, (SegInterfaceDefinitionRequestList) operationBeanObject);

        } else if (GET_CLASS_BYTES.equals(operationName)) {

          return handleGetClassBytes(context, initializer, (SegNameList) operationBeanObject);

        } else if (GET_META_DATA_TYPES.equals(operationName)) {

          return handleGetMetadataTypes(context, initializer, (SegNameList) operationBeanObject);

        }

      } catch (RuntimeException e) {
        // Runtime failures from the metadata handlers, such as a ClassCastException when the body
        // is not the expected list type, are unwrapped: a distinct wrapped cause is rethrown, as
        // is if it is already an OperationException and wrapped otherwise, and without one the
        // original is wrapped.
        LOG.error("UnexpectedRuntimeException type:", e.getClass().getName(), " Msg:", e.getMessage());

        if (LOG.isDebugEnabled()) {
          LOG.debug("Stacktrace\n", StringUtil.getStackTraceString(e));
        }

        Exception e1 = ExceptionUtil.unwrap(e);

        if (e1 != null && e1 != e) {
          LOG.error("Wrapped Exception type:", e1.getClass().getName(), " Msg:", e1.getMessage());

          if (e1 instanceof OperationException) {
            throw (OperationException) e1;
          } else {
            throw new OperationException(e1);
          }
        } else {
          if (LOG.isDebugEnabled()) {
            LOG.debug("Wrapped Stacktrace\n", StringUtil.getStackTraceString(e1));
          }
          throw new OperationException(e);
        }
      } catch (OperationException e) {

        // OperationExceptions are logged with any wrapped cause and rethrown unchanged, so the
        // metadata path never produces an OperationStatus.
        LOG.error("OperationException type:", e.getClass().getName(), " Msg:", e.getMessage());

        if (LOG.isDebugEnabled()) {
          LOG.debug("Stacktrace\n", StringUtil.getStackTraceString(e));
        }

        Exception e1 = ExceptionUtil.unwrap(e);

        if (e1 != null && e1 != e) {
          LOG.error("Wrapped Exception type:", e1.getClass().getName(), " Msg:", e1.getMessage());
        }

        throw e;
      }
    }

    // Reached for every operation not answered above; from here on, failures are recorded in this
    // status instead of being thrown.
    OperationStatus operationStatus = new OperationStatus();

    try {

      try {

        // Set first and overwritten by the catch blocks, so it reads OK only if the chosen branch
        // returned normally.
        operationStatus.setStatus(STATUS_OK);

        if (DYNAMIC_DATA_TRANSFER.equals(operationName)) {

          // Calls the BackBus directly rather than the initializer's delegates; a body of another
          // type fails the cast and ends as STATUS_ERROR.
          initializer.getBackBus().process((DynamicDataTransfer) operationBeanObject);

        } else if (EXECUTE_DATA_TRANSFER.equals(operationName)) {

            initializer.getBackBus().processCommandList((DataTransferCommandList) operationBeanObject);

        }  else {
          String configurationName = null;

          if (operationBeanObject != null) {

            // Reads the body's properties so that a request carrying a non-empty flexFields map is
            // rejected; an empty or absent map passes.
            Map propertyArrayMapAdapter = new PropertyArrayBeanAdapter(operationBeanObject).getPropertiesAsMap();

            if (propertyArrayMapAdapter != null) {

                Object requestFlexFields = propertyArrayMapAdapter.get("flexFields");

                if (requestFlexFields instanceof Map) {

                    Map flexFieldMap = (Map) requestFlexFields;

                    if (!flexFieldMap.isEmpty()) {

                        String errorMessage = "Badly formed front bus message. Contains unexpected flexFields:" + flexFieldMap;
                        LOG.error(errorMessage);
                        // Thrown inside the outer try, so it is caught below and returned as an
                        // error status, not propagated.
                        throw new OperationException(errorMessage);

                    }

                }
            }
          }

          // A null body gives a null map and a null configuration name, and BackBus.process still
          // runs with both set to null.
          Map propertyMap = operationBeanObject != null?BackBusUtil.asMap(operationBeanObject):null;

          if (propertyMap != null) {
            // The configuration name comes from the body's configurationName property; a
            // non-String value fails this cast and becomes an error status.
            configurationName = (String) propertyMap.get("configurationName");
          }

          initializer.getBackBus().process(operationName, configurationName, propertyMap);

        }
      } catch (Exception e)  {

        // Logging is skipped below info level, but the status fields after it are set either way.
        if (LOG.isInfoEnabled()) {
          LOG.info("Operation failed :", operationName, " Exception Type:", e.getClass().getName(), " Msg:", e.getMessage());

          if (LOG.isDebugEnabled()) {
            LOG.debug("StackTrace\n", StringUtil.getStackTraceString(e));
          }

          Exception e1 = ExceptionUtil.unwrap(e);

          if (e1 != null && e1 != e) {

            LOG.info("Wrapped Exception Type:", e1.getClass().getName(), " Msg:", e1.getMessage());

            if (LOG.isDebugEnabled()) {
              LOG.debug("StackTrace\n", StringUtil.getStackTraceString(e1));
            }
          }
        }

        operationStatus.setStatus(STATUS_ERROR);
        operationStatus.setErrorMessage(e.getMessage());
        // The full stack trace travels back to the caller inside the status body.
        operationStatus.setErrorDetails(StringUtil.getStackTraceString(e));

      } catch (Throwable e) {

        // Catches Errors and other non-Exception throwables so that they are also turned into an
        // error status.
        if (LOG.isInfoEnabled()) {
          LOG.info("Operation failed :", operationName, " Throwable Type:", e.getClass().getName(), " Msg:", e.getMessage());

          if (LOG.isDebugEnabled()) {
            LOG.debug("StackTrace\n", StringUtil.getStackTraceString(e));

          }
        }

        operationStatus.setStatus(STATUS_ERROR);
        operationStatus.setErrorMessage(e.getMessage());
        operationStatus.setErrorDetails(StringUtil.getStackTraceString(e));

      }

    }
    finally
    {
      // The status event is always returned, even if error handling itself failed
      response = context.createEvent();
      response.setBody(operationStatus);
      return response;
    }
  }


  /**
   * Method handleQueryInterfaceDefinition
   *
   * @param context OperationContext
   * @param initializer BackBusCIS
   * @param requestSegInterfaceDefinitionList SegInterfaceDefinitionRequestList
   *
   * @return OperationEvent
   */
  public OperationEvent handleQueryInterfaceDefinition(OperationContext context,
                                                       BackBusCIS initializer,
                                                       SegInterfaceDefinitionRequestList
                                                       requestSegInterfaceDefinitionList
                                                       ) throws OperationException {

    SegInterfaceDefinitionList segInterfaceDefinitionList;

    try {

      // A null request asks the BackBus with a null interface list instead of failing here.
      segInterfaceDefinitionList = initializer.getBackBus().queryInterfaceDefinition((
                                           requestSegInterfaceDefinitionList != null?
                                           requestSegInterfaceDefinitionList.getRequestedInterfaceAsList(): null));

    } catch (ResourceNotFoundException e) {

      LOG.error("ResourceNotFoundException:",e.getMessage());

      if (LOG.isDebugEnabled()) {
        LOG.debug("Stacktrace\n", StringUtil.getStackTraceString(e));
      }

      // A missing resource is wrapped so that execute's OperationException handler logs and
      // rethrows it.
      throw new OperationException(e);
    }

    OperationEvent response = context.createEvent();
    response.setBody(segInterfaceDefinitionList);
    return response;
  }

  public OperationEvent handleGetClassBytes(OperationContext context,
                                                      BackBusCIS initializer,
                                                      SegNameList segNameList
                                                      ) throws OperationException {

    // The name list must be present and non-empty; either failure throws OperationException before
    // any supplier is built.
    if (segNameList == null) {
      LOG.error("Must provide NameList input parameter");
      throw new OperationException("Must provide NameList input parameter");
    }

    List segNameList_list = segNameList.getNameAsList();

    if (segNameList_list == null || segNameList_list.isEmpty()) {
      LOG.error("NameList input parameter must contain class names");
      throw new OperationException("NameList input parameter must contain class names");
    }

    // Built with null in place of the metadata types that handleGetMetadataTypes passes, so this
    // method itself never touches the BackBus.
    SegTypeSupplierLocal segTypeSupplier = new SegTypeSupplierLocal(null);

    SegClassBytesList segClassBytesList = new SegClassBytesList();

    segClassBytesList.setClassBytesAsList(segTypeSupplier.getSegClassBytes(segNameList_list));

    OperationEvent response = context.createEvent();

    response.setBody(segClassBytesList);
    return response;

  }

  public OperationEvent handleGetMetadataTypes(OperationContext context,
                                                         BackBusCIS initializer,
                                                         SegNameList segNameList
                                                         ) throws OperationException {

    if (segNameList == null) {
      LOG.error("Must provide NameList input parameter");
      throw new OperationException("Must provide NameList input parameter");
    }

    List segNameList_list = segNameList.getNameAsList();

    if (segNameList_list == null || segNameList_list.isEmpty()) {
      LOG.error("NameList input parameter must contain type names");
      throw new OperationException("NameList input parameter must contain type names");
    }

    // Needs a connected initializer, because the supplier is seeded with the BackBus metadata
    // types before the names are resolved.
    SegTypeSupplierLocal segTypeSupplier = new SegTypeSupplierLocal(initializer.getBackBus().getMetadataTypes());

    SegTypeList segTypeList = new SegTypeList();

    segTypeList.setTypeAsList(segTypeSupplier.getSegTypes(segNameList_list));

    OperationEvent response = context.createEvent();

    response.setBody(segTypeList);
    return response;

  }

  /**
   * The four batch methods forward to the shared StatefulHandler, which holds whatever state links
   * one batch call to the next.
   */
  public void beginBatch(OperationContext context, OperationEvent event) throws OperationException {
    getStatefulHandler().beginBatch(context, event);
  }

  public void addDynamicDataTransfer(OperationContext context,
                                     OperationEvent event)
                              throws OperationException {

    getStatefulHandler().addDynamicDataTransfer(context, event);
  }

  public void addDataTransfer(OperationContext context, OperationEvent event) throws OperationException {
    getStatefulHandler().addDataTransfer(context, event);
  }

  public OperationEvent executeBatch(OperationContext context, OperationEvent event) throws OperationException {

    return getStatefulHandler().executeBatch(context, event);

  }

}
