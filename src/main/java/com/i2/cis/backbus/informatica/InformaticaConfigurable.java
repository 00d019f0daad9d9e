package com.i2.cis.backbus.informatica;

/**
 * Common elements of things that take a source or target configuration.
 *
 */
public interface InformaticaConfigurable
{

   /**
    *  Add configuration of Source
    *
    * @param fieldDelimiter field delimiter, a single character
    * @param quoteChar quote character, a single character
    * @param trimWhitespace whether to trim whitespace
    * @param writeHeadings whether to write headings
    * @param dateFormat the date format to use - see {@link java.text.SimpleDateFormat}
    * @param dateTimeFormat the datetime format to use - see {@link java.text.SimpleDateFormat}
    * @param timeFormat the time format to use - see {@link java.text.SimpleDateFormat}
    */
   public void addSourceConfig( String fieldDelimiter, String quoteChar,
                                Boolean trimWhitespace, Boolean writeHeadings,
                                String dateFormat, String dateTimeFormat, String timeFormat );

   /**
    * Add configuration of target
    *
    * @param fieldDelimiter field delimiter, a single character
    * @param quoteChar quote character, a single character
    * @param trimWhitespace whether to trim whitespace
    * @param parseHeadings whether to parse headings
    */
   public void addTargetConfig( String fieldDelimiter, String quoteChar,
                                Boolean trimWhitespace, Boolean parseHeadings );

}
