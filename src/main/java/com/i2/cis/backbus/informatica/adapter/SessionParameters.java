/*
 * Names the session that a group of parameters belongs to. In the raw map that
 * InformaticaServerExecution reads, the session key names the session and every other key becomes
 * one of its parameters.
 */
package com.i2.cis.backbus.informatica.adapter;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

public class SessionParameters implements Serializable {

    public static final String __CIS_MEMBER_PREFIX = "_";

    private String _session;
    private Map _flexFields;

    public static final Comparator FIELD_COMPARATOR;

    public SessionParameters() {
    }

    public String getSession() {
        return _session;
    }

    public void setSession(String session) {
        _session = session;
    }

    public Map getFlexFields() {
        return _flexFields;
    }

    public void setFlexFields(Map flexFields) {
        _flexFields = flexFields;
    }

    static {
        FieldComparator c = new FieldComparator();
        // Only session is registered, and flexFields is left out.
        c.addOrderedField("session");
        FIELD_COMPARATOR = c;
    }
}
