/*
 * Request body that carries only a ServerInfo and a free-form map. When the body map holds a
 * serverInfo entry, InformaticaServerExecution lets its non-null connect string, user name and
 * password override the settings file.
 */
package com.i2.cis.backbus.informatica.adapter;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

public class PingCommand implements Serializable {

    public static final String __CIS_MEMBER_PREFIX = "_";

    private ServerInfo _serverInfo;
    private Map _flexFields;

    public static final Comparator FIELD_COMPARATOR;

    public PingCommand() {
    }

    public ServerInfo getServerInfo() {
        return _serverInfo;
    }

    public void setServerInfo(ServerInfo serverInfo) {
        _serverInfo = serverInfo;
    }

    public Map getFlexFields() {
        return _flexFields;
    }

    public void setFlexFields(Map flexFields) {
        _flexFields = flexFields;
    }

    static {
        // Only serverInfo is registered, and flexFields is left out.
        FieldComparator c = new FieldComparator();
        c.addOrderedField("serverInfo");
        FIELD_COMPARATOR = c;
    }
}
