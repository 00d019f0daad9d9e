/*
 * Chooses the date, datetime and time patterns for Informatica imports, taking each from the
 * source config where it is set and non-empty and otherwise from a default. The two nested
 * subclasses differ only in their defaults, one set for flat files and one for XML. The chosen
 * patterns are handed to the DateFormatter superclass constructor. Each of the three patterns is
 * chosen on its own, and a null config yields all three defaults.
 */
package com.i2.cis.backbus.informatica;

import com.i2.cis.backbus.util.DateFormatter;
import com.i2.cis.util.StringUtil;

public class InformaticaDateFormatter extends DateFormatter
{
   // Default ISO style Date/Time/DateTime formats for Informatica XML import
   private static final String DEFAULT_XML_DATE_FORMAT = "yyyy-MM-dd";
   private static final String DEFAULT_XML_TIME_FORMAT = "HH:mm:ss";
   /**
    * In SimpleDateFormat pattern syntax the quoted T is a literal letter between the date and the
    * time.
    */
   private static final String DEFAULT_XML_DATETIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

   // Default Date/Time/DateTime formats for Informatica flat file import
   private static final String DEFAULT_FLATFILE_DATE_FORMAT = "MM/dd/yyyy";
   private static final String DEFAULT_FLATFILE_TIME_FORMAT = "HH:mm:ss";
   private static final String DEFAULT_FLATFILE_DATETIME_FORMAT = "MM/dd/yyyy HH:mm:ss";


   /**
    * Protected, so instances come only from the subclasses, which pass patterns in date, datetime,
    * time order.
    */
   protected InformaticaDateFormatter( String dateFormat,
                                       String dateTimeFormat,
                                       String timeFormat )
   {
      super( dateFormat, dateTimeFormat, timeFormat );
   }

   /**
    * Flat file
    */
   public static class InformaticaDateFormatterFlatFile extends InformaticaDateFormatter
   {

      public InformaticaDateFormatterFlatFile( InformaticaConfig.InformaticaSourceConfig config )
      {
         // With a config whose date format is "dd.MM.yyyy" and whose other formats are empty, the
         // result is "dd.MM.yyyy", "MM/dd/yyyy HH:mm:ss" and "HH:mm:ss".
         super( config != null && !StringUtil.isEmpty( config.getDateFormat() ) ?
                   config.getDateFormat() :
                   DEFAULT_FLATFILE_DATE_FORMAT,
                config != null && !StringUtil.isEmpty( config.getDateTimeFormat() ) ?
                   config.getDateTimeFormat() :
                   DEFAULT_FLATFILE_DATETIME_FORMAT,
                config != null && !StringUtil.isEmpty( config.getTimeFormat() ) ?
                   config.getTimeFormat() :
                   DEFAULT_FLATFILE_TIME_FORMAT );
      }

   }

   /**
    * XML
    */
   public static class InformaticaDateFormatterXML extends InformaticaDateFormatter
   {
      public InformaticaDateFormatterXML( InformaticaConfig.InformaticaSourceConfig config )
      {
         // The same rule as for flat files; a null config gives "yyyy-MM-dd",
         // "yyyy-MM-dd'T'HH:mm:ss" and "HH:mm:ss".
         super( config != null && !StringUtil.isEmpty( config.getDateFormat() ) ?
                   config.getDateFormat() :
                   DEFAULT_XML_DATE_FORMAT,
                config != null && !StringUtil.isEmpty( config.getDateTimeFormat() ) ?
                   config.getDateTimeFormat() :
                   DEFAULT_XML_DATETIME_FORMAT,
                config != null && !StringUtil.isEmpty( config.getTimeFormat() ) ?
                   config.getTimeFormat() :
                   DEFAULT_XML_TIME_FORMAT );
      }
   }

}
