/*
 * Holds the connection values for the Informatica server together with the local paths used to run
 * commands. InformaticaServerExecution builds one from the settings file and one from the request,
 * then merges them field by field into a third.
 */
package com.i2.cis.backbus.informatica.adapter;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

public class ServerInfo implements Serializable {

    public static final String __CIS_MEMBER_PREFIX = "_";

    /**
     * The request's connect string, user name and password win only when they are not null; an
     * empty string from the request still overrides the settings file value.
     */
    private String _connectString;
    private String _userName;
    private String _password;
    /**
     * Executable and parameter file directory always come from the settings file; values sent in a
     * request are ignored.
     */
    private String _executable;
    private String _paramFileDir;
    private Map _flexFields;

    public static final Comparator FIELD_COMPARATOR;

    public ServerInfo() {
    }

    public String getConnectString() {
        return _connectString;
    }

    public void setConnectString(String connectString) {
        _connectString = connectString;
    }

    public String getUserName() {
        return _userName;
    }

    public void setUserName(String userName) {
        _userName = userName;
    }

    public String getPassword() {
        return _password;
    }

    public void setPassword(String password) {
        _password = password;
    }

    public String getExecutable() {
        return _executable;
    }

    public void setExecutable(String executable) {
        _executable = executable;
    }

    public String getParamFileDir() {
        return _paramFileDir;
    }

    public void setParamFileDir(String paramFileDir) {
        _paramFileDir = paramFileDir;
    }

    public Map getFlexFields() {
        return _flexFields;
    }

    public void setFlexFields(Map flexFields) {
        _flexFields = flexFields;
    }

    static {
        // Fields are registered in declaration order, and flexFields is left out.
        FieldComparator c = new FieldComparator();
        c.addOrderedField("connectString");
        c.addOrderedField("userName");
        c.addOrderedField("password");
        c.addOrderedField("executable");
        c.addOrderedField("paramFileDir");
        FIELD_COMPARATOR = c;
    }
}
