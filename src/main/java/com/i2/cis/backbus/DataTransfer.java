package com.i2.cis.backbus;

import com.i2.cis.api.backbus.exceptions.ResourceNotFoundException;
import com.i2.cis.util.LogCategory;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * DataTransfer is the collection of steps to move data.
 */
public class DataTransfer  {

    /**
     * DataTransfer keeps its steps in two structures, described below.
     */
    private static final LogCategory LOG = new LogCategory(DataTransfer.class);

    private String name;
    private Map fixedParameters;
    private int threadCount;
    /**
     * Steps keep their insertion order. The index maps each name to a step, so a second step with
     * the same name replaces the first in the index while both stay in the list.
     */
    private Collection steps;
    private Map stepIndex;

    public DataTransfer() {
        fixedParameters = new HashMap();
        threadCount = 0;
        steps = new LinkedList();
        stepIndex = new HashMap();
    }

    /**
     * Create New Transfer instance.
     *
     * @param name Name.
     */
    public DataTransfer(String name)   {
        this();
        LOG.debug("Constructing operation name :", name);
        this.name = name;
    }

    /**
     * get Name.
     *
     * @return Name.
     */
    public String getName() {
        return name;
    }

    /**
     * Add FixedParameter.
     *
     * @param name Parameter Name.
     * @param value Parameter Value.
     */
    public void addFixedParameter(String name, Object value) {
        fixedParameters.put(name,value);
    }

    /**
     * get FixedParameters Map.
     *
     * @return Parameter Map.
     */
    public Map getFixedParameters() {
        // Returns the live map, so changes made by the caller affect this transfer.
        return fixedParameters;
    }

    /**
     * set number of threads to use processing the steps.
     *
     * @param limit number of threads to use.
     */
    public void setThreadCount(int limit) {
        threadCount = limit;
    }

    /**
     * get number of threads to use processing the steps.
     *
     * @return number of threads to use.
     */
    public int getThreadCount() {
        return threadCount;
    }

    public int size() {
        return steps.size();
    }

    /**
     * StepBase.setDataTransfer calls this, so building a step with a transfer registers it here
     * under its current name.
     */
    public void addStepBase(StepBase step) {
        steps.add(step);
        stepIndex.put(step.getName(),step);
    }

    public String toString() {
        return "DataTranser Name :" + name;
    }

    public Collection getSteps() {
        return steps;
    }

    public void setName(String aName) {
        this.name = aName;
    }

    /**
     * Throws instead of returning null when no step has this name.
     */
    public StepBase getStepBase(String name) throws ResourceNotFoundException {
        StepBase step = (StepBase)stepIndex.get(name);
        if (step == null) throw new ResourceNotFoundException(name);
        return step;
    }
    /**
     * Throws ClassCastException when the named step is another StepBase subclass.
     */
    public Step getStep(String name) throws ResourceNotFoundException {
        return (Step)getStepBase(name);
    }
}
