/*
 * Carries a task instance, workflow and folder name plus one SessionParameters, a ServerInfo and a
 * flex-field map as a serializable bean. A static block builds the shared FIELD_COMPARATOR once at
 * class load, before any instance exists. Accessors store and return references as given, with no
 * copying or null checks. A caller that changes a returned map therefore changes this command's
 * state.
 */
package com.i2.cis.backbus.informatica.adapter;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

public class TaskCommand
    implements Serializable
{
    /**
     * Matches the underscore that starts each private field name below.
     */
    public static final String __CIS_MEMBER_PREFIX = "_";

    private String _taskInstance;

    private String _workflow;

    private String _folder;

    private SessionParameters _sessionParameters;

    private ServerInfo _serverInfo;

    /**
     * Raw map, so any key and value types are accepted.
     */
    private Map _flexFields;

    // if you add or remove properties from this class be sure to maintain the match/report order
    public static final Comparator FIELD_COMPARATOR;

    static
    {
        // Five field names are registered in declaration order, and flexFields is left out.
        FieldComparator tComparator = new FieldComparator();
        tComparator.addOrderedField("taskInstance");
        tComparator.addOrderedField("workflow");
        tComparator.addOrderedField("folder");
        tComparator.addOrderedField("sessionParameters");
        tComparator.addOrderedField("serverInfo");
        FIELD_COMPARATOR = tComparator;
    } // static

    public String getTaskInstance()
    {
        return _taskInstance;
    } // getTaskInstance

    public void setTaskInstance(String value)
    {
        _taskInstance = value;
    } // setTaskInstance

    public String getWorkflow()
    {
        return _workflow;
    } // getWorkflow

    public void setWorkflow(String value)
    {
        _workflow = value;
    } // setWorkflow

    public String getFolder()
    {
        return _folder;
    } // getFolder

    public void setFolder(String value)
    {
        _folder = value;
    } // setFolder

    public SessionParameters getSessionParameters()
    {
        return _sessionParameters;
    } // getSessionParameters

    public void setSessionParameters(SessionParameters value)
    {
        _sessionParameters = value;
    } // setSessionParameters

    public ServerInfo getServerInfo()
    {
        return _serverInfo;
    } // getServerInfo

    public void setServerInfo(ServerInfo value)
    {
        _serverInfo = value;
    } // setServerInfo

    public Map getFlexFields()
    {
        return _flexFields;
    } // getFlexFields

    public void setFlexFields(Map flexFields)
    {
        _flexFields = flexFields;
    }

} // class TaskCommand
