/*
 * Request body for getServerDetails: an optional workflow filter, which becomes the command's misc
 * value, and a ServerInfo whose non-null connection fields override the settings file.
 */
package com.i2.cis.backbus.informatica.adapter;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

public class ServerDetails implements Serializable {

    public static final String __CIS_MEMBER_PREFIX = "_";

    /**
     * Copied unchanged into the CommandInfo misc field, so null stays null.
     */
    private String _workflowFilter;
    private ServerInfo _serverInfo;
    private Map _flexFields;

    public static final Comparator FIELD_COMPARATOR;

    public ServerDetails() {
    }

    public String getWorkflowFilter() {
        return _workflowFilter;
    }

    public void setWorkflowFilter(String workflowFilter) {
        _workflowFilter = workflowFilter;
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
        // Registers workflowFilter before serverInfo and leaves flexFields out.
        FieldComparator c = new FieldComparator();
        c.addOrderedField("workflowFilter");
        c.addOrderedField("serverInfo");
        FIELD_COMPARATOR = c;
    }
}
