/*
 * Turns a backbus operation event into a single Informatica command and returns the launcher's
 * reply as the body of a new event. execute merges the request's serverInfo with the adapter
 * settings file to get connection settings. It then maps the CIS operation name onto a lowercase
 * command name and copies only the fields that command needs into a CommandInfo, which it hands to
 * an InformaticaLauncher. Only startWorkflow and startTask also get a parameter file, built from
 * the body's sessionParameters before the launcher runs. Before the reply goes back, its message
 * is cut so that it starts at the first "Informatica".
 */
package com.i2.cis.backbus.informatica.adapter;

import com.i2.cis.api.operation.Operation11;
import com.i2.cis.api.operation.OperationContext;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.backbus.informatica.InformaticaLauncher;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.I2Config;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.MapObjectConverter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An OperationEvent receiver for incoming Informatica server-related requests.
 */
public class InformaticaServerExecution implements Operation11 {
    public LogCategory LOG = new LogCategory(InformaticaServerExecution.class);

    /**
     * Resolved through FileUtil to a canonical path each time getStaticServerInfo runs, so the
     * file is read again on every execute call.
     */
    private static final String CIS_SETTINGS = "/conf/settings.xml";
    /**
     * These are keys looked up in the settings file's simple map; a missing key leaves the
     * matching ServerInfo field null.
     */
    private static final String INF_CONNECT_STRING = "INFORMATICA_CONNECT_STRING";
    private static final String INF_USERNAME = "INFORMATICA_USERNAME";
    private static final String INF_PASSWORD = "INFORMATICA_PASSWORD";
    private static final String PMCMD_PATH = "INFORMATICA_EXECUTABLE";
    private static final String PARAM_FILE_DIR = "INFORMATICA_PARAM_FILE_DIR";

    private String operation = new String();

    // CIS API operation names
    private static final String CIS_START_WORKFLOW = "startWorkflow";
    /**
     * These are CIS operation names as they arrive from event.getOperationName(), and they are
     * compared case-sensitively with equals.
     */
    private static final String CIS_START_TASK = "startTask";
    private static final String CIS_PING = "pingServer";
    private static final String CIS_VERSION = "version";
    private static final String CIS_GET_SVR_PROPERTIES = "getServerProperties";
    private static final String CIS_STOP_SERVER = "shutdownServer";
    private static final String CIS_GET_SVR_DETAILS = "getServerDetails";
    private static final String CIS_STOP_WORKFLOW = "stopWorkflow";
    private static final String CIS_ABORT_WORKFLOW = "abortWorkflow";
    private static final String CIS_RESUME_WORKFLOW = "resumeWorkflow";
    private static final String CIS_STOP_TASK = "stopTask";
    private static final String CIS_ABORT_TASK = "abortTask";
    private static final String CIS_WAIT_TASK = "waitTask";
    private static final String CIS_WAIT_WORKFLOW = "waitWorkflow";
    private static final String CIS_RESUME_WORKLET = "resumeWorklet";
    private static final String CIS_GET_TASK_DETAILS = "getTaskDetails";
    private static final String CIS_GET_SESS_STATS = "getSessionStatistics";
    private static final String CIS_GET_WORKFLOW_DETAILS = "getWorkflowDetails";

    // Task-level operation names to pass to Informatica
    public static final String START_WORKFLOW = "startworkflow";
    /**
     * buildCommandInfo maps each camelCase CIS name onto its lowercase counterpart here, for
     * example startWorkflow to startworkflow; version is the same in both lists.
     */
    public static final String START_TASK = "starttask";
    public static final String PING = "pingserver";
    public static final String VERSION = "version";
    public static final String GET_SVR_PROPERTIES = "getserverproperties";
    public static final String STOP_SERVER = "shutdownserver";
    public static final String GET_SVR_DETAILS = "getserverdetails";
    public static final String STOP_WORKFLOW = "stopworkflow";
    public static final String ABORT_WORKFLOW = "abortworkflow";
    public static final String RESUME_WORKFLOW = "resumeworkflow";
    public static final String STOP_TASK = "stoptask";
    public static final String ABORT_TASK = "aborttask";
    public static final String WAIT_TASK = "waittask";
    public static final String WAIT_WORKFLOW = "waitworkflow";
    public static final String RESUME_WORKLET = "resumeworklet";
    public static final String GET_TASK_DETAILS = "gettaskdetails";
    public static final String GET_SESS_STATS = "getsessionstatistics";
    public static final String GET_WORKFLOW_DETAILS = "getworkflowdetails";

    /**
     * Processes Informatica Client Command events sent from the Backbus.
     * 
     * @param context CIS operation context
     * @param event CIS operation event
     *
     * @throws OperationException
     */
    public OperationEvent execute(OperationContext context, OperationEvent event) throws OperationException {
        // An OperationException from the launcher is logged and passed on to the caller.
        // Exceptions from resolveServerInfo and buildCommandInfo are outside the try and propagate too.
        CommandResponse resp;
        // An event with no body object is given an empty map, so every connection value falls back
        // to the settings file; otherwise the body must be readable as a map.
        ServerInfo serverInfo = resolveServerInfo(event.getBodyAsObject() == null ? new HashMap() : event.getBodyAsMap());
        // An unsupported operation name throws here, before any launcher is created.
        CommandInfo cmdInfo = buildCommandInfo(event, serverInfo);

        InformaticaLauncher launcher = new InformaticaLauncher(cmdInfo);

        try {
            // When the settings file has no executable entry, the launcher's executable is not
            // touched.
            if (serverInfo.getExecutable() != null)
                launcher.setInformaticaExecutable(serverInfo.getExecutable());
            // Only starts get a parameter file; the directory is set before buildParamFile, so it
            // is in place when createInformaticaParamFile runs.
            if (event.getOperationName().equals(CIS_START_WORKFLOW) || (event.getOperationName().equals(CIS_START_TASK))) {
                launcher.setParameterFileDir(serverInfo.getParamFileDir());
                buildParamFile(event, launcher);
            }
            resp = launcher.execute();
        } catch (OperationException e) {
            LOG.debug("OperationException: " + e.getMessage());
            throw e;
        } // end try

        // The trimmed CommandResponse object itself becomes the body of a new event created from
        // the context.
        return setResponse(context, parseResponse(resp));
    }

    /* Return the response object to the backbus. */
    private OperationEvent setResponse(OperationContext context, Object resp) throws OperationException {
        OperationEvent event = context.createEvent();
        event.setBody(resp);
        return event;
    }

    /*
     * Reconciles the connection settings passed by the API with those stored in the informatica adapter settings file.
     * If any serverInfo settings are blank, the values are pulled from the settings file. The executable and the
     * parameter file directory are always taken from the settings file.
     */
    private ServerInfo resolveServerInfo(ServerInfo serverInfo) throws OperationException {
        // Flattens the object into a map and reuses the map-based overload.
        return resolveServerInfo(MapObjectConverter.convert(serverInfo));
    }

    private ServerInfo resolveServerInfo(Map args) throws OperationException {

        ServerInfo staticSettings = getStaticServerInfo();
        ServerInfo passedSettings;

        // A nested serverInfo map is converted to a ServerInfo; without that entry, every
        // connection value comes from the settings file.
        if (args.containsKey("serverInfo")) {
            passedSettings = (ServerInfo) MapObjectConverter.convert((Map) args.get("serverInfo"), ServerInfo.class);
        } else {
            passedSettings = new ServerInfo();
        }

        ServerInfo serverInfo = new ServerInfo();
        // Only null counts as unset: a passed null connect string with X in the settings file
        // gives X, while a passed empty string is kept as it is and wins.
        serverInfo.setConnectString(passedSettings.getConnectString() == null ? staticSettings.getConnectString() : passedSettings.getConnectString());
        serverInfo.setUserName(passedSettings.getUserName() == null ? staticSettings.getUserName() : passedSettings.getUserName());
        serverInfo.setPassword(passedSettings.getPassword() == null ? staticSettings.getPassword() : passedSettings.getPassword());
        // Executable and parameter file directory are never taken from the request.
        serverInfo.setExecutable(staticSettings.getExecutable());
        serverInfo.setParamFileDir(staticSettings.getParamFileDir());

        return serverInfo;
    }

    /**
     * Builds a ServerInfo purely from the settings file, reading it afresh on every call.
     */
    private ServerInfo getStaticServerInfo() throws OperationException {
        String path;
        try {
            // A failure to resolve the canonical path is logged and rethrown as an
            // OperationException carrying the IOException's text.
            path = FileUtil.resolveFileName(FileUtil.normalizePath(CIS_SETTINGS)).getCanonicalPath();
        } catch (IOException e) {
            LOG.debug("IOException getting canonical path for settings file: " + CIS_SETTINGS + ". " + e.getMessage());
            throw new OperationException(e.toString());
        }
        I2Config settings = new I2Config(path);

        ServerInfo serverInfo = new ServerInfo();
        Map m = settings.getSimpleMap();
        // Each value is cast to String, so a non-string entry raises ClassCastException.
        serverInfo.setConnectString((String) m.get(INF_CONNECT_STRING));
        serverInfo.setUserName((String) m.get(INF_USERNAME));
        serverInfo.setPassword((String) m.get(INF_PASSWORD));
        serverInfo.setExecutable((String) m.get(PMCMD_PATH));
        serverInfo.setParamFileDir((String) m.get(PARAM_FILE_DIR));

        return serverInfo;
    }

    /*
     * Assemble the bits of command info that will be sent to Informatica via the launcher.
     */
    private CommandInfo buildCommandInfo(OperationEvent event, ServerInfo serverInfo) throws OperationException {

        CommandInfo cmdInfo = new CommandInfo();
        // The checks run in a fixed order, and each tier adds the fields that later tiers also
        // need: version needs nothing, ping and getServerProperties need only a connect string,
        // and the rest also get user and password.
        String cisOperation = event.getOperationName();

        // C'mere Version
        if (cisOperation.equals(CIS_VERSION)) {
            cmdInfo.setCommand(VERSION);
            return cmdInfo;
        }

        // Read only by the casts below; the body's runtime type must match the operation, or a
        // ClassCastException is thrown.
        Object info = event.getBodyAsObject();
        cmdInfo.setConnectString(serverInfo.getConnectString());

        // C'mere PingServer
        if (cisOperation.equals(CIS_PING)) {
            cmdInfo.setCommand(PING);
            return cmdInfo;
        }

        // C'mere getServerProperties
        if (cisOperation.equals(CIS_GET_SVR_PROPERTIES)) {
            cmdInfo.setCommand(GET_SVR_PROPERTIES);
            return cmdInfo;
        }

        // Set user/password for all the remaining operations
        cmdInfo.setUserName(serverInfo.getUserName());
        cmdInfo.setPassword(serverInfo.getPassword());

        // C'mere shutdownServer
        if (cisOperation.equals(CIS_STOP_SERVER)) {
            cmdInfo.setCommand(STOP_SERVER);
            // The body must be a ShutdownCommand, and its stop command travels in misc.
            cmdInfo.setMisc(((ShutdownCommand) info).getStopCommand());
            return cmdInfo;
        }

        // C'mere getServerDetails
        if (cisOperation.equals(CIS_GET_SVR_DETAILS)) {
            cmdInfo.setCommand(GET_SVR_DETAILS);
            // The body must be a ServerDetails, and its workflow filter travels in misc, even when
            // it is null.
            cmdInfo.setMisc(((ServerDetails) info).getWorkflowFilter());
            return cmdInfo;
        }

        // CIS API operations with the same request parameter structure.
        cmdInfo.setWait(new Boolean(true));

        // These all take a body of type WorkflowCommand
        if (cisOperation.equals(CIS_START_WORKFLOW) || (cisOperation.equals(CIS_STOP_WORKFLOW)) || (cisOperation.equals(CIS_ABORT_WORKFLOW)) || (cisOperation.equals(CIS_RESUME_WORKFLOW))
                || (cisOperation.equals(CIS_WAIT_WORKFLOW)) || (cisOperation.equals(CIS_GET_WORKFLOW_DETAILS))) {

            // The body must be a WorkflowCommand; folder and workflow are copied, the task
            // instance stays null, and wait was already set to true just above.
            cmdInfo.setFolder(((WorkflowCommand) info).getFolder());
            cmdInfo.setWorkflow(((WorkflowCommand) info).getWorkflow());

            if (cisOperation.equals(CIS_START_WORKFLOW)) {
                cmdInfo.setCommand(START_WORKFLOW);
            } else if (cisOperation.equals(CIS_STOP_WORKFLOW)) {
                cmdInfo.setCommand(STOP_WORKFLOW);
            } else if (cisOperation.equals(CIS_ABORT_WORKFLOW)) {
                cmdInfo.setCommand(ABORT_WORKFLOW);
            } else if (cisOperation.equals(CIS_RESUME_WORKFLOW)) {
                cmdInfo.setCommand(RESUME_WORKFLOW);
            } else if (cisOperation.equals(CIS_WAIT_WORKFLOW)) {
                cmdInfo.setCommand(WAIT_WORKFLOW);
            } else if (cisOperation.equals(CIS_GET_WORKFLOW_DETAILS)) {
                cmdInfo.setCommand(GET_WORKFLOW_DETAILS);
            }

            return cmdInfo;
        }

        // These all take a body of type TaskCommand
        else if (cisOperation.equals(CIS_START_TASK) || (cisOperation.equals(CIS_STOP_TASK)) || (cisOperation.equals(CIS_ABORT_TASK)) || (cisOperation.equals(CIS_WAIT_TASK))
                || (cisOperation.equals(CIS_RESUME_WORKLET)) || (cisOperation.equals(CIS_GET_TASK_DETAILS)) || (cisOperation.equals(CIS_GET_SESS_STATS))) {

            // The body must be a TaskCommand, which adds the task instance to folder and workflow.
            cmdInfo.setFolder(((TaskCommand) info).getFolder());
            cmdInfo.setWorkflow(((TaskCommand) info).getWorkflow());
            cmdInfo.setTaskInstance(((TaskCommand) info).getTaskInstance());

            if (cisOperation.equals(CIS_START_TASK)) {
                cmdInfo.setCommand(START_TASK);
            } else if (cisOperation.equals(CIS_STOP_TASK)) {
                cmdInfo.setCommand(STOP_TASK);
            } else if (cisOperation.equals(CIS_ABORT_TASK)) {
                cmdInfo.setCommand(ABORT_TASK);
            } else if (cisOperation.equals(CIS_WAIT_TASK)) {
                cmdInfo.setCommand(WAIT_TASK);
            } else if (cisOperation.equals(CIS_RESUME_WORKLET)) {
                cmdInfo.setCommand(RESUME_WORKLET);
            } else if (cisOperation.equals(CIS_GET_TASK_DETAILS)) {
                cmdInfo.setCommand(GET_TASK_DETAILS);
            } else if (cisOperation.equals(CIS_GET_SESS_STATS)) {
                cmdInfo.setCommand(GET_SESS_STATS);
            }

            return cmdInfo;
        }

        else
            throw new OperationException("Unsupported operation: " + cisOperation);
    }

    /*
     * Build the parameter file to be passed to the command, according to whether a workflow/task is being started.
     */
    private void buildParamFile(OperationEvent event, InformaticaLauncher launcher) throws OperationException {

        // Only the keys are logged, since the body may carry server credentials
        LOG.debug("Event as Map: " + event.getBodyAsMap().keySet().toString());

        // If no sessions have been passed in the event body, leave the launcher unchanged
        if (!event.getBodyAsMap().containsKey("sessionParameters")) {
            // Returning here skips setParamFile, so the launcher runs with no parameter file.
            LOG.debug("No session parameters.");
            return;
        }

        Object sessionParams = event.getBodyAsMap().get("sessionParameters");

        // For startWorkflow the value must be a List of HashMaps, one per session; for startTask
        // it must be a single HashMap, and any other shape fails with ClassCastException.
        if (event.getOperationName().equals(CIS_START_WORKFLOW)) { // A workflow can contain one or more tasks
            for (Iterator it = ((List) sessionParams).listIterator(); it.hasNext();) {
                addSingleSessionParams((HashMap) it.next(), launcher);
            }
        } else if (event.getOperationName().equals(CIS_START_TASK)) { // A task can contain one session only
            addSingleSessionParams((HashMap) sessionParams, launcher);
        }

        // Runs after all sessions have been added, so one file holds the parameters of every
        // session.
        launcher.setParamFile(launcher.createInformaticaParamFile());
    }

    // Prepare to add session parameters to the parameter file
    private void addSingleSessionParams(HashMap sessionParams, InformaticaLauncher launcher) {
        String sessionName;
        String parmName;
        Object parmVal;

        LOG.debug("Session params: " + sessionParams.toString());

        // The session entry is removed from the event body's own nested map so that it is not
        // written out as a parameter; a map without this entry gives a null session name.
        sessionName = (String) sessionParams.get("session");
        sessionParams.remove("session");

        // Loop through the parameter list and add to parameter file
        for (Iterator it = sessionParams.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            parmName = (String) e.getKey();
            parmVal = e.getValue();

            // Each value is cast to String, so a non-string value raises ClassCastException; for
            // example, {session=s_load, $$Region=EU} adds ($$Region, EU) under s_load.
            launcher.addParameter(sessionName, parmName, (String) parmVal);
        }
    }

    /* Trim off any extraneous text that comes before the message */
    private CommandResponse parseResponse(CommandResponse resp) {
        // A null message returns the response untouched.
        String rspMsg = resp.getMessage();
        if (rspMsg == null) {
            return resp;
        }
        // Everything before the first "Informatica" is dropped, so "abc Informatica x" becomes
        // "Informatica x"; a message without that word is kept whole.
        int strStart = rspMsg.indexOf("Informatica");
        if (strStart > -1) {
            rspMsg = rspMsg.substring(strStart);
        }
        resp.setMessage(rspMsg);
        return resp;
    }
}
