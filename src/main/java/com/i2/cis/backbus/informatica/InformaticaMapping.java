package com.i2.cis.backbus.informatica;

import com.i2.cis.backbus.util.FieldSequenceHelper;
import com.i2.cis.util.SystemConfigurationException;

import java.util.SortedMap;

/**
 * Defines the contents of a single BackBus/Informatica mapping,
 * invoked during a InformaticaSession.
 */
public class InformaticaMapping implements InformaticaConfigurable
{
   /**
    * A mapping belongs to one session. Its configuration is either its own or the one inherited
    * from that session.
    */
   private InformaticaSession parentSession;
   private String informaticaID;
   private String interfaceName;
   private String resourceID;
   /**
    * Set at most once, by either addSourceConfig or addTargetConfig. A second call to either one
    * throws.
    */
   private InformaticaConfig config;
   /**
    * Supplied at construction and may be null.
    */
   private InformaticaConfig parentConfig;
   // Each mapping instance only talks about one resource, so this will always have
   // a single entry in its sequence map.
   private FieldSequenceHelper fieldSequences = new FieldSequenceHelper();

   /**
    * Constructor
    * @param parentSession the session this mapping belongs to
    */
   public InformaticaMapping( InformaticaSession parentSession,
                              String informaticaID,
                              String interfaceName,
                              String resourceID,
                              InformaticaConfig parentConfig )
   {
      this.parentSession = parentSession;
      this.informaticaID = informaticaID;
      this.interfaceName = interfaceName;
      this.resourceID = resourceID;
      this.parentConfig = parentConfig;
   }

   /**
    * Adds a field mapping for this mapping
    * @param fieldName the name of the field to map
    * @param sequence the set (i.e. the sequence) of the field within the source being mapped
    */
   public void addField( String fieldName, Integer sequence )
   {
      // Fields are always stored under this mapping's resourceID.
      this.fieldSequences.addField( this.resourceID, fieldName, sequence );
   }

   /**
    * @return Returns the field sequences. The key is the field name and the value is a Integer
    * containing the sequence of the field
    */
   public SortedMap getFieldSequences()
   {
      // A sorted map keyed by field name, holding only this mapping's resource.
      return this.fieldSequences.getFields( this.resourceID );
   }

   /**
    * @return the informaticaID
    */
   public String getInformaticaID()
   {
      return this.informaticaID;
   }

   /**
    * @return the interfaceName
    */
   public String getInterfaceName()
   {
      return this.interfaceName;
   }

   /**
    * @return the resourceID
    */
   public String getResourceID()
   {
      return this.resourceID;
   }

   /**
    * @return the configuration that applies to this mapping. This is the local one, if it exists,
    * otherwise it is the parent InformaticaSession config element, if supplied, otherwise null
    */
   public InformaticaConfig getConfig()
   {
      return getConfig( true );
   }

   /**
    * @return the local configuration that applies to this mapping. If this was not set, returns the parent config, if requested.
    */
   public InformaticaConfig getConfig( boolean includeParent )
   {
      // A local config replaces the parent's completely. A property left null locally is not
      // filled in from the parent.
      return this.config != null ? this.config : includeParent ? parentConfig : null;
   }

   /**
    * @return the session this mapping belongs to
    */
   public InformaticaSession getInformaticaSession()
   {
      return this.parentSession;
   }

   /* (non-Javadoc)
    * @see com.i2.cis.backbus.informatica.InformaticaConfigurable#addSourceConfig(java.lang.String, java.lang.String, java.lang.Boolean, java.lang.Boolean, java.lang.String, java.lang.String, java.lang.String)
    */
   public void addSourceConfig( String fieldDelimiter,
                                String quoteChar,
                                Boolean trimWhitespace,
                                Boolean writeHeadings,
                                String dateFormat,
                                String dateTimeFormat,
                                String timeFormat )
   {
      if (this.config != null)
      {
         // For example: "InformaticaSession S, mapping: M to I-R has more than 1 configuration
         // element."
         throw new SystemConfigurationException( "InformaticaSession " + this.parentSession.getName() + ", mapping: " + this.informaticaID + " to " + this.interfaceName + "-" + this.resourceID + " has more than 1 configuration element." );
      }
      InformaticaConfig.InformaticaSourceConfig config = new InformaticaConfig.InformaticaSourceConfig( fieldDelimiter,
               quoteChar,
               trimWhitespace,
               writeHeadings );
      // Empty formats stay null here, so the date formatter defaults apply.
      config.setDateFormats( dateFormat, dateTimeFormat, timeFormat );
      this.config = config;
   }

   /* (non-Javadoc)
    * @see com.i2.cis.backbus.informatica.InformaticaConfigurable#addTargetConfig(java.lang.String, java.lang.String, java.lang.Boolean, java.lang.Boolean)
    */
   public void addTargetConfig( String fieldDelimiter,
                                String quoteChar,
                                Boolean trimWhitespace,
                                Boolean parseHeadings )
   {
      // This also throws when a source config was added first, because only one config of either
      // kind is allowed.
      if (this.config != null)
      {
         throw new SystemConfigurationException( "InformaticaSession " + this.parentSession.getName() + ", mapping: " + this.informaticaID + " to " + this.interfaceName + "-" + this.resourceID + " has more than 1 configuration element." );
      }
      this.config = new InformaticaConfig.InformaticaTargetConfig( fieldDelimiter,
            quoteChar,
            trimWhitespace,
            parseHeadings );
   }

}
