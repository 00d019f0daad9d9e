package com.i2.cis.backbus.informatica;

import com.i2.cis.util.StringUtil;

/**
 * This plain old object defines a single configuration of an InformaticaSession.
 */
public class InformaticaConfig
{
   /**
    * Settings shared by source and target configurations. A null Boolean means the property was
    * not given.
    */
   private String fieldDelimiter;
   private String quoteChar;
   private Boolean trimWhitespace;

   /**
    * Constructor
    *
    * @param fieldDelimiter field delimiter, a single character
    * @param quoteChar quote character, a single character
    * @param trimWhitespace whether to trim whitespace
    */
   protected InformaticaConfig( String fieldDelimiter,
                                String quoteChar,
                                Boolean trimWhitespace )
   {
      this.fieldDelimiter = fieldDelimiter;
      this.quoteChar = quoteChar;
      this.trimWhitespace = trimWhitespace;
   }

   /**
    *
    * @return the field delimiter, a single character
    */
   public String getFieldDelimiter()
   {
      return this.fieldDelimiter;
   }

   /**
    *
    * @return the quote character, a single character
    */
   public String getQuoteChar()
   {
      return this.quoteChar;
   }

   /**
    *
    * @return whether to trim whitespace. A Boolean object, because this is an optional property.
    */
   public Boolean getTrimWhitespace()
   {
      return this.trimWhitespace;
   }

   /**
    *  An object to hold the configuration of a source
    */
   public static class InformaticaSourceConfig extends InformaticaConfig
   {
      /**
       * Date formats stay null until setDateFormats supplies non-empty values, because the
       * constructor does not set them.
       */
      private Boolean writeHeadings;
      private String dateFormat;
      private String dateTimeFormat;
      private String timeFormat;

      /**
       * Constructor for Source configuration
       *
       * @param fieldDelimiter  the delimiter, a single character
       * @param quoteChar the quote character, a single character
       * @param trimWhitespace whether to trim whitespace
       * @param writeHeadings whether to write headings
       */
      public InformaticaSourceConfig( String fieldDelimiter,
                                      String quoteChar,
                                      Boolean trimWhitespace,
                                      Boolean writeHeadings )
      {
         super( fieldDelimiter,
                quoteChar,
                trimWhitespace );
         this.writeHeadings = writeHeadings;
      }

      /**
       * Set the date formats
       *
       * Null or empty string values for any of these parameters will result in
       * the current value for that parameter remaining unchanged, not being set
       * to null or empty
       *
       * @param dateFormat the date format specification - see {@link java.text.SimpleDateFormat}
       * @param dateTimeformat the datetime format specification - see {@link java.text.SimpleDateFormat}
       * @param timeFormat the time format specification - see {@link java.text.SimpleDateFormat}
       */
      public void setDateFormats( String dateFormat, String dateTimeformat, String timeFormat )
      {
         // A null or empty argument leaves the current format in place. On a new object that
         // format is still null, and the date formatters then use their defaults.
         if (!StringUtil.isEmpty( dateFormat )) this.dateFormat = dateFormat;
         if (!StringUtil.isEmpty( dateTimeformat )) this.dateTimeFormat = dateTimeformat;
         if (!StringUtil.isEmpty( timeFormat )) this.timeFormat = timeFormat;
      }
      
      /**
       *
       * @return Date format - may not be set
       */
      public String getDateFormat()
      {
         return this.dateFormat;
      }

      /**
       *
       * @return DateTime format - may not be set
       */
      public String getDateTimeFormat()
      {
         return this.dateTimeFormat;
      }

      /**
       *
       * @return Time format - may not be set
       */
      public String getTimeFormat()
      {
         return this.timeFormat;
      }
      
      /**
       *
       * @return whether to write headings. A Boolean object, because this is an optional property.
       */
      public Boolean getWriteHeadings()
      {
         return this.writeHeadings;
      }
   }

   /**
    *  An object to hold the configuration of a target
    */
   public static class InformaticaTargetConfig extends InformaticaConfig
   {
      /**
       * Target counterpart of the source configuration. It has no date formats.
       */
      private Boolean parseHeadings;

      /**
       * Constructor for Target configuration
       *
       * @param fieldDelimiter a single character - the delimiter to base the parsing on
       * @param quoteChar a single character - the quoting character
       * @param trimWhitespace whether or not to trim whitespace from the fields
       * @param parseHeadings whether or not to parse data as being a record, or as being heading names
       */
      public InformaticaTargetConfig( String fieldDelimiter,
                                      String quoteChar,
                                      Boolean trimWhitespace,
                                      Boolean parseHeadings )
      {
         super( fieldDelimiter,
                quoteChar,
                trimWhitespace );
         this.parseHeadings = parseHeadings;
      }

      /**
       *
       * @return whether to parse headings. A Boolean object, because this is an optional property.
       */
      public Boolean getParseHeadings()
      {
         return parseHeadings;
      }
   }
}
