/*
 * Registry of remote hosts keyed by port type and instance ID, and of aliases keyed by alias type
 * and then name, optionally layered over a parent index. Lookups ask the parent first and fall
 * back to this index's own maps only when the parent has no match. Hosts are looked up in the
 * parent without creating, so new hosts are stored in this index and the parent never grows from
 * it. createRemoteAlias applies its defaults and its duplicate check through these same lookups,
 * so the check covers the whole parent chain.
 */
package com.i2.cis.backbus.remote;

import com.i2.cis.backbus.model.RemoteAlias;
import com.i2.cis.backbus.model.RemoteHost;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.Pair;
import com.i2.cis.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class RemoteAliasIndex
{
    /**
     * Each map is guarded by its own monitor, independent of the instance lock.
     */
    private Map remoteHostIndex = new HashMap();
    private Map remoteAliasIndex = new HashMap();
    private static final LogCategory LOG =
        new LogCategory(RemoteAliasIndex.class);
    private RemoteAliasIndex parent;

    public RemoteAliasIndex()
    {
    }

    public RemoteAliasIndex(RemoteAliasIndex parent)
    {
        this.parent = parent;
    }

    public RemoteHost getRemoteHost(String portType, String instanceID)
    {
        // Creates and stores the host when none exists.
        return getRemoteHost(portType, instanceID, true);
    }

    public RemoteHost getRemoteHost(String portType, String instanceID, boolean create)
    {
        if (parent != null)
        {
            // create is false so a miss in the parent never adds a host there.
            RemoteHost host = parent.getRemoteHost(portType, instanceID, false);
            if (host != null)
            {
                return host;
            }
        }

        Pair pair = new Pair(portType, instanceID);
        synchronized (remoteHostIndex)
        {
            RemoteHost host = (RemoteHost)remoteHostIndex.get(pair);
            // With create false, a missing host yields null.
            if (host == null && create)
            {
                host = new RemoteHost(portType, instanceID);
                remoteHostIndex.put(pair, host);
            }
            return host;
        }
    }

    public RemoteAlias getRemoteAlias(String aliasType, String alias)
    {
        if (parent != null)
        {
            RemoteAlias rAlias = parent.getRemoteAlias(aliasType, alias);
            if (rAlias != null)
            {
                return rAlias;
            }
        }

        synchronized (remoteAliasIndex)
        {
            // Two levels: alias type maps to a map from alias name to alias.
            Map aliasIndex = (Map)remoteAliasIndex.get(aliasType);
            if(aliasIndex == null)
            {
                return null;
            }
            return (RemoteAlias)aliasIndex.get(alias);
        }
    }

    /**
     * The instance lock makes the duplicate check and insert atomic between concurrent creators on
     * this index.
     */
    public synchronized RemoteAlias createRemoteAlias(String aliasType,
                                         String name,
                                         String portType,
                                         String instanceID,
                                         String remoteName)
    {
        if (StringUtil.isEmpty(name))
        {
            throw new IllegalArgumentException("Must specify a name");
        }
        if (StringUtil.isEmpty(portType))
        {
            // An empty port type defaults to "BackBus"; an empty remote name defaults to the alias
            // name, so "orders" without a remote name maps to remote name "orders".
            portType = "BackBus";
        }
        if (StringUtil.isEmpty(remoteName))
        {
            remoteName = name;
        }

        // A name already present for this type, here or in any parent, is rejected.
        if (getRemoteAlias(aliasType, name) != null)
        {
            throw new IllegalArgumentException("Alias :" + name +
                                               " + Type:" + aliasType +
                                               " already exists");
        }

        // Aliases with the same port type and instance share one host, reused from the parent when
        // it has one.
        RemoteHost remoteHost = getRemoteHost(portType, instanceID);
        RemoteAlias alias = new RemoteAlias(aliasType, name, remoteName, remoteHost);

        synchronized (remoteAliasIndex)
        {
            Map aliases = (Map)remoteAliasIndex.get(aliasType);
            if (aliases == null)
            {
                aliases = new HashMap();
                remoteAliasIndex.put(aliasType, aliases);
            }
            aliases.put(name, alias);
        }
        return alias;
    }
}
