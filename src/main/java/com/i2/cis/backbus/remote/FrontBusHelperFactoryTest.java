/*
 * Serves FrontBusHelper requests in-process by loading port-type metadata from an XML document
 * into a PortType and calling operation handlers directly. The create arguments other than
 * isStateful are ignored; the flag picks a helper kind, and both kinds share this factory's
 * portType. Each helper looks up the operation by name and passes it to execute(), which builds an
 * RMI server context and an event around the body, runs the Operation11 handler, and returns the
 * reply body. Stateful helpers carry a session ID from a class-wide counter that is handed to
 * getHandler; release does nothing in either kind.
 */
package com.i2.cis.backbus.remote;

import com.i2.cis.api.operation.Operation11;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.api.operation.OperationInitializer;
import com.i2.cis.messaging.rmi.OperationEventSerializableObject;
import com.i2.cis.operation.rmi.OperationContextRMIServer;
import com.i2.cis.operation.xml.MetadataBuilder;
import com.i2.cis.operation.xml.PortType;
import com.i2.cis.util.ClassLoaderUtil;
import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import org.jdom.Document;

public class FrontBusHelperFactoryTest implements FrontBusHelperFactory
{
   private static final LogCategory LOG = new LogCategory(FrontBusHelperFactoryTest.class);

   /**
    * Built once in the constructor and read by every helper this factory creates.
    */
   PortType portType;
   ClassLoader classLoader;

   public FrontBusHelperFactoryTest()
   {
      this(null);
   }

   public FrontBusHelperFactoryTest(OperationInitializer initializer)
   {
      // The default metadata path is used when only an initializer is given.
      this("backbus/BackBusInterface.xml", initializer);
   }

   public FrontBusHelperFactoryTest(String metadataPath, OperationInitializer initializer)
   {
      Document document = MetadataBuilder.build(metadataPath);
      classLoader = ClassLoaderUtil.getContextClassLoader(FrontBusHelperFactoryTest.class);
      // The fourth argument is true exactly when an initializer is given, and that same
      // initializer is then set on the port type.
      this.portType = new PortType(document, classLoader, false, initializer != null);
      if (initializer != null)
      {
         portType.setInitializer(initializer);
      }
   }

   public FrontBusHelper create(String portType, String instanceID, String name,
                                String password, boolean isStateful)
   {
      // portType, instanceID, name and password are not used by this factory.
      if (isStateful)
      {
         return new StatefulHelper();
      }
      return new StatelessHelper();
   }

   public class StatelessHelper implements FrontBusHelper
   {
      public StatelessHelper()
      {
      }

      public Object executeOperation(String operationName, Object body)
      {
         // An unknown operation name fails at once instead of reaching execute().
         PortType.Operation operation = portType.getOperation(operationName);
         if (operation == null)
         {
            LOG.debug("Operation does not exist:" + operationName);
            throw new GeneralFailureException("Operation does not exist:" + operationName);
         }
         // A null session ID marks the call as stateless.
         return execute(operation, operationName, body, null);
      }

      public void release()
      {
      }
   }

   /**
    * Static, so IDs are unique across all factories in the class loader; the class lock guards it.
    */
   private static int nextSessionID = 0;

   public class StatefulHelper implements FrontBusHelper
   {
      String sessionID;

      public StatefulHelper()
      {
         synchronized (FrontBusHelperFactoryTest.class)
         {
            // Post-increment: the first helper gets "0", the next "1", and so on.
            sessionID = Integer.toString(nextSessionID++);
         }
      }

      public Object executeOperation(String operationName, Object body)
      {
         PortType.Operation operation = portType.getOperation(operationName);
         if (operation == null)
         {
            LOG.error("StatefulOperation does not exist:" + operationName);
            throw new GeneralFailureException("StatefulOperation does not exist:" + operationName);
         }
         // A stateful helper refuses operations that are not stateful, so a session ID never
         // reaches a stateless handler.
         if (!(operation instanceof PortType.StatefulOperation))
         {
            LOG.error("Not a PortType.StatefulOperation:",
                      operation.getClass().getName());
            throw new GeneralFailureException("Not a PortType.StatefulOperation:" +
                                              operation.getClass().getName());
         }
         return execute(operation, operationName, body, sessionID);
      }

      /**
       * Nothing is held, so the session ID is simply dropped with the helper.
       */
      public void release()
      {
      }
   }

   /** sessionID is null for stateless operations */
   Object execute(PortType.Operation operation, String operationName, Object body, String sessionID)
   {
      try
      {
         OperationContextRMIServer context =
            new OperationContextRMIServer(portType, operation.getOutput(), operation);

         DummyOperationEvent input =
            new DummyOperationEvent(operationName, body);

         // A handler that is not an Operation11 raises ClassCastException, which the
         // RuntimeException branch logs and rethrows.
         Operation11 handler = (Operation11)operation.getHandler(sessionID);

         OperationEvent output = handler.execute(context, input);

         return output != null ? output.getBodyAsObject() : null;
      }
      catch (OperationException e)
      {
         // OperationException and other checked exceptions are wrapped, while runtime exceptions
         // propagate unchanged; all three log the stack trace at error level.
         LOG.error("OperationException:", e.getMessage());
         LOG.error("Stacktrace\n", StringUtil.getStackTraceString(e));
         throw new GeneralFailureException(e);
      }
      catch (RuntimeException e)
      {
         LOG.error("RuntimeException:", e.getMessage(), " Type:", e.getClass().getName());
         LOG.error("Stacktrace\n", StringUtil.getStackTraceString(e));
         throw e;
      }
      catch (Exception e)
      {
         LOG.error("Exception:", e.getMessage(), " Type:", e.getClass().getName());
         LOG.error("Stacktrace\n", StringUtil.getStackTraceString(e));
         throw new GeneralFailureException(e);
      }
   }

   // A dummy operation event for testing purposes.
   // There is the assumption that if body is non-null
   // it will be of the "expected" type. This assumption
   // is not enforced in any way.
   static class DummyOperationEvent extends OperationEventSerializableObject
   {
      public DummyOperationEvent(
         String           operationName,
         Object           body)
         throws OperationException
      {
         // The body's class name serves as the type name, or null when there is no body; the body
         // itself is set only when non-null.
         super(body != null ? body.getClass().getName() : null, operationName);
         if (body != null)
         {
           setBody(body);
         }
      }

      public boolean isOutputClassAvailable()
      {
         // Always reports true, so output class lookup is never a reason to reject this event.
         return true;
      }
   }
}
