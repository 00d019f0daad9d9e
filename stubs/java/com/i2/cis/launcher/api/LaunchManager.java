/*
 * Stand-in for the integration server's process launcher library (com.i2.cis.launcher). It holds
 * only the members BackBus calls.
 */
package com.i2.cis.launcher.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts external programs for one CIS home; the programs get that home as CIS_HOME in their
 * environment.
 */
public class LaunchManager
{
    private static final Map instances = new HashMap();

    private final String cisHome;

    private LaunchManager(String cisHome)
    {
        this.cisHome = cisHome;
    }

    /**
     * @param cisHome the CIS home directory
     * @return the launch manager of that home
     */
    public static synchronized LaunchManager getInstance(String cisHome)
    {
        LaunchManager manager = (LaunchManager) instances.get(cisHome);
        if (manager == null)
        {
            manager = new LaunchManager(cisHome);
            instances.put(cisHome, manager);
        }
        return manager;
    }

    /**
     * Prepares a program run; it starts with LauncherProcess.start().
     * @param executable the program, a path or a name found on the PATH
     * @param args its arguments
     * @param environment extra environment entries "NAME=value", or null
     * @return the process, not yet started
     */
    public LauncherProcess newExternalProcess(String executable, String[] args, String[] environment)
    {
        return new LauncherProcess(executable, args, environment, cisHome);
    }
}
