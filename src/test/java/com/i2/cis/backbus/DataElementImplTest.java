package com.i2.cis.backbus;

import com.i2.cis.backbus.stdinterfaces.flatfile.beans.FieldSpecifier;
import com.i2.cis.backbus.stdinterfaces.flatfile.beans.FlatFileConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * One row given as XML, as a bean and as a map, read back in the other forms.
 */
public class DataElementImplTest {

    private static final String ROW = "<FlatFileConfig fileName=\"orders.csv\">"
            + "<parseHeadings>true</parseHeadings>"
            + "<field><fieldName>id</fieldName><sequenceNum>1</sequenceNum></field>"
            + "<field><fieldName>qty</fieldName><sequenceNum>2</sequenceNum></field>"
            + "<region>EU</region></FlatFileConfig>";

    private static DataElementImpl element(Object body) {
        return new DataElementImpl(body, new SourceContext("orders", new Integer(1), body), FlatFileConfig.class);
    }

    /** XML: attributes and child elements become members, repeated ones an array, others flex fields; DOM gives the map. */
    @Test
    public void xmlGivesBeanAndDOM() throws Exception {
        FlatFileConfig bean = (FlatFileConfig) element(ROW).getBodyAsObject();
        assertEquals("orders.csv", bean.getFileName());
        assertEquals(Boolean.TRUE, bean.getParseHeadings());
        FieldSpecifier[] fields = bean.getFieldAsArray();
        assertEquals(2, fields.length);
        assertEquals("qty", fields[1].getFieldName());
        assertEquals(new Integer(2), fields[1].getSequenceNum());
        assertEquals("EU", bean.getFlexFields().get("region"));

        org.w3c.dom.Element dom = element(ROW).getBodyAsDOMElement();
        assertEquals("FlatFileConfig", dom.getTagName());
        assertEquals(2, dom.getElementsByTagName("field").getLength());
        assertEquals("EU", element(dom).getBodyAsMap().get("region"));
    }

    /** A bean: nested beans as maps, arrays as lists, flex fields merged, null members left out. */
    @Test
    public void beanGivesMapXMLAndDOM() throws Exception {
        DataElementImpl element = element(element(ROW).getBodyAsObject());
        Map map = element.getBodyAsMap();
        assertEquals("EU", map.get("region"));
        assertFalse(map.containsKey("flexFields"));
        assertFalse(map.containsKey("dateFormat"));
        assertEquals(new Integer(1), ((Map) ((List) map.get("field")).get(0)).get("sequenceNum"));

        FlatFileConfig again = (FlatFileConfig) element(element.getBodyAsXML()).getBodyAsObject();
        assertEquals(Boolean.TRUE, again.getParseHeadings());
        assertEquals("id", again.getFieldAsArray()[0].getFieldName());
        assertEquals("EU", again.getFlexFields().get("region"));

        assertEquals(2, element.getBodyAsDOMElement().getElementsByTagName("field").getLength());
    }

    /** A map: converted to the data class, a single entry for an array member gives one element. */
    @Test
    public void mapGivesBeanAndJDOM() throws Exception {
        Map field = new HashMap();
        field.put("fieldName", "id");
        field.put("sequenceNum", "7");
        Map row = new HashMap();
        row.put("field", field);
        row.put("parseHeadings", "0");
        DataElementImpl element = element(row);
        FlatFileConfig bean = (FlatFileConfig) element.getBodyAsObject();
        assertEquals(Boolean.FALSE, bean.getParseHeadings());
        assertEquals(new Integer(7), bean.getFieldAsArray()[0].getSequenceNum());
        assertEquals("id", element.getBodyAsJDOMElement().getChild("field").getChildText("fieldName"));
    }
}
