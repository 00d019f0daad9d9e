/*
 * Describes a workflow run by workflow and folder name, a set of SessionParameters, a ServerInfo
 * and flex fields, as a serializable bean. The parameters live in one array that the accessors
 * expose differently: a copied list, the raw array, and a fixed-size list view backed by the
 * array. Both list setters copy into a fresh array. addSessionParameters replaces the array with a
 * longer one, so views taken earlier keep showing the old contents.
 */
package com.i2.cis.backbus.informatica.adapter;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class WorkflowCommand
    implements Serializable
{
    public static final String __CIS_MEMBER_PREFIX = "_";

    private String _workflow;

    private String _folder;

    /**
     * Null until a setter or addSessionParameters runs; null and empty stay distinct through every
     * accessor.
     */
    private SessionParameters [] _sessionParameters;

    private ServerInfo _serverInfo;

    private Map _flexFields;

    // if you add or remove properties from this class be sure to maintain the match/report order
    public static final Comparator FIELD_COMPARATOR;

    static
    {
        FieldComparator tComparator = new FieldComparator();
        tComparator.addOrderedField("workflow");
        tComparator.addOrderedField("folder");
        tComparator.addOrderedField("sessionParameters");
        tComparator.addOrderedField("serverInfo");
        FIELD_COMPARATOR = tComparator;
    } // static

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

    public List getSessionParameters()
    {
        // Returns a new ArrayList on each call, so adding to or removing from it leaves this
        // command unchanged.
        return (_sessionParameters != null)
            ? new ArrayList(Arrays.asList(_sessionParameters))
            : null;
    } // getSessionParameters

    public void setSessionParameters(List values)
    {
        // A null list clears the array; otherwise toArray copies the list into a new array of its
        // size, so three elements give length three, and a non-SessionParameters element raises
        // ArrayStoreException.
        if (values != null)
            _sessionParameters = (SessionParameters [])values.toArray(new SessionParameters[0]);
        else
            _sessionParameters = null;
    } // setSessionParameters

    public SessionParameters [] getSessionParametersAsArray()
    {
        return _sessionParameters;
    } // getSessionParametersAsArray

    public void setSessionParametersAsArray(SessionParameters [] values)
    {
        _sessionParameters = values;
    } // setSessionParametersAsArray

    public List getSessionParametersAsList()
    {
        // Arrays.asList wraps the stored array without copying: set writes through to it, while
        // add and remove throw UnsupportedOperationException.
        return (_sessionParameters != null)
            ? Arrays.asList(_sessionParameters)
            : null;
    } // getSessionParametersAsList

    public void setSessionParametersAsList(List values)
    {
        if (values != null)
            _sessionParameters = (SessionParameters [])values.toArray(new SessionParameters[0]);
        else
            _sessionParameters = null;
    } // setSessionParametersAsList

    public void addSessionParameters(SessionParameters member)
    {
        if (_sessionParameters != null)
        {
            // Grows by exactly one slot per call: with two entries the new array has length three
            // and member lands at index 2. A null member is stored like any other.
            SessionParameters [] extended = new SessionParameters[_sessionParameters.length + 1];
            System.arraycopy(_sessionParameters, 0, extended, 0, _sessionParameters.length);
            extended[_sessionParameters.length] = member;
            _sessionParameters = extended;
        }
        else
            _sessionParameters = new SessionParameters[] { member };
    } // addSessionParameters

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

} // class
