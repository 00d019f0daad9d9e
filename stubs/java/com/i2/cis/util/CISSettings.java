/*
 * Stand-in for the maker's CIS utility library (com.i2.cis.util), which cannot be had. It holds
 * only the members BackBus calls.
 */
package com.i2.cis.util;

/**
 * Where the installation lives.
 */
public class CISSettings
{
    /**
     * @return the system property cis.home, else the environment variable CIS_HOME, else the
     *         current directory
     */
    public static String getCISHome()
    {
        String home = System.getProperty("cis.home");
        if (StringUtil.isEmpty(home)) {
            home = System.getenv("CIS_HOME");
        }
        return StringUtil.isEmpty(home) ? System.getProperty("user.dir") : home;
    }

    /**
     * @return the system property cs.app.home, else getCISHome()
     */
    public static String getCISAppHome()
    {
        String home = System.getProperty("cs.app.home");
        return StringUtil.isEmpty(home) ? getCISHome() : home;
    }
}
