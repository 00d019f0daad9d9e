/*
 * Converts the backbus model (data transfers, standard steps, Informatica sessions with their
 * mappings, configs and parameters, resource and interface definitions) to and from the Seg*
 * beans, in both directions, using static methods only. Conversion is recursive: a transfer
 * converts each step, a step is handled by its concrete kind, and a session converts its configs,
 * parameters and mappings in turn. Java classes travel as fully qualified names, and toClass loads
 * them again on the way in. Inbound methods create the parent transfer or session first, because
 * every child object is built against it. The only shared state is the logger.
 */
package com.i2.cis.backbus.remote;

import com.i2.cis.api.backbus.beans.SegDataTransferDefinition;
import com.i2.cis.api.backbus.beans.SegInformaticaParameterDefinition;
import com.i2.cis.api.backbus.beans.SegInformaticaSourceConfig;
import com.i2.cis.api.backbus.beans.SegInformaticaSourceMapping;
import com.i2.cis.api.backbus.beans.SegInformaticaStepDefinition;
import com.i2.cis.api.backbus.beans.SegInformaticaTargetConfig;
import com.i2.cis.api.backbus.beans.SegInformaticaTargetMapping;
import com.i2.cis.api.backbus.beans.SegInterfaceDefinition;
import com.i2.cis.api.backbus.beans.SegParameterDefinition;
import com.i2.cis.api.backbus.beans.SegResourceDefinition;
import com.i2.cis.api.backbus.beans.SegStandardStepDefinition;
import com.i2.cis.api.backbus.beans.SegStepDefinition;
import com.i2.cis.api.backbus.exceptions.ResourceNotFoundException;
import com.i2.cis.backbus.DataTransfer;
import com.i2.cis.backbus.Step;
import com.i2.cis.backbus.StepBase;
import com.i2.cis.backbus.informatica.InformaticaConfig.InformaticaSourceConfig;
import com.i2.cis.backbus.informatica.InformaticaConfig.InformaticaTargetConfig;
import com.i2.cis.backbus.informatica.InformaticaMapping;
import com.i2.cis.backbus.informatica.InformaticaParameter;
import com.i2.cis.backbus.informatica.InformaticaSession;
import com.i2.cis.backbus.model.ConfigurableDefinition;
import com.i2.cis.backbus.model.ParameterDefinition;
import com.i2.cis.backbus.model.ResourceDefinition;
import com.i2.cis.backbus.util.BackBusUtil;
import com.i2.cis.util.ClassLoaderUtil;
import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Utility class to help conversion to and from remote beans
 */
public class RemoteTypesBuilder
{
    /**
     * Used only just before an exception is thrown: when a class name cannot be loaded, or when a
     * picked resource ID is unknown.
     */
    private static final LogCategory LOG = new LogCategory(RemoteTypesBuilder.class);

    //
    //  SegDataTransferDefinition
    //
    public static SegDataTransferDefinition toSegDataTransferDefinition(DataTransfer transfer)
    {
        // Copies the name and thread count, then converts each step in the order getSteps() yields
        // them, so the bean's list keeps the transfer's step order.
        SegDataTransferDefinition definition = new SegDataTransferDefinition();
        definition.setName(transfer.getName());
        // The primitive thread count is boxed because the bean setter takes an Integer.
        definition.setThreadCount(new Integer(transfer.getThreadCount()));

        // Unlike the other outbound methods, this list is set even when it is empty, so the bean
        // always carries a list and never null.
        List list = new LinkedList();
        Iterator iterator = transfer.getSteps().iterator();
        while (iterator.hasNext())
            list.add(toSegStepDefinition((StepBase) iterator.next()));
        definition.setStepDefinitionAsList(list);
        return definition;
    }

    public static DataTransfer toDataTransfer(SegDataTransferDefinition segDefinition)
    {
        // The transfer is created before any step because each step conversion needs it as the
        // owner passed to the Step or InformaticaSession constructor.
        DataTransfer transfer = new DataTransfer(segDefinition.getName());
        transfer.setThreadCount(segDefinition.getThreadCount());
        List list = segDefinition.getStepDefinitionAsList();
        // A null step list gives a transfer with no steps converted. The value returned by
        // toStepBase is not kept; passing the transfer into each step's constructor is the only
        // link made here.
        if (list != null)
        {
            Iterator iterator = list.iterator();
            while (iterator.hasNext())
                toStepBase(transfer, (SegStepDefinition) iterator.next());
        }
        return transfer;
    }

    //
    //  SegStepDefinition
    //
    public static SegStepDefinition toSegStepDefinition(StepBase stepBase)
    {
        // Always records the step type, then fills at most one sub-definition, chosen by the
        // runtime class with Step tested first. A StepBase that is neither kind gives a bean with
        // only the type set, and toStepBase would later reject that bean with
        // GeneralFailureException.
        SegStepDefinition segDef = new SegStepDefinition();
        segDef.setType(stepBase.getStepType());
        if (stepBase instanceof Step)
            segDef.setStandardStepDefinition(toSegStandardStepDefinition(((Step) stepBase)));
        else if (stepBase instanceof InformaticaSession)
            segDef.setInformaticaStepDefinition(toSegInformaticaStepDefinition((InformaticaSession) stepBase));
        return segDef;
    }

    //
    //  SegStandardStepDefinition
    //
    public static SegStandardStepDefinition toSegStandardStepDefinition(Step step)
    {
        SegStandardStepDefinition segStep = new SegStandardStepDefinition();
        segStep.setName(step.getName());
        // The int id is boxed for the bean.
        segStep.setId(new Integer(step.getId()));
        Collection dependentNames = step.getDependentNames();
        // Dependent names are copied into a new list only when there is at least one, so both null
        // and empty leave the bean field unset.
        if (dependentNames != null && !dependentNames.isEmpty())
            segStep.setDependentNameAsList(new LinkedList(dependentNames));
        segStep.setSourceName(step.getSourceName());
        segStep.setTargetName(step.getTargetName());
        segStep.setSourceResourceID(step.getSourceResourceID());
        segStep.setTargetResourceID(step.getTargetResourceID());
        return segStep;
    }

    public static StepBase toStepBase(DataTransfer transfer, SegStepDefinition segDefinition)
    {
        // The standard definition is checked first, so a bean that carries both kinds is treated
        // as a standard Step.
        SegStandardStepDefinition step = segDefinition.getStandardStepDefinition();
        if (step != null)
            return toStep(transfer, step);
        SegInformaticaStepDefinition session = segDefinition.getInformaticaStepDefinition();
        if (session != null)
            return toInformaticaSession(transfer, session);
        // Reached only when neither sub-definition is present.
        throw new GeneralFailureException("does not define an InformaticaSession or Standard Step definition");
    }

    public static Step toStep(DataTransfer transfer, SegStandardStepDefinition segStep)
    {
        // All identifying fields go through the constructor. Dependent names are set afterwards
        // and may be null, because the outbound side leaves them unset when there are none.
        Step step = new Step(transfer, segStep.getName(), segStep.getId(), segStep.getSourceName(), segStep.getTargetName(), segStep.getSourceResourceID(), segStep
                .getTargetResourceID());
        step.setDependentNames(segStep.getDependentNameAsList());
        return step;
    }

    //
    //  SegInformaticaStepDefinition
    //
    public static SegInformaticaStepDefinition toSegInformaticaStepDefinition(InformaticaSession session)
    {
        // Follows toSegStandardStepDefinition for name, id and dependents, then adds folder, debug
        // mode, both configs, parameters and both mapping maps. Each optional part is converted
        // only when present and non-empty.
        SegInformaticaStepDefinition segInformaticaStep = new SegInformaticaStepDefinition();
        segInformaticaStep.setName(session.getName());
        segInformaticaStep.setId(new Integer(session.getId()));
        Collection dependentNames = session.getDependentNames();
        if (dependentNames != null && !dependentNames.isEmpty())
            segInformaticaStep.setDependentNameAsList(new LinkedList(dependentNames));
        segInformaticaStep.setFolderName(session.getFolderName());
        // The session's debug mode goes through BackBusUtil.toBoolean, because the bean takes a
        // Boolean.
        segInformaticaStep.setDebugMode(BackBusUtil.toBoolean(session.getDebugMode()));
        //
        //  Source stuff
        //
        InformaticaSourceConfig sourceConfig = session.getSourceConfig();
        if (sourceConfig != null)
            segInformaticaStep.setSourceConfig(toSegInformaticaSourceConfig(sourceConfig));
        //
        //  Target stuff
        //
        InformaticaTargetConfig tconfig = session.getTargetConfig();
        if (tconfig != null)
            segInformaticaStep.setTargetConfig(toSegInformaticaTargetConfig(tconfig));
        //
        //  Informatica Parameters
        //
        Collection parms = session.getInformaticaParameters();
        if (parms != null && !parms.isEmpty())
        {
            List list = new LinkedList();
            Iterator iterator = parms.iterator();
            while (iterator.hasNext())
                list.add(toSegInformaticaParameterDefinition((InformaticaParameter) iterator.next()));
            segInformaticaStep.setParameterDefinitionAsList(list);
        }

        //
        //  Target Mappings
        //
        Map targetMappings = session.getTargetMappings();
        // Only the map values are sent and the keys are dropped. On the way back,
        // toInformaticaSession re-adds each mapping through addTargetMapping.
        if (targetMappings != null && !targetMappings.isEmpty())
        {
            List list = new LinkedList();
            Iterator iterator = targetMappings.values().iterator();
            while (iterator.hasNext())
                list.add(toSegTargetMapping((InformaticaMapping) iterator.next()));
            segInformaticaStep.setTargetMappingAsList(list);
        }
        //
        //  Source Mappings
        //
        Map sourceMappings = session.getSourceMappings();
        // Source mappings are handled the same way as target mappings: values only, in the map's
        // iteration order.
        if (sourceMappings != null && !sourceMappings.isEmpty())
        {
            List list = new LinkedList();
            Iterator iterator = sourceMappings.values().iterator();
            while (iterator.hasNext())
                list.add(toSegSourceMapping((InformaticaMapping) iterator.next()));
            segInformaticaStep.setSourceMappingAsList(list);
        }
        return segInformaticaStep;
    }

    public static InformaticaSession toInformaticaSession(DataTransfer transfer, SegInformaticaStepDefinition segInformaticaStep)
    {
        // The id and debug mode are unboxed here, so a bean with a null id or a null debug mode
        // throws NullPointerException before anything else is converted.
        InformaticaSession session = new InformaticaSession(transfer, segInformaticaStep.getName(), segInformaticaStep.getId().intValue(), segInformaticaStep.getFolderName(), segInformaticaStep.getDebugMode()
                .booleanValue());

        //
        //  Dependencies
        //
        session.setDependentNames(segInformaticaStep.getDependentNameAsList());
        //
        //  Folder
        //
        session.setFolderName(segInformaticaStep.getFolderName());
        //
        //  Source config
        //
        SegInformaticaSourceConfig sourceConfig = segInformaticaStep.getSourceConfig();
        // The configs must be restored before the mappings below, because each mapping conversion
        // seeds its new InformaticaMapping with the session's current source or target config.
        if (sourceConfig != null)
            session.setSourceConfig(toInformaticaSourceConfig(sourceConfig));
        //
        //  Target config
        //
        SegInformaticaTargetConfig tconfig = segInformaticaStep.getTargetConfig();
        if (tconfig != null)
            session.setTargetConfig(toInformaticaTargetConfig(tconfig));
        //
        //  Source mappings
        //
        List sourceMappings = segInformaticaStep.getSourceMappingAsList();
        // Mappings are added in list order. If this came before the config steps, each mapping
        // would get whatever config the session held before.
        if (sourceMappings != null)
        {
            Iterator iterator = sourceMappings.iterator();
            while (iterator.hasNext())
                session.addSourceMapping(toInformaticaSourceMapping(session, (SegInformaticaSourceMapping) iterator.next()));
        }
        //
        //  Target mappings
        //
        List targetMappings = segInformaticaStep.getTargetMappingAsList();
        if (targetMappings != null)
        {
            Iterator iterator = targetMappings.iterator();
            while (iterator.hasNext())
                session.addTargetMapping(toInformaticaTargetMapping(session, (SegInformaticaTargetMapping) iterator.next()));
        }
        //
        //  Informatica Parameters
        //
        List parms = segInformaticaStep.getParameterDefinitionAsList();
        // Parameters come last. They do not depend on the session, so only the order within the
        // list carries over.
        if (parms != null)
        {
            Iterator iterator = parms.iterator();
            while (iterator.hasNext())
                session.addInformaticaParameter(toInformaticaParameter((SegInformaticaParameterDefinition) iterator.next()));
        }
        return session;
    }

    //
    //  SegInformaticaParameterDefinition
    //

    public static SegInformaticaParameterDefinition toSegInformaticaParameterDefinition(InformaticaParameter parameter)
    {
        // The parameter's class is sent as its fully qualified name, or left unset when it is
        // null. toInformaticaParameter turns the name back into a Class with toClass.
        SegInformaticaParameterDefinition segParm = new SegInformaticaParameterDefinition();
        segParm.setParameterName(parameter.getName());
        segParm.setParameterType(parameter.getTypeName());
        if (parameter.getParameterClass() != null)
            segParm.setParameterClassName(parameter.getParameterClass().getName());
        segParm.setFolderName(parameter.getFolderName());
        segParm.setInformaticaName(parameter.getInformaticaName());
        segParm.setWorkflowName(parameter.getWorkflowName());
        return segParm;
    }

    public static InformaticaParameter toInformaticaParameter(SegInformaticaParameterDefinition segParm)
    {
        // A missing or empty class name gives a null class. A name that cannot be loaded makes the
        // whole session conversion fail with GeneralFailureException.
        Class parameterClass = toClass(segParm.getParameterClassName());
        return new InformaticaParameter(segParm.getParameterName(), segParm.getParameterType(), parameterClass, segParm.getInformaticaName(), segParm.getFolderName(), segParm
                .getWorkflowName());
    }

    //
    //  SegInformaticaTargetMapping
    //
    public static SegInformaticaTargetMapping toSegTargetMapping(InformaticaMapping mapping)
    {
        // The interface name becomes the target name and the resource ID is copied as is. The
        // mapping's own config is included only when getConfig(false) returns one.
        SegInformaticaTargetMapping sTargetMapping = new SegInformaticaTargetMapping();
        sTargetMapping.setInformaticaID(mapping.getInformaticaID());
        sTargetMapping.setTargetName(mapping.getInterfaceName());
        sTargetMapping.setTargetResourceID(mapping.getResourceID());

        //
        //  Format config
        //
        InformaticaTargetConfig config = (InformaticaTargetConfig) mapping.getConfig(false);
        if (config != null)
            sTargetMapping.setConfig(toSegInformaticaTargetConfig(config));
        return sTargetMapping;
    }

    public static InformaticaMapping toInformaticaTargetMapping(InformaticaSession session, SegInformaticaTargetMapping sMapping)
    {
        // The new mapping starts from the session's target config. If the bean carries its own
        // config, its four format fields are then applied through addTargetConfig.
        InformaticaMapping mapping = new InformaticaMapping(session, sMapping.getInformaticaID(), sMapping.getTargetName(), sMapping.getTargetResourceID(), session
                .getTargetConfig());
        //
        //  Format Config
        //
        SegInformaticaTargetConfig config = sMapping.getConfig();
        if (config != null)
            mapping.addTargetConfig(config.getFieldDelimiter(), config.getQuoteChar(), config.getTrimWhitespace(), config.getParseHeadings());
        return mapping;
    }

    //
    //  SegInformaticaSourceMapping
    //

    public static SegInformaticaSourceMapping toSegSourceMapping(InformaticaMapping mapping)
    {
        // Mirrors toSegTargetMapping, but the interface name is stored as the source name and any
        // config is cast to a source config.
        SegInformaticaSourceMapping sMapping = new SegInformaticaSourceMapping();
        sMapping.setInformaticaID(mapping.getInformaticaID());
        sMapping.setSourceName(mapping.getInterfaceName());
        sMapping.setSourceResourceID(mapping.getResourceID());

        //
        //  Format config
        //
        InformaticaSourceConfig config = (InformaticaSourceConfig) mapping.getConfig(false);
        if (config != null)
            sMapping.setConfig(toSegInformaticaSourceConfig(config));
        return sMapping;
    }

    /**
     * Returns null for a name that StringUtil.isEmpty treats as empty, without trying to load
     * anything. Otherwise the class is loaded through ClassLoaderUtil relative to this class. A
     * ClassNotFoundException is logged and then rethrown wrapped in GeneralFailureException, so
     * callers never get null for a name that is present but unknown.
     */
    private static Class toClass(String name)
    {
        try
        {
            if (StringUtil.isEmpty(name))
                return null;
            else
                return ClassLoaderUtil.forName(name, RemoteTypesBuilder.class);
        } catch (ClassNotFoundException ex)
        {
            LOG.error("Cannot find class :", name, " - Class should have been remotely loaded automatically");
            throw new GeneralFailureException(ex);
        }
    }

    public static InformaticaMapping toInformaticaSourceMapping(InformaticaSession session, SegInformaticaSourceMapping sMapping)
    {
        // Seeded with the session's source config. A bean config then applies seven fields: the
        // three shared format fields, write-headings, and the date, date-time and time formats.
        InformaticaMapping mapping = new InformaticaMapping(session, sMapping.getInformaticaID(), sMapping.getSourceName(), sMapping.getSourceResourceID(), session
                .getSourceConfig());
        //
        //  Format Config
        //
        SegInformaticaSourceConfig config = sMapping.getConfig();
        if (config != null)
            mapping.addSourceConfig(config.getFieldDelimiter(), config.getQuoteChar(), config.getTrimWhitespace(), config.getWriteHeadings(), config.getDateFormat(),
                    config.getDateTimeFormat(), config.getTimeFormat());
        return mapping;
    }

    //
    //  SegInformaticaSourceConfig
    //
    public static SegInformaticaSourceConfig toSegInformaticaSourceConfig(InformaticaSourceConfig config)
    {
        // The source config carries seven fields. The three date and time formats are the only
        // part the target config lacks.
        SegInformaticaSourceConfig sConfig = new SegInformaticaSourceConfig();
        sConfig.setFieldDelimiter(config.getFieldDelimiter());
        sConfig.setQuoteChar(config.getQuoteChar());
        sConfig.setTrimWhitespace(config.getTrimWhitespace());
        sConfig.setWriteHeadings(config.getWriteHeadings());
        sConfig.setDateFormat(config.getDateFormat());
        sConfig.setDateTimeFormat(config.getDateTimeFormat());
        sConfig.setTimeFormat(config.getTimeFormat());
        return sConfig;
    }

    public static InformaticaSourceConfig toInformaticaSourceConfig(SegInformaticaSourceConfig segConfig)
    {
        // The constructor takes the four basic fields. The three date formats are set together in
        // a separate call.
        InformaticaSourceConfig config = new InformaticaSourceConfig(segConfig.getFieldDelimiter(), segConfig.getQuoteChar(), segConfig.getTrimWhitespace(), segConfig
                .getWriteHeadings());
        config.setDateFormats(segConfig.getDateFormat(), segConfig.getDateTimeFormat(), segConfig.getTimeFormat());
        return config;
    }

    //
    //  SegInformaticaTargetConfig
    //
    public static SegInformaticaTargetConfig toSegInformaticaTargetConfig(InformaticaTargetConfig config)
    {
        // The target config carries four fields; parse-headings takes the place of the source's
        // write-headings.
        SegInformaticaTargetConfig sConfig = new SegInformaticaTargetConfig();
        sConfig.setFieldDelimiter(config.getFieldDelimiter());
        sConfig.setQuoteChar(config.getQuoteChar());
        sConfig.setTrimWhitespace(config.getTrimWhitespace());
        sConfig.setParseHeadings(config.getParseHeadings());
        return sConfig;
    }

    public static InformaticaTargetConfig toInformaticaTargetConfig(SegInformaticaTargetConfig sConfig)
    {
        // Builds the config in one constructor call from the same four fields that
        // toSegInformaticaTargetConfig writes.
        return new InformaticaTargetConfig(sConfig.getFieldDelimiter(), sConfig.getQuoteChar(), sConfig.getTrimWhitespace(), sConfig.getParseHeadings());
    }

    //
    //  ResourceDefinition
    //
    public static ResourceDefinition toResourceDefinition(SegResourceDefinition seg)
    {
        // The bean's resource ID becomes the definition's name; toSegResourceDefinition reads
        // getName back into the resource ID, so the two values round-trip.
        ResourceDefinition resource = new ResourceDefinition(seg.getResourceID());
        resource.setCISTypeName(seg.getResourceType());
        // A missing class name gives a null data class. An unknown class name throws
        // GeneralFailureException.
        resource.setDataClass(toClass(seg.getResourceClassName()));

        SegParameterDefinition[] parms = seg.getParameterDefinitionAsArray();
        if (parms != null)
        {
            // Parameters are added in array order. One parameter whose class cannot be loaded
            // aborts the whole conversion.
            for (int i = 0; i < parms.length; i++)
            {
                SegParameterDefinition segParm = parms[i];
                Class parmClass = toClass(segParm.getParameterClassName());
                resource.addParameter(new ParameterDefinition(segParm.getParameterName(), segParm.getParameterType(), parmClass));
            }
        }
        return resource;
    }

    //
    //  SegInterfaceDefinition
    //
    public static SegInterfaceDefinition toSegInterfaceDefinition(ConfigurableDefinition configurable, List pickedResources)
    {
        // With no picked resources (null or empty), every resource of the configurable is
        // included. Otherwise only the picked IDs are included, in the picked order. Example:
        // picked ["A","B"] where only A exists: A is converted, then B throws
        // ResourceNotFoundException, and nothing is returned.
        SegInterfaceDefinition segInterface = new SegInterfaceDefinition();

        segInterface.setInterfaceName(configurable.getName());
        segInterface.setBackbusType(configurable.getBackBusObjectType());
        // The hasStepQueue flag is converted to a Boolean through BackBusUtil.toBoolean.
        segInterface.setHasStepQueue(BackBusUtil.toBoolean(configurable.hasStepQueue()));

        List list = new LinkedList();
        if (pickedResources == null || pickedResources.isEmpty())
        {
            // A configurable with no resource map contributes nothing, which leaves the list
            // empty.
            if (configurable.getResourceDefinitions() != null)
            {
                Iterator iterator = configurable.getResourceDefinitions().values().iterator();
                while (iterator.hasNext())
                {
                    ResourceDefinition definition = (ResourceDefinition) iterator.next();
                    list.add(toSegResourceDefinition(definition));
                }
            }
        } else
        {
            Iterator iterator = pickedResources.iterator();
            while (iterator.hasNext())
            {
                // Each picked entry is cast to String, so the list must hold resource IDs and not
                // definitions.
                String resourceId = (String) iterator.next();
                ResourceDefinition definition = configurable.getResourceDefinition(resourceId);
                if (definition == null)
                {
                    // The message names the interface type, the interface name and the missing ID;
                    // it is logged before the exception is thrown.
                    String msg = "Resource Not Found. InterfaceType:" + configurable.getBackBusObjectType() + " Name:" + configurable.getName() + " ResourceID"
                            + resourceId;
                    LOG.error(msg);
                    throw new ResourceNotFoundException(msg);
                } else
                    list.add(toSegResourceDefinition(definition));
            }
        }
        // The bean's resource list is set only when at least one resource was converted; otherwise
        // the field stays unset.
        if (!list.isEmpty())
            segInterface.setResourceDefinitionAsList(list);
        return segInterface;

    }

    //
    //  SegResourceDefinition
    //
    public static SegResourceDefinition toSegResourceDefinition(ResourceDefinition definition)
    {
        SegResourceDefinition segResource = new SegResourceDefinition();

        // The definition's name is sent as the resource ID, and its class is sent as a fully
        // qualified name when one is set.
        segResource.setResourceID(definition.getName());
        segResource.setResourceType(definition.getCISTypeName());
        Class parmClass = definition.getDataClass();
        if (parmClass != null)
            segResource.setResourceClassName(parmClass.getName());
        // Parameter definitions are converted inline, from the map's values in iteration order,
        // and the list is attached only when there is at least one.
        if (!definition.getParameterDefinitions().isEmpty())
        {
            List list = new LinkedList();
            Iterator iterator = definition.getParameterDefinitions().values().iterator();
            while (iterator.hasNext())
            {
                ParameterDefinition parameter = (ParameterDefinition) iterator.next();
                SegParameterDefinition segParm = new SegParameterDefinition();
                segParm.setParameterName(parameter.getName());
                segParm.setParameterType(parameter.getTypeName());
                // parmClass is reused for each parameter's class and is reassigned on every
                // iteration; a null class leaves the class name unset on that parameter bean.
                parmClass = parameter.getParameterClass();
                if (parmClass != null)
                    segParm.setParameterClassName(parmClass.getName());
                list.add(segParm);
            }
            segResource.setParameterDefinitionAsList(list);
        }
        return segResource;
    }
}
