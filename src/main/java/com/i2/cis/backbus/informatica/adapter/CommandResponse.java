/*
 * Carries the launcher's reply to one command: a status code, a message text and a free-form map.
 * InformaticaServerExecution trims the message to start at "Informatica" and then sends this
 * object back as the event body.
 */
package com.i2.cis.backbus.informatica.adapter;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

/**
 * Result returned by the launcher.
 */
public class CommandResponse implements Serializable {

    public static final String __CIS_MEMBER_PREFIX = "_";

    /**
     * Boxed, so a reply that has no status keeps it null.
     */
    private Integer _status;
    private String _message;
    private Map _flexFields;

    public static final Comparator FIELD_COMPARATOR;

    public CommandResponse() {
    }

    public Integer getStatus() {
        return _status;
    }

    public void setStatus(Integer status) {
        _status = status;
    }

    public String getMessage() {
        return _message;
    }

    public void setMessage(String message) {
        _message = message;
    }

    public Map getFlexFields() {
        return _flexFields;
    }

    public void setFlexFields(Map flexFields) {
        _flexFields = flexFields;
    }

    static {
        // Registers status and then message, and leaves flexFields out.
        FieldComparator c = new FieldComparator();
        c.addOrderedField("status");
        c.addOrderedField("message");
        FIELD_COMPARATOR = c;
    }
}
