/*
 * Default factory that passes all five arguments unchanged to a new CISClientHelper, so each
 * create call yields a separate helper.
 */
package com.i2.cis.backbus.remote;

public class FrontBusHelperFactoryDefault implements FrontBusHelperFactory
{
   public FrontBusHelperFactoryDefault()
   {
      super();
   }

   public FrontBusHelper create(String portType, String instanceID, String name,
                                String password, boolean isStateful)
   {
      return new CISClientHelper(portType, instanceID, name, password, isStateful);
   }
}
