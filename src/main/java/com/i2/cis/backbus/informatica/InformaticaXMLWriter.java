package com.i2.cis.backbus.informatica;

import com.i2.cis.backbus.util.Formatter;
import com.i2.cis.operation.xml.MetadataTypes;
import com.i2.cis.xml.MapXMLConverter;

/**
 * XMLWriter for Map and XML document objects produced by an Informatica export.
 * Wires in the keys for Informatica/i2 type translation from the MetadataTypes class. 
 */
public class InformaticaXMLWriter extends MapXMLConverter.XMLWriter
{
   private MapXMLConverter.ConversionHelper helper;
   private MetadataTypes.Type cisType;
   private Formatter formatter;

   public InformaticaXMLWriter(MetadataTypes.Type type, Formatter formatter)
   {
      // The same helper is given to the superclass and kept here, so getConversionHelper returns
      // the instance the superclass uses.
      this(new MetadataTypes.MetadataConversionHelper(type), type, formatter);
   }

   private InformaticaXMLWriter(MapXMLConverter.ConversionHelper helper, MetadataTypes.Type type, Formatter formatter)
   {
      super(helper);
      this.helper = helper;
      cisType = type;
      this.formatter = formatter;
   }

   public MapXMLConverter.ConversionHelper getConversionHelper()
   {
      return helper;
   }

   public String format(Object value)
   {
      // The formatter is optional. Without one, toString of the object is used, and a null input
      // or null formatter result gives null rather than "null".
      if (formatter != null)
         value = formatter.format(value);

      return value != null ? value.toString() : null;
   }
}
