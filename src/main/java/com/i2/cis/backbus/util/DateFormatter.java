package com.i2.cis.backbus.util;

import com.i2.cis.util.LogCategory;

import java.text.SimpleDateFormat;

/**
 * Formats dates, date-times and times each with its own SimpleDateFormat pattern: a
 * java.sql.Date with the date pattern, a java.sql.Time with the time pattern, and any other
 * java.util.Date (java.sql.Timestamp included) with the date-time pattern. Other values, and
 * values whose pattern is null or empty, are returned unchanged.
 */
public class DateFormatter implements Formatter
{
    // Logging category for DateFormatter Objects
    private static final LogCategory LOG = new LogCategory( DateFormatter.class );

    private final String dateFormat;
    private final String dateTimeFormat;
    private final String timeFormat;

    /**
     * Constructor.
     * @param dateFormat : pattern for java.sql.Date values, or null
     * @param dateTimeFormat : pattern for other java.util.Date values, or null
     * @param timeFormat : pattern for java.sql.Time values, or null
     */
    public DateFormatter( String dateFormat, String dateTimeFormat, String timeFormat )
    {
        this.dateFormat = dateFormat;
        this.dateTimeFormat = dateTimeFormat;
        this.timeFormat = timeFormat;
    }

    public Object format( Object value )
    {
        if ( !( value instanceof java.util.Date ) )
            return value;

        String pattern;
        if ( value instanceof java.sql.Date )
            pattern = dateFormat;
        else if ( value instanceof java.sql.Time )
            pattern = timeFormat;
        else
            pattern = dateTimeFormat;

        if ( pattern == null || pattern.length() == 0 )
            return value;

        // SimpleDateFormat is not thread-safe, so each call uses its own.
        String result = new SimpleDateFormat( pattern ).format( (java.util.Date) value );
        if ( LOG.isDebugEnabled() )
            LOG.debug( "Formatted ", value, " with pattern ", pattern, " as ", result );
        return result;
    }
}
