/*
 * Gives access to one remote alias by fetching its interface definition from the remote side once,
 * loading the metadata types that its resources and parameters name, and indexing its resources by
 * name as ResourceDefinitions. A stateless FrontBusHelper made in the constructor carries the
 * queryInterfaceDefinition call. getResourceDefinition triggers that lazy load before reading the
 * index. Source iterators are built per call from the factory and alias, not from the shared
 * helper.
 */
package com.i2.cis.backbus.remote;

import com.i2.cis.api.backbus.beans.SegInterfaceDefinition;
import com.i2.cis.api.backbus.beans.SegInterfaceDefinitionList;
import com.i2.cis.api.backbus.beans.SegInterfaceDefinitionRequest;
import com.i2.cis.api.backbus.beans.SegInterfaceDefinitionRequestList;
import com.i2.cis.api.backbus.beans.SegParameterDefinition;
import com.i2.cis.api.backbus.beans.SegRemoteHandle;
import com.i2.cis.api.backbus.beans.SegResourceDefinition;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.backbus.model.RemoteAlias;
import com.i2.cis.backbus.model.ResourceDefinition;
import com.i2.cis.operation.xml.MetadataTypeLoader;
import com.i2.cis.operation.xml.MetadataTypes;
import com.i2.cis.operation.xml.SegTypeSupplierRemote;
import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RemoteAliasHelper
{
   private static final LogCategory LOG = new LogCategory(RemoteAliasHelper.class);

   private FrontBusHelperFactory cisHelperFactory;
   private RemoteAlias   alias;
   private FrontBusHelper    cisHelper;
   /**
    * Keyed by resource name; filled only by buildResourceDefinitions during a successful load.
    */
   private Map           resourceIndex = new Hashtable(); //Hashtable is synchronized
   /**
    * Null until a load succeeds, and reset to null when a load fails.
    */
   private SegInterfaceDefinition interfaceDef;
   private MetadataTypes metadataTypes;
   private RemoteHostHelper remoteHostHelper;

    public RemoteAliasHelper(RemoteHostHelper remoteHostHelper,
                             FrontBusHelperFactory cisHelperFactory,
                             MetadataTypes metadataTypes,
                             RemoteAlias alias)
    {
        this.cisHelperFactory = cisHelperFactory;
        this.remoteHostHelper = remoteHostHelper;
        this.metadataTypes = metadataTypes;
        this.alias = alias;
        // Stateless, with null credentials, for the alias's host port type and instance.
        this.cisHelper = cisHelperFactory.create(alias.getRemoteHost().getPortType(),
                                                 alias.getRemoteHost().getInstanceID(),
                                                 null, null, false);
    }


   public ResourceDefinition getResourceDefinition(String resourceID)
   {
      // Forces the lazy load so the index is filled before the lookup; an unknown resource ID
      // gives null.
      getSegInterfaceDefinition();
      return (ResourceDefinition)resourceIndex.get(resourceID);
   }

    public Iterator getSourceIterator(SegRemoteHandle handle,
                                      String resourceID, Object options)
    {
        // Each call gets a new iterator.
        return new RemoteSourceIterator(this.cisHelperFactory, this.alias, handle,
                                            resourceID, options);
    }    

    /**
     * Synchronized so that concurrent first calls query the remote side only once. If the query
     * fails or does not return exactly one definition, or its types or resources cannot be built,
     * interfaceDef is left null and the next call queries again.
     */
    public synchronized SegInterfaceDefinition getSegInterfaceDefinition()
    {
        if (interfaceDef == null)
        {
            try
            {
                // The request list holds exactly one request naming the alias's remote name and
                // type.
                SegInterfaceDefinitionRequestList requestList = new SegInterfaceDefinitionRequestList();
                SegInterfaceDefinitionRequest request = new SegInterfaceDefinitionRequest();
                request.setName(alias.getRemoteName());
                request.setInterfaceType(alias.getAliasType());
                requestList.setRequestedInterfaceAsArray(new SegInterfaceDefinitionRequest[]{request});
                SegInterfaceDefinitionList intDefs = (SegInterfaceDefinitionList)this.cisHelper
                    .executeOperation("queryInterfaceDefinition", requestList);
				SegInterfaceDefinition[] defs = intDefs.getInterfaceDefinitionAsArray(); 
                if (defs == null || defs.length == 0)
                {
                    LOG.error("Cannot find interface definition for:", alias);
                    throw new GeneralFailureException("Cannot find interface definition for:" + alias);
                }
                else if (defs.length != 1)
                {
                    LOG.error("More than 1 interface definitions returned for:",
                              alias, " count:" + defs.length);
                    throw new GeneralFailureException(
                        "More than 1 interface definitions returned for:" +
                        alias + " count:" + defs.length);
                }

                // Set before loading because loadTypes and buildResourceDefinitions both read this
                // field; a failure in either is caught below and clears it again.
                this.interfaceDef = defs[0];
                loadTypes();
                buildResourceDefinitions();
            }
            catch (OperationException e)
            {
                // loadTypes declares this exception; it is logged and rethrown wrapped.
                this.interfaceDef = null;
                LOG.error("OperationException getting interfaceDefinition for ",
                          this.alias, " Msg:", e.getMessage());

                if (LOG.isDebugEnabled())
                {
                    LOG.debug("\nStackTrace\n", StringUtil.getStackTraceString(e));
                }
                throw new GeneralFailureException(e);
            }
            catch (RuntimeException e)
            {
                // Other runtime failures also clear the field before propagating unchanged.
                this.interfaceDef = null;
                throw e;
            }
        }
        return this.interfaceDef;
    }

    private void loadTypes() throws OperationException
    {
        // A definition with no resources loads no types.
        List resources = this.interfaceDef.getResourceDefinitionAsList();
        if (resources == null || resources.isEmpty())
        {
            return;
        }

        // A set removes repeats: two resources of type T plus a parameter of type T add T once.
        Set types = new HashSet();
        Iterator i = resources.iterator();
        while (i.hasNext())
        {
            SegResourceDefinition resource = (SegResourceDefinition)i.next();
            types.add(resource.getResourceType());

            List parms = resource.getParameterDefinitionAsList();
            if (parms != null)
            {
                Iterator k = parms.iterator();
                while (k.hasNext())
                {
                    SegParameterDefinition parm = (SegParameterDefinition)k.next();
                    types.add(parm.getParameterType());
                }
            }
        }

        if (!types.isEmpty())
        {
            // Types are fetched from the same host with null credentials, through a separate
            // remote supplier.
            SegTypeSupplierRemote supplier =
                new SegTypeSupplierRemote(alias.getRemoteHost().getPortType(),
                                          alias.getRemoteHost().getInstanceID(),
                                          null, null);
            MetadataTypeLoader loader = new MetadataTypeLoader(this.metadataTypes, supplier);
            // The loaded types go into the shared metadataTypes passed to the constructor.
            loader.loadTypes(types);
        }
    }

    private void buildResourceDefinitions()
    {
        List resources = interfaceDef.getResourceDefinitionAsList();
        if (resources != null)
        {
            Iterator i = resources.iterator();
            while (i.hasNext())
            {
                ResourceDefinition resource =
                    RemoteTypesBuilder.toResourceDefinition((SegResourceDefinition)i.next());
                // A repeated resource name replaces the earlier entry.
                resourceIndex.put(resource.getName(), resource);
            }
        }
    }
}
