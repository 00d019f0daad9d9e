package com.i2.cis.backbus.util;

import com.i2.cis.util.LogCategory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Collects the fields of each resource with their sequence numbers, and gives them back per
 * resource as a SortedMap of Integer sequence to field name. Resource IDs are compared without
 * regard to case. Fields added without a sequence come after the numbered ones, in the order they
 * were added, each one past the highest sequence so far (from 0 when none is numbered).
 */
public class FieldSequenceHelper
{
    // Logging category for FieldSequenceHelper Objects
    private static final LogCategory LOG = new LogCategory( FieldSequenceHelper.class );

    /** resource ID -> SortedMap of the numbered fields (Integer -> name) */
    private final Map sequencedFields = new TreeMap( String.CASE_INSENSITIVE_ORDER );

    /** resource ID -> List of the names of the fields without a sequence */
    private final Map unsequencedFields = new TreeMap( String.CASE_INSENSITIVE_ORDER );

    /**
     * Adds a field of a resource. A second field with the same sequence replaces the first.
     * @param resourceId : the resource the field belongs to
     * @param fieldName : the field's name
     * @param sequence : the field's position, or null to place it after the numbered fields
     */
    public void addField( String resourceId, String fieldName, Integer sequence )
    {
        LOG.debug( "addField resource:", resourceId, " field:", fieldName, " sequence:", sequence );
        Map index = ( sequence == null ) ? unsequencedFields : sequencedFields;
        Object fields = index.get( resourceId );
        if ( fields == null )
        {
            fields = ( sequence == null ) ? (Object) new ArrayList() : new TreeMap();
            index.put( resourceId, fields );
        }
        if ( sequence == null )
            ( (List) fields ).add( fieldName );
        else
            ( (SortedMap) fields ).put( sequence, fieldName );
    }

    /**
     * @param resourceId : the resource
     * @return a new map of Integer sequence to field name, or null when the resource has no fields
     */
    public SortedMap getFields( String resourceId )
    {
        SortedMap sequenced = (SortedMap) sequencedFields.get( resourceId );
        List unsequenced = (List) unsequencedFields.get( resourceId );
        if ( sequenced == null && unsequenced == null )
            return null;

        SortedMap result = ( sequenced == null ) ? new TreeMap() : new TreeMap( sequenced );
        if ( unsequenced != null )
        {
            int next = result.isEmpty() ? 0 : ( (Integer) result.lastKey() ).intValue() + 1;
            for ( Iterator it = unsequenced.iterator(); it.hasNext(); )
                result.put( new Integer( next++ ), it.next() );
        }
        return result;
    }
}
