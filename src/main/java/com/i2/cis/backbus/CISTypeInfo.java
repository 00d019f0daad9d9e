package com.i2.cis.backbus;

import java.util.List;

/**
   Class providing reflection to CIS types for use with Informatica
   Types are represented in Strings in Informatica, and are represented
   as Class objects here. As typically for Informatica the string represents the
   name of a class and the role of this class is to translate between
   the Strings within Informatica and the corresponding classes
   representing those values within BackBus.
*/

public interface CISTypeInfo
{
    /*
       Get the class object represented by the informatica type name.
       If the preferred Type from the type name is not available, or
       the type is a subclass of CISType then the underlying type as used by the adapter,
       eg. in informatica is returned

       @param typeName name of type from Informatica, the underlying type if the
       preferred Type name is not available. The parameter
       can come from the 'DataType' option in the 'Metadata extensions'
       or the type is there is no User defined metadata type.
    */
    public Class getTypeClass(String typeName);

    /**
       Get the class object for a CIS Class represented by the informatica type name.
       If the CIS Type class matching the name is not found a null value is returned.
       Within a Backbus integration this CIS Type class is normally a subclass of
       {@link com.i2.cis.util.CISType}.

       @param typeName name of type from Informatica, the underlying type if the
       preferred Type name is not available. The parameter
       can come from the getCISTypeClass option in the Metadata extensions

       @return Class of the CISType normally a subclass of {@link com.i2.cis.util.CISType}
       or null if the CIS Type class is not found.
    */
    public Class getCISTypeClass(String typeName);

    /**
       Get the list of the member names of a CISType represented by a String.
       If the CIS Type is not found or has no members a null or empty list is returned.
       The elements in the returned List are of type String and correspond to the
       member names of a CISType.

       @param typeName name of type from Informatica, the underlying type if the
       preferred Type name is not available. The parameter
       can come from the getCISTypeClass option in the Metadata extensions

       @return List of type String containing the member names of a CISType (<I>can be null</I>)
    */
    public List getCISTypeMembersList(String typeName);
}
