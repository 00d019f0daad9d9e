/*
 * Dispatches each operation event by reflection to a public method of the same name that takes an
 * OperationContext and an OperationEvent, provided that name has been registered. Subclasses
 * register names from an array, a collection or a comma-separated string, each trimmed and stored
 * in one shared set. execute rejects any unregistered name with OperationException. A method's
 * OperationEvent result is returned as is, and any other result, null included, becomes the body
 * of a new event.
 */
package com.i2.cis.backbus.adapter;

import com.i2.cis.api.operation.Operation11;
import com.i2.cis.api.operation.OperationContext;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.util.ExceptionUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.ReflectionUtil;
import com.i2.cis.util.StringUtil;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Title: DefaultHandler; <br>
 * Description: Operation implementation for registering operations and dispatching them to methods by reflection. Derived classes must provide public methods that match the registered operations. <br>
 */

public class DefaultHandler implements Operation11 {

  private static final LogCategory LOG = new LogCategory(DefaultHandler.class);

  /**
   * HashSet of trimmed, non-empty names, so duplicates collapse and the lookups in execute are
   * exact, case-sensitive matches.
   */
  protected final Set operationNames = new HashSet();
  
  protected DefaultHandler() {
    super();    
  }
  /**
   * Constructor
   */
  protected DefaultHandler(String operationNames){
    super();
    registerOperations(operationNames);
  }
  /**
   * Register Operation(s) to be handled
   * @param operationNames 
   */
  protected void registerOperations(String[] operationNames) {

     for (int i = 0; i < operationNames.length; i++) {
       registerOperation(operationNames[i]);
    }
    
  } 
  /**
   * Register Operation(s) to be handled
   * @param operationNames 
   */
  protected void registerOperations(Collection operationNames) {

     for (Iterator it = operationNames.iterator(); it.hasNext();) {
       // Each element is registered by its toString form.
       registerOperation(it.next().toString());
    }
    
  } 
  /**
   * Register a comma separated List of Operation(s) to be handled
   * @param operationNames 
   */
  protected void registerOperations(String operationNames) {

    if (StringUtil.isEmpty(operationNames)) {
      return;
    }
    
    // Peels off one comma-delimited piece per pass: for "a, b,,c" it registers "a", then " b"
    // trimmed to "b", skips the empty piece, and the last piece "c" is registered after the loop
    // ends.
    for (int index = operationNames.indexOf(","); index != -1; index = operationNames.indexOf(",")) {
      registerOperation(operationNames.substring(0,index));
      operationNames =  operationNames.substring(index+1);
    }
    
    registerOperation(operationNames);
    
  }
  /**
   * Register Operation(s) to be handled
   * @param operationName 
   */
  protected void registerOperation(String operationName) {

    operationName =  operationName.trim();
    // Blank names are dropped silently, which is how empty pieces and trailing commas are
    // tolerated.
    if (StringUtil.isEmpty(operationName)) return;
    LOG.debug("Registering operation:",operationName);
    operationNames.add(operationName);
    
  }
  /**
   * @see com.i2.cis.api.operation.Operation11#execute(OperationContext, OperationEvent)
  */
  public OperationEvent execute(OperationContext context, OperationEvent event) throws OperationException {

    String operationName = event.getOperationName();

    LOG.debug("execute operation:", operationName);

    // Only registered names are reflected on, so an event can invoke only the methods whose names
    // a subclass registered.
    if (operationNames.contains(operationName)) {
        
      try {
//          Invoke appropriate method with two arguments, OperationContext & OperationEvent
          Object result =  ReflectionUtil.invoke(this,operationName,
                        new Object[] {context,event},
                        new Class[] {OperationContext.class, OperationEvent.class} );
          
          if (result instanceof OperationEvent) {
            return (OperationEvent) result;
          } else {
            OperationEvent response = context.createEvent();
            response.setBody(result);
            return response;
          }

        } catch (RuntimeException e) {
          // Asks ExceptionUtil.unwrap for an OperationException inside the runtime exception and
          // throws it if found, so a failure raised by the invoked method keeps its declared type;
          // otherwise the original runtime exception propagates.
          OperationException oe = (OperationException) ExceptionUtil.unwrap(e, OperationException.class);
          if (oe != null) {
            throw oe;
          }
          throw e;
        }
        
    } else {
      
      LOG.error("Unknown operation:", operationName);
      throw new OperationException("Unknown operation:" + operationName);
    }
    
  }
  
  /**
   * Logs the failed operation and any distinct wrapped cause at error level, with stack traces
   * only at debug level, and does not rethrow.
   */
  protected void logException(String operationName, Exception e) {
    
    LOG.error("Statful operation:",operationName," failed. ExceptionType:", e.getClass().getName(), " Msg:", e.getMessage());

    if (LOG.isDebugEnabled()) {
      LOG.debug("Stacktrace\n", StringUtil.getStackTraceString(e));
    }

    Exception e1 = ExceptionUtil.unwrap(e);
    
    if (e1 != null && e1 != e) {

      LOG.error("Wrapped ExceptionType:", e1.getClass().getName(), " Msg:", e1.getMessage());
    }
    
    if (LOG.isDebugEnabled()) {
      LOG.debug("Wrapped Stack trace\n", StringUtil.getStackTraceString(e1));
    }

  }
  
}
