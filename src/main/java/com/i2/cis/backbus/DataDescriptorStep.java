package com.i2.cis.backbus;

import com.i2.cis.api.backbus.DataDescriptor;
import com.i2.cis.api.backbus.ParametersHolder;

public class DataDescriptorStep extends DataDescriptor {
	
	/**
	 * Reference to step or mapping if known otherwise null
	 */
	private Object stepOrMapping;

	/**
	 * Package-private, so only classes in com.i2.cis.backbus create these. stepOrMapping may be
	 * null when not known.
	 */
	DataDescriptorStep(Object stepOrMapping, String resourceID, Class dataClass, String cisTypeName, ParametersHolder parameters) {
		super(resourceID, dataClass, cisTypeName, parameters);
		this.stepOrMapping = stepOrMapping;
	}

	/**
	 * Get the Step or Mapping if it is known, else null
	 * @return the step or mapping, or null
	 */
	public Object getStepOrMapping() {
		return stepOrMapping;
	}
}
