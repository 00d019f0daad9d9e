/*
 * Stand-in for the integration server's process launcher library (com.i2.cis.launcher). It holds
 * only the members BackBus calls.
 */
package com.i2.cis.launcher.api;

import com.i2.cis.api.operation.OperationException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One run of an external program. Without setStreams its output goes to this process's output and
 * its input is empty.
 */
public class LauncherProcess
{
    private final List command = new ArrayList();
    private final String[] environment;
    private final String cisHome;
    private OutputStream out;
    private OutputStream err;
    private InputStream in;
    private Process process;
    private final List pumps = new ArrayList();
    private int retcode;

    LauncherProcess(String executable, String[] args, String[] environment, String cisHome)
    {
        command.add(executable);
        for (int i = 0; args != null && i < args.length; i++)
        {
            command.add(args[i]);
        }
        this.environment = environment;
        this.cisHome = cisHome;
    }

    /**
     * Sets where the program's output goes and where its input comes from; called before start.
     * @param out receives the standard output
     * @param err receives the standard error
     * @param in the standard input; System.in is passed on as it is
     */
    public void setStreams(OutputStream out, OutputStream err, InputStream in)
    {
        this.out = out;
        this.err = err;
        this.in = in;
    }

    /**
     * Starts the program.
     * @throws OperationException when it cannot be started
     */
    public void start() throws OperationException
    {
        ProcessBuilder builder = new ProcessBuilder(command);
        Map env = builder.environment();
        if (cisHome != null)
        {
            env.put("CIS_HOME", cisHome);
        }
        for (int i = 0; environment != null && i < environment.length; i++)
        {
            int eq = environment[i].indexOf('=');
            env.put(environment[i].substring(0, eq), environment[i].substring(eq + 1));
        }
        if (out == null)
        {
            builder.redirectOutput(ProcessBuilder.Redirect.INHERIT);
        }
        if (err == null)
        {
            builder.redirectError(ProcessBuilder.Redirect.INHERIT);
        }
        if (in == System.in)
        {
            builder.redirectInput(ProcessBuilder.Redirect.INHERIT);
        }
        try
        {
            process = builder.start();
        }
        catch (IOException e)
        {
            throw new OperationException("Cannot start " + command.get(0) + ": " + e.getMessage(), e);
        }
        if (out != null)
        {
            pump(process.getInputStream(), out, false);
        }
        if (err != null)
        {
            pump(process.getErrorStream(), err, false);
        }
        if (in != System.in)
        {
            if (in != null)
            {
                pump(in, process.getOutputStream(), true);
            }
            else
            {
                close(process.getOutputStream());
            }
        }
    }

    /**
     * Waits until the program has ended and its output has been copied.
     * @throws OperationException when the wait is interrupted
     */
    public void join() throws OperationException
    {
        try
        {
            retcode = process.waitFor();
            for (int i = 0; i < pumps.size(); i++)
            {
                Thread pump = (Thread) pumps.get(i);
                // the input pump may wait for input the program no longer reads
                if (!pump.isDaemon())
                {
                    pump.join();
                }
            }
        }
        catch (InterruptedException e)
        {
            throw new OperationException("Interrupted while waiting for " + command.get(0), e);
        }
    }

    /**
     * @return the exit code of the program; valid after join
     */
    public int getRetcode()
    {
        return retcode;
    }

    private void pump(final InputStream from, final OutputStream to, final boolean closeTarget)
    {
        Thread pump = new Thread("LauncherProcess pump " + command.get(0))
        {
            public void run()
            {
                byte[] buffer = new byte[4096];
                try
                {
                    for (int n = from.read(buffer); n != -1; n = from.read(buffer))
                    {
                        to.write(buffer, 0, n);
                        to.flush();
                    }
                }
                catch (IOException e)
                {
                    // the program closed its end
                }
                if (closeTarget)
                {
                    close(to);
                }
            }
        };
        pump.setDaemon(closeTarget);
        pumps.add(pump);
        pump.start();
    }

    private static void close(OutputStream stream)
    {
        try
        {
            stream.close();
        }
        catch (IOException e)
        {
            // already closed
        }
    }
}
