/*
 * Holds one command for the launcher to run: the command name, connection and login values, the
 * target folder, workflow and task instance, a wait flag and one free-text extra value.
 * InformaticaServerExecution fills in only the fields that each command needs and leaves the rest
 * null.
 */
package com.i2.cis.backbus.informatica.adapter;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

public class CommandInfo implements Serializable {

    /**
     * Its value matches the underscore that begins each private field name below.
     */
    public static final String __CIS_MEMBER_PREFIX = "_";

    private String _command;
    private String _connectString;
    private String _userName;
    private String _password;
    private String _folder;
    private String _workflow;
    private String _taskInstance;
    /**
     * Boxed so it can stay null; InformaticaServerExecution sets it to true for every workflow and
     * task command and leaves it null for the other commands.
     */
    private Boolean _wait;
    /**
     * Carries the one command-specific extra value: the stop command for shutdownserver or the
     * workflow filter for getserverdetails.
     */
    private String _misc;
    private Map _flexFields;

    /**
     * Final and assigned exactly once, in the static block at the end of the class.
     */
    public static final Comparator FIELD_COMPARATOR;

    public CommandInfo() {
    }

    public String getCommand() {
        return _command;
    }

    public void setCommand(String command) {
        _command = command;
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

    public String getFolder() {
        return _folder;
    }

    public void setFolder(String folder) {
        _folder = folder;
    }

    public String getWorkflow() {
        return _workflow;
    }

    public void setWorkflow(String workflow) {
        _workflow = workflow;
    }

    public String getTaskInstance() {
        return _taskInstance;
    }

    public void setTaskInstance(String taskInstance) {
        _taskInstance = taskInstance;
    }

    public Boolean getWait() {
        return _wait;
    }

    public void setWait(Boolean wait) {
        _wait = wait;
    }

    public String getMisc() {
        return _misc;
    }

    public void setMisc(String misc) {
        _misc = misc;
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
        c.addOrderedField("command");
        c.addOrderedField("connectString");
        c.addOrderedField("userName");
        c.addOrderedField("password");
        c.addOrderedField("folder");
        c.addOrderedField("workflow");
        c.addOrderedField("taskInstance");
        c.addOrderedField("wait");
        c.addOrderedField("misc");
        FIELD_COMPARATOR = c;
    }
}
