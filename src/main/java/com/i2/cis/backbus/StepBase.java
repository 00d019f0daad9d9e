/*
 * The abstract base of the steps registered in a DataTransfer, holding a name, a sequence id and
 * the names of the steps it depends on. getDependsOn resolves those names, through the owning
 * transfer's index, into StepBase objects for DependentObject ordering. The concrete step type and
 * its execution are left to subclasses.
 */
package com.i2.cis.backbus;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.backbus.errorhandling.ExceptionHandlerDataTransfer;
import com.i2.cis.util.StringUtil;
import com.i2.logistics.util.DependentObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

abstract public class StepBase implements DependentObject {
     private String name;
     private Collection dependentNames;
     private Collection dependsOn;
     private DataTransfer dataTransfer;
     private int id;

     public static final String STANDARD_TYPE = "standard";
     public static final String INFORMATICA_TYPE = "Informatica";

     public StepBase(DataTransfer dataTransfer, String name, int sequence) {
         this.name = name;
         this.id = sequence;
         // A missing name defaults from the sequence: sequence 3 gives "Step_3".
         if (StringUtil.isEmpty(name)) {
             this.name = "Step_" + sequence;
         }
         if (dataTransfer != null) {
             // The transfer indexes the step under the name it has at this moment; a later setName
             // does not change that index key.
             setDataTransfer(dataTransfer);
         }
     }

     public void setDataTransfer(DataTransfer dataTransfer) {
         this.dataTransfer = dataTransfer;
         dataTransfer.addStepBase(this);
     }

    synchronized public void addDependency(String dependentName) {
        if (dependentNames == null)  dependentNames = new LinkedList();
        dependentNames.add(dependentName);
    }

    /**
     * Stores a copy of the names; a null or empty collection clears all dependencies.
     */
    synchronized public void setDependentNames(Collection aDependentNames) {
        if (aDependentNames == null || aDependentNames.isEmpty()) {
             this.dependentNames = null;
        } else {
             this.dependentNames = new ArrayList(aDependentNames);
        }
    }

    public int    getId()     {
        return id;
    }

    public String getName()   {
        return name;
    }

    abstract public String getStepType();

    public void setName(String aName) {
        name = aName;
    }

    public Collection getDependentNames() {
        return dependentNames;
    }

    /**
     * Resolves the names once and caches the list, so dependencies added afterwards are not
     * reflected; a name unknown to the transfer makes getStepBase throw ResourceNotFoundException.
     */
    synchronized public Collection getDependsOn() {
        if (dependsOn == null) {
            if (dependentNames != null) {
                dependsOn = new ArrayList(dependentNames.size());
                Iterator iter = dependentNames.iterator();
                while (iter.hasNext()) {
                    dependsOn.add(dataTransfer.getStepBase((String)iter.next()));
                }
            } else {
                dependsOn = new ArrayList(0);
            }
        }
        return dependsOn;
    }
    abstract protected void executeStep(BackBus backBus, Model.Session.DataTransferSession session, ExceptionHandlerDataTransfer datatransferHandler) throws OperationException ;
}
