/*
 * Holds a stop command string, a ServerInfo and a map of flex fields as a serializable bean, with
 * a shared comparator built once when the class loads. Each setter stores its argument as given,
 * and each getter returns the stored reference.
 */
package com.i2.cis.backbus.informatica.adapter;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

public class ShutdownCommand
    implements Serializable
{
    /**
     * Equals the leading character of every private field name in this class.
     */
    public static final String __CIS_MEMBER_PREFIX = "_";

    private String _stopCommand;

    private ServerInfo _serverInfo;

    private Map _flexFields;

    // if you add or remove properties from this class be sure to maintain the match/report order
    public static final Comparator FIELD_COMPARATOR;

    static
    {
        // Only stopCommand and serverInfo are registered, in that order; flexFields gets no place
        // in this ordering.
        FieldComparator tComparator = new FieldComparator();
        tComparator.addOrderedField("stopCommand");
        tComparator.addOrderedField("serverInfo");
        FIELD_COMPARATOR = tComparator;
    } // static

    public String getStopCommand()
    {
        return _stopCommand;
    } // getStopCommand

    public void setStopCommand(String value)
    {
        _stopCommand = value;
    } // setStopCommand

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

} // class ShutdownCommand
