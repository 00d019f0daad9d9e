/*
 * Loads a backbus configuration from an XML file and keeps what the load produced: definitions of
 * targets, sources and session objects indexed by type and name, remote aliases, data transfers,
 * configuration names, global settings and diagnostic flags. The constructor opens the file and
 * hands a builder bound to this model to a DocumentLoader. Session fixes one configuration and one
 * RemoteInterfaceManager. Its DataTransferSession then builds and caches sources, session objects,
 * data descriptors and targets for one transfer run, resolving each name first as a remote alias
 * and otherwise as a local definition. A transfer's parameters are collected from the resource
 * definitions its steps use, and their Java classes come from metadata types or XSD type names.
 * Persistent session objects are cached across sessions for each configuration; all other session
 * objects live in one DataTransferSession and are released with it.
 */
package com.i2.cis.backbus;

import com.i2.cis.api.backbus.AbstractSessionObject;
import com.i2.cis.api.backbus.BackBusObjectBase;
import com.i2.cis.api.backbus.DataDescriptor;
import com.i2.cis.api.backbus.NamedObject;
import com.i2.cis.api.backbus.ParametersHolder;
import com.i2.cis.api.backbus.Releasable;
import com.i2.cis.api.backbus.SessionObject;
import com.i2.cis.api.backbus.Source;
import com.i2.cis.api.backbus.Target;
import com.i2.cis.api.backbus.beans.SegInterfaceDefinitionList;
import com.i2.cis.api.backbus.beans.SegInterfaceDefinitionRequest;
import com.i2.cis.api.backbus.beans.SegRemoteHandle;
import com.i2.cis.api.backbus.exceptions.DuplicateResourceException;
import com.i2.cis.api.backbus.exceptions.ResourceNotFoundException;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.backbus.conf.Builder;
import com.i2.cis.backbus.conf.DocumentLoader;
import com.i2.cis.backbus.conf.ErrorLog;
import com.i2.cis.backbus.conf.ModelBuilder;
import com.i2.cis.backbus.conf.WarningLog;
import com.i2.cis.backbus.conf.beans.DataTransferInfo;
import com.i2.cis.backbus.conf.beans.DataTransferInfoList;
import com.i2.cis.backbus.conf.beans.GlobalSettings;
import com.i2.cis.backbus.conf.beans.ParameterInfo;
import com.i2.cis.backbus.informatica.InformaticaMapping;
import com.i2.cis.backbus.informatica.InformaticaParameter;
import com.i2.cis.backbus.informatica.InformaticaSession;
import com.i2.cis.backbus.model.BackBusObjectDefinition;
import com.i2.cis.backbus.model.ConfigurableDefinition;
import com.i2.cis.backbus.model.ParameterDefinition;
import com.i2.cis.backbus.model.RemoteAlias;
import com.i2.cis.backbus.model.ResourceDefinition;
import com.i2.cis.backbus.model.SessionObjectDefinition;
import com.i2.cis.backbus.model.SourceDefinition;
import com.i2.cis.backbus.model.TargetDefinition;
import com.i2.cis.backbus.remote.FrontBusHelperFactory;
import com.i2.cis.backbus.remote.RemoteAliasIndex;
import com.i2.cis.backbus.remote.RemoteInterfaceManager;
import com.i2.cis.backbus.remote.RemoteTypesBuilder;
import com.i2.cis.backbus.util.BackBusUtil;
import com.i2.cis.operation.xml.MetadataTypes;
import com.i2.cis.util.ClassLoaderUtil;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.MapObjectConverter;
import com.i2.cis.util.Pair;
import com.i2.cis.util.ReflectionUtil;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.xml.JDOMUtil;
import com.i2.cis.xml.MapXMLConverter;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class Model implements CISTypeInfo {
    private static LogCategory LOG = new LogCategory(Model.class);


    /**
     * Two-level index: backbus object type string (Target, Source, SessionObject) maps to a
     * HashMap of definition name to BackBusObjectDefinition. Writers and
     * getBackBusObjectDefinition lock on this outer map; the inner maps are created lazily on the
     * first definition of each type.
     */
    private Map backBusObjectDefinitionsIndex = new HashMap();

    /**
     * Maps remote resources to local aliases.
     */
    private RemoteAliasIndex remoteAliasIndex = new RemoteAliasIndex();


    /**
     * Data transfers keyed by name, as getDataTransfer looks them up. This class only reads the
     * map, and getDataTransfers hands out the live map itself.
     */
    private Map dataTransfers = new HashMap();

    /**
     * Every configuration name registered through addConfigurationName; validateConfigurationName
     * accepts only these, apart from an empty name.
     */
    private Set configurationNames = new HashSet();

    /**
     * Model-wide cache of persistent session objects, keyed by Pair(Pair(sessionObjectType, name),
     * configurationName), so each configuration gets its own instance. getCachedSessionObject
     * locks on this map while looking up and creating.
     */
    private Map persistantObjectCache = new HashMap();

    private String xmlFile;
    /**
     * The first name passed to addConfigurationName; used when a session is asked for with no
     * configuration name.
     */
    private String defaultConfiguration;

    /**
     * Stays null unless setGlobalSettings is called; every settings getter below then falls back
     * to its default constant.
     */
    private GlobalSettings globalSettings = null;
    
    /**
     * Flags parsed from the global settings' diagnosticFlags string in the constructor; a flag
     * given without '=' maps to an empty string.
     */
    private Map diagnosticFlags = new HashMap();




    /**
     * Returns the live map, so callers see and change the model's own flags.
     */
    public Map getDiagnosticFlags() {
		return diagnosticFlags;
	}


    /**
     * Type registry shared with the builder and every RemoteInterfaceManager this model creates;
     * getTypeClass and the getCISType methods resolve type names through it.
     */
    private MetadataTypes metadataTypes = new MetadataTypes();
    /**
     * Optional; when set, each RemoteInterfaceManager made by createRemoteInterfaceManager gets it
     * as its helper factory.
     */
    private FrontBusHelperFactory frontBusHelperFactory;


    /**
     * Interned, so these are the same String instances as the literals; they key the definition
     * index, the alias lookups and the caches below.
     */
    public static String targetType = new String("Target").intern();
    public static String sessionObjectType = new String("SessionObject").intern();
    public static String sourceType = new String("Source").intern();


    /**
     * Defaults used by the settings getters when no global settings exist or a setting is unset
     * (for the log directory, also when it is empty).
     */
    public final static String defaultErrorLogDirectory = "Logs";
    public final static int defaultErrorLogHistoryCount = 10;
    public final static int defaultErrorStopCount = 0;
    public final static boolean defaultAbortDataTransferOnError = true;
    public final static boolean defaultDisableErrorHandling = false;
    public final static boolean defaultDeleteLogDirectoryOnStartup = false;
    public final static boolean defaultIncludeStackTraceInLog = false;


    /**
     * Leaves the model empty: no file, no definitions, no configuration names; content must be
     * added through the builder or the add and new methods.
     */
    public Model() {

    }

    public Model(String xmlFile) throws FileNotFoundException, SystemConfigurationException {

        this.xmlFile = xmlFile;
        
        InputStream istream = null;
        try {
            // A missing file is logged with its stack trace and turned into a
            // SystemConfigurationException, so the FileNotFoundException declared by this
            // constructor is not thrown from here.
            istream = FileUtil.openInputStream(xmlFile);
        } catch (FileNotFoundException ex) {
            String message = "Cannot find backbus conf file '" + xmlFile;
            LOG.error(message);
            LOG.error(StringUtil.getStackTraceString(ex));
            throw new SystemConfigurationException(message);

        }

        DocumentLoader loader = new DocumentLoader(istream, xmlFile);
        // The builder is created through the overridable createBuilder and is given this model and
        // its metadataTypes, so loading fills this instance.
        Builder b = createBuilder();
        ErrorLog log = new ErrorLog();
        WarningLog wlog = new WarningLog();
        try {
            loader.loadBackBus(b, log, wlog);
        } finally {
            if (wlog.getCount() > 0) {
                LOG.warn("Warnings encountered during stylesheet processing");
                LOG.warn(wlog);
            }

            if (log.getCount() > 0) {
                LOG.error("Errors encountered during stylesheet processing");
                LOG.error(log);
                throw new SystemConfigurationException(log.toString());
            }
        }

        // Store diagnostic flags, given as comma separated key=value entries in the global settings.
        if(globalSettings != null) {
        	String diagnosticFlags = globalSettings.getDiagnosticFlags();
        	if(diagnosticFlags != null) {
        		// Example: "trace, level = 3" gives key "trace" with value "" and key "level" with
        		// value "3". A key with no '=' is stored untrimmed, so " trace" keeps its leading
        		// space, and a later duplicate key replaces the earlier value.
        		StringTokenizer st = new StringTokenizer(diagnosticFlags, ",");
        		while(st.hasMoreTokens()) {
        			String key = st.nextToken();
        			String value = "";
        			int equalPos = key.indexOf('=');
        			if(equalPos != -1) {
        				value = key.substring(equalPos+1).trim();
        				key = key.substring(0, equalPos).trim();
        			}
        			this.diagnosticFlags.put(key, value);
        		}
        		
        	}
        }
    }

    /**
     * With a null or empty request list, returns every local target definition followed by every
     * local source definition, each with no resource restriction. Otherwise each request is
     * resolved by type and name and converted with its own resource list, in request order. Remote
     * aliases are not in the definition index, so they never appear here.
     */
    public SegInterfaceDefinitionList queryInterfaceDefinition(List requests) {
        List interfaceDefinitions = new LinkedList();
        if (requests == null || requests.isEmpty()) {

            Map targetDefinitions = getTargetDefinitions();
            for (Iterator itTargets = targetDefinitions.values().iterator(); itTargets.hasNext(); ) {
                interfaceDefinitions.add(RemoteTypesBuilder.toSegInterfaceDefinition((ConfigurableDefinition) itTargets.next(), null));
            }

            Map sourceDefinitions = getSourceDefinitions();
            for (Iterator itSources = sourceDefinitions.values().iterator(); itSources.hasNext(); ) {
                interfaceDefinitions.add(RemoteTypesBuilder.toSegInterfaceDefinition((ConfigurableDefinition) itSources.next(), null));
            }

        } else {

            for (Iterator itRequests = requests.iterator(); itRequests.hasNext(); ) {
                SegInterfaceDefinitionRequest request = (SegInterfaceDefinitionRequest) itRequests.next();
                // getBackBusObjectDefinition throws ResourceNotFoundException for an unknown type
                // or name, so one bad request fails the whole query and no partial list is
                // returned.
                ConfigurableDefinition interfaceDefinition = (ConfigurableDefinition) getBackBusObjectDefinition(request.getInterfaceType(), request.getName());
                if (interfaceDefinition != null) {
                    interfaceDefinitions.add(RemoteTypesBuilder.toSegInterfaceDefinition(interfaceDefinition, request.getResourceAsList()));
                } else {
                    LOG.error("queryInterfaceDefinition Interface not found Type:", request.getInterfaceType(), " interfaceName:", request.getName());
                    throw new ResourceNotFoundException("InterfaceDefinition not found. Type:" + request.getInterfaceType() + " interfaceName:" + request.getName());

                }
            }
        }

        SegInterfaceDefinitionList ret = new SegInterfaceDefinitionList();
        // When nothing was found the list on the result is left unset rather than set to an empty
        // list.
        if (!interfaceDefinitions.isEmpty()) {
            ret.setInterfaceDefinitionAsList(interfaceDefinitions);
        }

        return ret;
    }

    /**
     * Builds the bean list, converts it to a map and then to XML; pretty printing is skipped when
     * the XML is empty.
     */
    public String getDataTransferInfoListAsXML(boolean prettyPrint) {
        String xml = MapXMLConverter.convert(MapObjectConverter.convert(getDataTransferInfoList()));
        if (prettyPrint && !StringUtil.isEmpty(xml)) {
            xml = JDOMUtil.prettyPrint(xml);
        }
        return xml;
    }

    public void setFrontBusHelperFactory(FrontBusHelperFactory frontBusHelperFactory) {
        this.frontBusHelperFactory = frontBusHelperFactory;
    }

    /**
     *
     * @return a new RemoteInterfaceManager, using the FrontBusHelperFactory if one is set.
     */
    public RemoteInterfaceManager createRemoteInterfaceManager() {
        RemoteInterfaceManager mgr = new RemoteInterfaceManager(metadataTypes);
        if (frontBusHelperFactory != null) {
            mgr.setCISHelperFactory(frontBusHelperFactory);
        }
        return mgr;
    }

    public DataTransferInfoList getDataTransferInfoList() {
        DataTransferInfoList dataTransferInfoList = new DataTransferInfoList();
        RemoteInterfaceManager remoteInterfaceManager = createRemoteInterfaceManager();

        // One shared manager resolves remote aliases for every transfer; fixed parameters are left
        // out of each transfer's parameter list.
        for (Iterator itDataTransfers = dataTransfers.values().iterator(); itDataTransfers.hasNext(); ) {
            DataTransferInfo dataTransferInfo = getDataTransferInfo(remoteInterfaceManager, (DataTransfer) itDataTransfers.next(), true);
            dataTransferInfoList.addDataTransferInfo(dataTransferInfo);
        }

        return dataTransferInfoList;
    }

    /**
     *
     * @param remoteInterfaceManager the remoteInterfaceManager used to resolve remote aliases.
     * @param dataTransfer the DataTransfer
     * @param includeFixedParameters if true then FixedParameter names are treated as already defined
     * and are not added to the list of parameters.
     * @return the DataTransferInfo with the parameters of the data transfer's steps.
     */
    private DataTransferInfo getDataTransferInfo(RemoteInterfaceManager remoteInterfaceManager, DataTransfer dataTransfer, boolean includeFixedParameters) {
        // Names already listed; addParameterInfo skips any name in here, so the first occurrence
        // of a parameter name, in step order with the target before the source, decides its type.
        Set parameterNames = new HashSet();


        // Pre-seeding fixed parameter names hides them from the result. Example: fixed "region",
        // and a target resource defining region:string and qty:int. With true the info lists only
        // qty; with false it lists region and qty.
        if (includeFixedParameters) {
            Map fixedParameters = dataTransfer.getFixedParameters();
            if (fixedParameters != null && !fixedParameters.isEmpty()) {
                parameterNames.addAll(fixedParameters.keySet());
            }
        }
        
        DataTransferInfo dataTransferInfo = new DataTransferInfo();
        dataTransferInfo.setName(dataTransfer.getName());

        Collection steps = dataTransfer.getSteps();
        if (steps != null) {

            for (Iterator itSteps = steps.iterator(); itSteps.hasNext(); ) {
                StepBase step = (StepBase) itSteps.next();
                // Steps that are neither Step nor InformaticaSession add no parameters.
                if (step instanceof Step) {
                    Step realStep = (Step) step;
                    // Use the raw names rather than the Substituted names, as the substitution is going to occur based on the 
                    // fixed parameters.
                    addParameterInfo(remoteInterfaceManager, parameterNames, dataTransferInfo, targetType, realStep.getTargetName(), realStep.getTargetResourceID());
                    addParameterInfo(remoteInterfaceManager, parameterNames, dataTransferInfo, sourceType, realStep.getSourceName(), realStep.getSourceResourceID());
                } else if (step instanceof InformaticaSession) {
                    InformaticaSession session = (InformaticaSession) step;
                    // An Informatica session contributes the parameters of all its target
                    // mappings, then of all its source mappings, then its own Informatica
                    // parameters, each deduplicated by name against everything seen so far.
                    addParameterInfo(remoteInterfaceManager, parameterNames, dataTransferInfo, targetType, session.getTargetMappings(), session.getName());
                    addParameterInfo(remoteInterfaceManager, parameterNames, dataTransferInfo, sourceType, session.getSourceMappings(), session.getName());

                    Collection informaticaParameters = session.getInformaticaParameters();
                    if (informaticaParameters != null) {
                        for (Iterator itInformaticaParameters = informaticaParameters.iterator(); itInformaticaParameters.hasNext(); ) {
                            addParameterInfo(parameterNames, dataTransferInfo, (InformaticaParameter) itInformaticaParameters.next());
                        }
                    }

                }
            }
        }
        return dataTransferInfo;
    }

    /**
     * Resolves every mapping in the map by its raw interface name and resource ID; stepName is
     * used only in the log line when the step has no mappings.
     */
    private void addParameterInfo(RemoteInterfaceManager remoteInterfaceManager, Set parameterNames, DataTransferInfo dataTransferInfo, String type, Map mappings, String stepName) {
        if (mappings != null && !mappings.isEmpty()) {
            for (Iterator itMappings = mappings.values().iterator(); itMappings.hasNext(); ) {
                InformaticaMapping mapping = (InformaticaMapping) itMappings.next();
                // Always use raw interfaceName.
                addParameterInfo(remoteInterfaceManager, parameterNames, dataTransferInfo, type, mapping.getInterfaceName(), mapping.getResourceID());
            }
        } else {
            LOG.debug("No informatica mappings defined for:", stepName);
        }

    }

    /**
     * Adds the parameter definitions of one resource of one target or source. A name given as a
     * remote alias is resolved through the manager; otherwise the local ConfigurableDefinition
     * supplies the resource. A blank name or resource, or a resource with no definition, adds
     * nothing.
     */
    private void addParameterInfo(RemoteInterfaceManager remoteInterfaceManager, Set parameterNames, DataTransferInfo dataTransferInfo, String type, String name, String resource) {
        if (StringUtil.isEmpty(name) || StringUtil.isEmpty(resource)) {
            // This can happen when steps are not fully defined.
            LOG.debug("Cannot determine parameters for:", type, " name:", name, " resourceID:", resource, " Reason: both name & resourceID are required to determine parameters");
            return;
        }



        ResourceDefinition resourceDefinition = getResourceDefinition(type, name, resource, remoteInterfaceManager);
        if (resourceDefinition == null) {
            LOG.debug("No resources defined for:", type, " name:", name, " resource:", resource);
            return;
        }

        Map parameterDefinitions = resourceDefinition.getParameterDefinitions();
        if (parameterDefinitions != null && !parameterDefinitions.isEmpty()) {
            for (Iterator itParameters = parameterDefinitions.values().iterator(); itParameters.hasNext(); ) {
                addParameterInfo(parameterNames, dataTransferInfo, (ParameterDefinition) itParameters.next());
            }
        } else {
            LOG.debug("No Parameters for:", type, " name:", name, " resource:", resource);
        }
    }

    /**
     * First definition of a name wins; later ones with the same name are ignored, even if their
     * type differs.
     */
    private void addParameterInfo(Set parameterNames, DataTransferInfo dataTransferInfo, ParameterDefinition pd) {
        if (parameterNames.contains(pd.getName())) {
            LOG.debug("skipping parameter:", pd.getName(), " already defined");
            return;
        }


        ParameterInfo parameterInfo = new ParameterInfo();
        parameterInfo.setName(pd.getName());
        parameterInfo.setParameterType(pd.getTypeName());
        dataTransferInfo.addParameterInfo(parameterInfo);
        parameterNames.add(pd.getName());
    }


    public String getXMLFile() {
        return xmlFile;
    }

    public String getErrorLogDirectory() {
    	// An empty directory setting is treated like a missing one, so the default "Logs" applies.
    	String ret = globalSettings != null ? globalSettings.getErrorLogDirectory() : null;
        return !StringUtil.isEmpty(ret) ? ret : defaultErrorLogDirectory;
    }

    public int getErrorStopCount() {
        // Each of these getters returns the setting when global settings exist and the value is
        // non-null, otherwise the matching default constant.
        Integer ret = globalSettings != null ? globalSettings.getErrorStopCount() : null;
        return ret != null ? ret.intValue() : defaultErrorStopCount;
    }

    public boolean getAbortDataTransferOnError() {
        Boolean ret = globalSettings != null ? globalSettings.getAbortDataTransferOnError() : null;
        return ret != null ? ret.booleanValue() : defaultAbortDataTransferOnError;
    }

    public boolean getDisableErrorHandling() {
        Boolean ret = globalSettings != null ? globalSettings.getDisableErrorHandling() : null;
        return ret != null ? ret.booleanValue() : defaultDisableErrorHandling;
    }

    public boolean getDeleteLogDirectoryOnStartup() {
    	Boolean ret = globalSettings != null ? globalSettings.getDeleteLogDirectoryOnStartup() : null;
    	return ret != null ? ret.booleanValue() : defaultDeleteLogDirectoryOnStartup;
    }

    public int getErrorLogHistoryCount() {
        Integer ret = globalSettings != null ? globalSettings.getErrorLogHistoryCount() : null;
        return ret != null ? ret.intValue() : defaultErrorLogHistoryCount;
    }

    public boolean getIncludeStackTraceInLog() {
        Boolean ret = globalSettings != null ? globalSettings.getIncludeStackTraceInLog() : null;
        return ret != null ? ret.booleanValue() : defaultIncludeStackTraceInLog;
    }


    /**
     * Validates caller-supplied parameters against the transfer's parameter list and converts each
     * value to its declared class. Fixed parameters are excluded from that list, so passing a
     * fixed parameter's name here fails as an unknown parameter. Unknown names raise
     * OperationException.
     */
    public Map convertToCorrectParameterTypes(RemoteInterfaceManager remoteInterfaceManager, DataTransfer dataTransfer, Map parameters) throws OperationException {
        DataTransferInfo dataTransferInfo = getDataTransferInfo(remoteInterfaceManager, dataTransfer, true);
        Map ret = new HashMap();
        List params = dataTransferInfo.getParameterInfoAsList();
        // A transfer without parameters accepts only a null or empty parameter map, and a null
        // map supplies no parameters.
        if (params == null || params.isEmpty() || parameters == null) {
            if (parameters != null && !parameters.isEmpty()) {
                String emsg = "Attempting to pass parameters to dataTransfer " + dataTransfer.getName() + " which does not take parameters. Invalid parameters :" + parameters;
                LOG.error(emsg);
                throw new OperationException(emsg);
            }
            return ret;
        }

        Map parameterNamesToJavaType = new HashMap();

        for (Iterator itParams = params.iterator(); itParams.hasNext(); ) {
            ParameterInfo pi = (ParameterInfo) itParams.next();
            // getTypeClass can return null here, for a type name that is empty or has no class
            // name; such a parameter then fails below as not part of the transfer.
            Class parameterClass = getTypeClass(pi.getParameterType());
            parameterNamesToJavaType.put(pi.getName(), parameterClass);
        }


        for (Iterator itParameters = parameters.entrySet().iterator(); itParameters.hasNext(); ) {
            Map.Entry me = (Map.Entry) itParameters.next();
            String parameterName = (String) me.getKey();
            Object parameter = me.getValue();

            Class cls = (Class) parameterNamesToJavaType.get(parameterName);
            if (cls == null) {
                LOG.error("Received parameter that is not part of the data transfer:", parameterName);
                throw new OperationException("Received parameter that is not part of the data transfer:" + parameterName);
            }

            // Only names present in the caller's map appear in the result; declared parameters the
            // caller left out are simply absent.
            ret.put(parameterName, BackBusUtil.convertParameter(parameterName, parameter, cls, true));
        }
        return ret;
    }

    /**
     * Resolution order: an empty name gives null; a name registered in metadataTypes gives its
     * class, or null when that type has no class name; any other name is treated as an XSD type. A
     * registered class that cannot be loaded becomes a SystemConfigurationException.
     */
    public Class getTypeClass(String typeName) {
        if (StringUtil.isEmpty(typeName)) {
            return null;
        }

        MetadataTypes.Type theType = metadataTypes.getType(typeName);
        if (theType != null) {
            try {
                return StringUtil.isEmpty(theType.getClassName()) ? null : ClassLoaderUtil.forName(theType.getClassName(), Model.class);
            } catch (ClassNotFoundException ex) {
                String message = "Cannot load Class '" + theType.getClassName() + "' Required for CIS type '" + typeName + "'";
                LOG.error(message);
                throw new SystemConfigurationException(message);
            }
        }
        // If the type is not a CIS_TYPE then it must be an XSD Type.
        return BackBusUtil.convertXSDType(typeName);

    }

    public MetadataTypes getMetadataTypes() {
        return metadataTypes;
    }

    /**
     * Unlike getTypeClass, an unknown name is an error here rather than falling back to XSD types.
     */
    public MetadataTypes.Type getCISType(String name) {
        MetadataTypes.Type theType = metadataTypes.getType(name);
        if (theType == null) {
            String message = "Not a CIS Type name :" + name;
            LOG.error(message);
            throw new SystemConfigurationException(message);
        }
        return theType;
    }

    public List getCISTypeMembersList(String name) {
        return getCISType(name).getMembersList();
    }

    /**
     * An empty name or a CIS type with no class name gives null; an unknown name throws from
     * getCISType, and a class that cannot be loaded throws SystemConfigurationException.
     */
    public Class getCISTypeClass(String name) {
        String sclass = getCISTypeClassName(name);
        if (StringUtil.isEmpty(sclass)) {
            return null;
        }
        try {
            return ClassLoaderUtil.forName(sclass, Model.class);
        } catch (ClassNotFoundException ex) {
            String message = "Cannot load Class '" + sclass + "' Required for CIS type '" + name + "'";
            LOG.error(message);
            throw new SystemConfigurationException(message);

        }
    }

    public String getCISTypeClassName(String name) {
        if (StringUtil.isEmpty(name)) {
            return null;
        }
        return getCISType(name).getClassName();
    }


    /**
     * Returns null for a non-persistent session object rather than creating one, since those
     * belong to a DataTransferSession. Passing null steps means the OptimizeForStepsInDataTransfer
     * hook is not called for objects first created here.
     */
    public SessionObject getPersistantSessionObject(String sessionObjectName, String configurationName) {
        SessionObjectDefinition sod = (SessionObjectDefinition) getBackBusObjectDefinition(sessionObjectType, sessionObjectName);

        if (!sod.isPersistant()) {
            return null;
        } else {
            return getCachedSessionObject(sod, configurationName, null, null);
        }
    }

    /**
     * Persistent objects ignore the cache argument and use the model-wide cache, keyed with the
     * configuration name. Non-persistent objects use the caller's cache keyed only by type and
     * name, since that cache belongs to one DataTransferSession with a fixed configuration.
     */
    private SessionObject getCachedSessionObject(SessionObjectDefinition sod, String configurationName, Map cache, Collection steps) {
        Pair key;

        if (sod.isPersistant()) {
            key = new Pair(new Pair(sessionObjectType, sod.getName()), configurationName);
            cache = persistantObjectCache;
        } else {
            key = new Pair(sessionObjectType, sod.getName());
        }


        SessionObject so;
        // Creation happens inside the lock so two threads asking for the same key get one
        // instance; the step optimisation runs only once, when the object is first created.
        synchronized (cache) {

            so = (SessionObject) cache.get(key);
            if (so == null) {
                LOG.debug("Session Definition : ", sod.getName(), sod.getObjectClass());
                so = (SessionObject) createConfiguredObject(sod, configurationName, null);
                if (so instanceof OptimizeForStepsInDataTransfer && steps != null) {
                    ((OptimizeForStepsInDataTransfer) so).optimizeForSteps(steps);
                }
                cache.put(key, so);
            }
        }
        return so;
    }

    public Builder createBuilder() {
        return new ModelBuilder(this, metadataTypes);
    }

    /**
     * A null manager makes the session create its own; the configuration name is validated when
     * the session is constructed.
     */
    public Session createSession(String configurationName) throws ResourceNotFoundException {
        return createSession(null, configurationName);
    }

    public Session createSession(RemoteInterfaceManager remoteInterfaceManager, String configurationName) throws ResourceNotFoundException {
        return new Session(remoteInterfaceManager, configurationName);
    }

    public Map getDataTransfers() {
        return dataTransfers;
    }

    /**
     * Throws ResourceNotFoundException with the name as its message rather than returning null.
     */
    public DataTransfer getDataTransfer(String name) throws ResourceNotFoundException {
        DataTransfer dt = (DataTransfer) dataTransfers.get(name);
        if (dt == null) {
            throw new ResourceNotFoundException(name);
        }
        return dt;
    }

    public void setGlobalSettings(GlobalSettings globalSettings) {
        this.globalSettings = globalSettings;
    }

    public GlobalSettings getGlobalSettings() {
        return globalSettings;
    }

    /**
     * Starts from the transfer's fixed parameters converted to their declared classes, then
     * overlays the caller's parameters. Example: fixed {region: "EU"} and caller {qty: 5, region:
     * "US"} give {region: "US", qty: 5}; caller values are not converted here. With a null
     * transfer only the caller's parameters are returned.
     */
    public Map buildParameterMap(RemoteInterfaceManager remoteInterfaceManager, DataTransfer dataTransfer, Object parameters) {
        // Types come with fixed parameters included (includeFixedParameters false), so each fixed
        // parameter can find its declared class.
        Map parameterDataTypes = dataTransfer != null ? getParameterTypes(remoteInterfaceManager, dataTransfer) : new HashMap();
        Map ret = new HashMap();

        Map fixedParameters = dataTransfer != null ? dataTransfer.getFixedParameters() : new HashMap();
        if (fixedParameters != null) {
            for (Iterator itParameters = fixedParameters.entrySet().iterator(); itParameters.hasNext(); ) {
                Map.Entry me = (Map.Entry) itParameters.next();
                String parameterName = (String) me.getKey();
                Object parameterValue = me.getValue();
                Class parameterClass = (Class) parameterDataTypes.get(parameterName);
                // A fixed parameter that no step resource defines is a configuration error, not a
                // call-time error.
                if (parameterClass == null) {
                    LOG.error("DataTransfer ", dataTransfer.getName(), " contains a FixedParameter named:", parameterName, " - The DataTransfer only takes the following parameters:", parameterDataTypes.keySet());
                    throw new SystemConfigurationException("DataTransfer " + dataTransfer.getName() + " contains a FixedParameter named:" + parameterName + " - The DataTransfer does not use a parameter of this name");
                }

                ret.put(parameterName, BackBusUtil.convertParameter(parameterName, parameterValue, parameterClass, false));
            }
        }


        if (parameters != null) {
            ret.putAll(BackBusUtil.asMap(parameters));
        }
        return ret;
    }

    /**
     * Maps each parameter name, fixed ones included, to its Java class; a parameter whose type
     * resolves to no class raises SystemConfigurationException.
     */
    public Map getParameterTypes(RemoteInterfaceManager remoteInterfaceManager, DataTransfer dataTransfer) {
        DataTransferInfo dataTransferInfo = getDataTransferInfo(remoteInterfaceManager, dataTransfer, false);
        Map ret = new HashMap();
        List params = dataTransferInfo.getParameterInfoAsList();

        if (params != null) {
            for (Iterator itParams = params.iterator(); itParams.hasNext(); ) {
                ParameterInfo pi = (ParameterInfo) itParams.next();
                String parameterName = pi.getName();
                Class parameterClass = getTypeClass(pi.getParameterType());
                if (parameterClass == null) {
                    LOG.error("Parameter does not have type information defined:", parameterName);
                    throw new SystemConfigurationException("Parameter does not have type information defined:" + parameterName);
                }

                ret.put(parameterName, parameterClass);
            }
        }

        LOG.debug("ParameterTypes for:", dataTransfer.getName(), " types:", ret);
        return ret;
    }

    /**
     * Instantiates the definition's object class by reflection, names it, then lets the definition
     * configure it from the named configuration's data and the given session object.
     * BackBusObjectBase instances also receive this model and the object type; other NamedObject
     * instances only their name.
     */
    public Object createConfiguredObject(BackBusObjectDefinition definition, String configurationName, SessionObject session) {
        LOG.debug("Creating object for configuration ", configurationName, " of type :", definition.getObjectClass());

        if (definition.getObjectClass() == null) {
            LOG.error("Null objectClass in createConfiguredObject name ", definition.getName(), " Configuration ", configurationName);
            throw new IllegalStateException("Null object class for " + definition.getName());

        }

        try {

            Object ret = ReflectionUtil.newInstance(definition.getObjectClass());

            if (ret instanceof BackBusObjectBase) {
                setupBackBusObject((BackBusObjectBase) ret, definition.getName(), definition.getBackBusObjectType());
            } else if (ret instanceof NamedObject) {
                ((NamedObject) ret).setName(definition.getName());
            }


            definition.configureObject(ret, definition.getConfigData(configurationName), session);
            return ret;

        } catch (RuntimeException ex) {
            LOG.error("Runtime exception creating Object ", definition.getName(), " Configuration ", configurationName, " Class ", (definition.getObjectClass() != null) ? definition.getObjectClass().getName() : "null", " Exception Type ", ex.getClass().getName(), " Msg :", ex.getMessage(), "\nStack Trace\n", StringUtil.getStackTraceString(ex));
            throw ex;
        }
    }

    /**
     * Returns the live inner map, read without locking, or an immutable empty map when no target
     * was ever defined.
     */
    public Map getTargetDefinitions() {
        Map ret = (Map) backBusObjectDefinitionsIndex.get(targetType);
        if (ret == null) {
            ret = Collections.EMPTY_MAP;
        }
        return ret;
    }

    public Map getSourceDefinitions() {
        Map ret = (Map) backBusObjectDefinitionsIndex.get(sourceType);
        if (ret == null) {
            ret = Collections.EMPTY_MAP;
        }
        return ret;
    }

    /**
     * Remote aliases and local definitions share one namespace per type: a name already used by an
     * alias of that type is rejected, as is a second definition of the same type and name; in both
     * cases the existing entry stays.
     */
    public void addBackBusObjectDefinition(BackBusObjectDefinition bod) {
        if (getRemoteAlias(bod.getBackBusObjectType(), bod.getName()) != null) {
            throw new DuplicateResourceException(bod.getBackBusObjectType(), bod.getName());
        }
        synchronized (backBusObjectDefinitionsIndex) {
            Map map = (Map) backBusObjectDefinitionsIndex.get(bod.getBackBusObjectType());
            if (map == null) {
                map = new HashMap();
                backBusObjectDefinitionsIndex.put(bod.getBackBusObjectType(), map);
            }
            // A second definition with the same type and name is rejected, and the first stays.
            if (map.containsKey(bod.getName())) {
                throw new DuplicateResourceException(bod.getBackBusObjectType(), bod.getName());
            }
            map.put(bod.getName(), bod);
        }
    }

    /**
     * Never returns null: an unknown type or an unknown name within the type both raise
     * ResourceNotFoundException carrying the name.
     */
    public BackBusObjectDefinition getBackBusObjectDefinition(String type, String name) {
        BackBusObjectDefinition bod;
        synchronized (backBusObjectDefinitionsIndex) {
            Map map = (Map) backBusObjectDefinitionsIndex.get(type);
            if (map == null) {
                throw new ResourceNotFoundException(name);
            }
            bod = (BackBusObjectDefinition) map.get(name);
            if (bod == null) {
                throw new ResourceNotFoundException(name);
            }
        }

        return bod;

    }

    public RemoteAlias getRemoteAlias(String backBusObjectType, String name) {
        return remoteAliasIndex.getRemoteAlias(backBusObjectType, name);
    }

    public ResourceDefinition getResourceDefinition(String type, String name, String resourceID) {
        return getResourceDefinition(type, name, resourceID, null);
    }

    /**
     * An alias is resolved remotely, creating a manager when none is given; any other name must be
     * a local ConfigurableDefinition, and the resource is looked up on it.
     * getBackBusObjectDefinition throws for an unknown name, so a null result means the object is
     * known but the resource is not.
     */
    public ResourceDefinition getResourceDefinition(String type, String name, String resourceID, RemoteInterfaceManager remoteInterfaceManager) {
        RemoteAlias remoteAlias = getRemoteAlias(type, name);
        if (remoteAlias != null) {
            if (remoteInterfaceManager == null) {
                remoteInterfaceManager = createRemoteInterfaceManager();
            }
            return remoteInterfaceManager.getResourceDefinition(remoteAlias, resourceID);
        }

        return ((ConfigurableDefinition) getBackBusObjectDefinition(type, name)).getResourceDefinition(resourceID);

    }

    public TargetDefinition getTargetDefinition(String name) {
        return (TargetDefinition) getBackBusObjectDefinition(targetType, name);
    }

    public SourceDefinition getSourceDefinition(String name) {
        return (SourceDefinition) getBackBusObjectDefinition(sourceType, name);
    }

    public SessionObjectDefinition getSessionObjectDefinition(String name) {
        return (SessionObjectDefinition) getBackBusObjectDefinition(sessionObjectType, name);
    }

    /**
     * Gives the object its name, this model and its backbus object type.
     */
    public void setupBackBusObject(BackBusObjectBase bbObject, String name, String backBusObjectType) {
        bbObject.backbusSetupBaseObject(name, this, backBusObjectType);
    }

    /**
     * if configurationName is null or empty then used the defaultConfiguration.
     * This is the first loaded configuration name.
     * @param configurationName
     * @return the validated configuration name
     * @throws ResourceNotFoundException
     */
    private String validateConfigurationName(String configurationName) throws ResourceNotFoundException {
        // Example: with names {"prod", "test"} and default "prod", null or "" gives "prod", "test"
        // gives "test" and "dev" throws ResourceNotFoundException. An empty result is accepted
        // even though it was never registered.
        if (StringUtil.isEmpty(configurationName)) {
            configurationName = StringUtil.nonNull(defaultConfiguration);
        }

        if (StringUtil.isEmpty(configurationName) || configurationNames.contains(configurationName)) {
            return configurationName;
        }
        throw new ResourceNotFoundException(configurationName);
    }





    /**
     * The first name added becomes the default configuration; adding a name again has no further
     * effect, since the names are kept in a set.
     */
    public void addConfigurationName(String name) {
        name = StringUtil.nonNull(name);
        if (defaultConfiguration == null) {
            defaultConfiguration = name;
        }
        configurationNames.add(name);
    }


    public SessionObjectDefinition newSessionObjectDefinition(String name, Class objectClass, boolean persistant) {
        SessionObjectDefinition bod = new SessionObjectDefinition(name, objectClass, persistant);
        addBackBusObjectDefinition(bod);
        return bod;
    }

    public TargetDefinition newTargetDefinition(String name, Class objectClass, SessionObjectDefinition sessionObjectDefn) {
        TargetDefinition bod = new TargetDefinition(name, objectClass, sessionObjectDefn);
        addBackBusObjectDefinition(bod);
        return bod;
    }

    public SourceDefinition newSourceDefinition(String name, Class objectClass, SessionObjectDefinition sessionObjectDefn) {
        SourceDefinition bod = new SourceDefinition(name, objectClass, sessionObjectDefn);
        addBackBusObjectDefinition(bod);
        return bod;
    }

    public void newSourceAlias(String name, String portType, String instanceID, String remoteName) {
        newAlias(sourceType, name, portType, instanceID, remoteName);
    }

    public void newTargetAlias(String name, String portType, String instanceID, String remoteName) {
        newAlias(targetType, name, portType, instanceID, remoteName);
    }

    /**
     * An alias may not reuse the name of a local definition of the same type;
     * addBackBusObjectDefinition enforces the reverse direction.
     */
    private void newAlias(String type, String name, String portType, String instanceID, String remoteName) {

        if (StringUtil.isEmpty(name)) {
            throw new IllegalArgumentException("Must specify a name");

        }
        try {
            if (getBackBusObjectDefinition(type, name) != null) {
                throw new DuplicateResourceException(type, name);
            }
        } catch (ResourceNotFoundException ex) {
            // No local definition of this name, so the alias can be created.
        }

        remoteAliasIndex.createRemoteAlias(type, name, portType, instanceID, remoteName);

    }

    /**
     * Each call returns a new view over this model's live maps.
     */
    public PrivateDebugInfo getPrivateDebugInfo() {
        return new PrivateDebugInfo();
    }


    /**
     * Binds one configuration name and one RemoteInterfaceManager; every DataTransferSession it
     * creates uses both.
     */
    public class Session {
        RemoteInterfaceManager mgr;
        Integer sessionID;
        String configurationName;

        Session(RemoteInterfaceManager mgr, String configurationName) throws ResourceNotFoundException {

            if (mgr == null) {
                mgr = Model.this.createRemoteInterfaceManager();
            }

            this.mgr = mgr;

            // An unregistered configuration name fails here, so a Session never exists with an
            // invalid configuration.
            this.configurationName = Model.this.validateConfigurationName(configurationName);
        }

        /**
         * Get the parent model. Use with caution, the model is not thread safe.
         * @return the parent model
         */
        public Model getModel() {
            return Model.this;
        }

        /**
         * Looks the transfer up by name, which throws for an unknown name, and builds its
         * parameter map once; the new DataTransferSession keeps that map for its whole life.
         */
        public DataTransferSession getDataTransferSession(String name, Object parameters) {
            DataTransfer dt = Model.this.getDataTransfer(name);
            Map parameterMap = Model.this.buildParameterMap(mgr, dt, parameters);
            return new DataTransferSession(dt, parameterMap);

        }

        /**
         * A remote alias asks the manager; a local name asks its ConfigurableDefinition. An
         * unknown name throws ResourceNotFoundException.
         */
        public boolean hasStepQueue(String type, String name) {
            RemoteAlias remoteAlias = Model.this.getRemoteAlias(type, name);
            if (remoteAlias != null) {
                return mgr.hasStepQueue(remoteAlias);
            }
            return ((ConfigurableDefinition) Model.this.getBackBusObjectDefinition(type, name)).hasStepQueue();
        }


        public DataTransferSession getDataTransferSession(DataTransfer dt, Object parameters) {
            Map parameterMap = Model.this.buildParameterMap(mgr, dt, parameters);
            return new DataTransferSession(dt, parameterMap);

        }


        /**
         * State for one run of one data transfer: caches sources, non-persistent session objects
         * and data descriptors, and records which session object each created target uses so it
         * can be detached later. All caches are Hashtables.
         */
        public class DataTransferSession implements Releasable {

            /**
             * Key Pair(sourceType, name); value Pair(Source, its SessionObject or null), so
             * releaseSources can detach each source from its session object.
             */
            Map sourceCache = new Hashtable();
            // Persistant session objects are cached by the model rather than here.
            Map sessionCache = new Hashtable();
            private DataTransfer dataTransfer;
            private ParametersHolder parametersHolder;

            /**
             * Target to the session object it was created with; entries are removed by targetEnd.
             */
            private Map targetSessions = new Hashtable();

            /**
             * Descriptors keyed by name, type, resourceID and stepOrMapping; see
             * createDataDescriptor.
             */
            private Map dataDescriptorCache = new Hashtable();

            DataTransferSession(DataTransfer dataTransfer, final Map parameterMap) {
                this.dataTransfer = dataTransfer;
                // Always hands back the same parameter map, the one built when this session was
                // created.
                this.parametersHolder = new ParametersHolder() {
                    public Map getParametersAsMap() {
                        return parameterMap;
                    }
                };
            }

            /**
             * Releases sources first and then the non-persistent session objects; the nested
             * finally blocks clear both caches and release the session objects even when an
             * earlier step throws. Persistent session objects stay in the model cache.
             */
            public void release() {
                try {
                    this.releaseSources();
                } finally {
                    this.sourceCache.clear();
                    try {
                        BackBusUtil.releaseCollection(this.sessionCache.values());
                    } finally {
                        this.sessionCache.clear();
                    }
                }
            }

            private void releaseSources() {
                RuntimeException bex = null;
                String name = "<unknown>";

                // Every source is released and detached even when an earlier one fails; only the
                // first RuntimeException, with the name of its source when that is a NamedObject,
                // is kept and rethrown after the loop, and later failures are dropped.
                for (Iterator it = this.sourceCache.values().iterator(); it.hasNext(); ) {
                    Pair pair = (Pair) it.next();
                    Source source = (Source) pair.first();
                    try {
                        source.release();
                    } catch (RuntimeException ex) {
                        if (bex == null) {
                            bex = ex;
                            // its not worth dragging a SourceDefinition into this class to get the name
                            // so we use this hack to get it.
                            if (source instanceof NamedObject) {
                                name = ((NamedObject) source).getName();
                            }
                        }
                    } finally {                        
                        SessionObject so = (SessionObject) pair.second();
                        if (so != null) {
                            if (so instanceof AbstractSessionObject) {
                                // Important to remove the source from the sessionObject if the sessionObject is persistant.
                                // Otherwise we will get a reference leak.
                                ((AbstractSessionObject) so).backbusRemoveSource(source);
                            }
                        }
                    }
                }

                if (bex != null) {
                    LOG.error("Exception Releasing source ", name);
                    LOG.info("Stacktrace\n", StringUtil.getStackTraceString(bex));
                    throw bex;
                }
            }

            public Model getModel() {
                return Model.this;
            }


            public String getConfigurationName() {
                return configurationName;
            }

            /**
             * Returns a cached DataDescriptor for the given resource, creating it on first use.
             * @param type
             * @param name
             * @param resourceID
             * @param stepOrMapping
             * @return the DataDescriptor
             */
            public DataDescriptor createDataDescriptor(String type, String name, String resourceID, Object stepOrMapping) {

                synchronized (dataDescriptorCache) {
                    // A descriptor is cached per (name, type, resourceID, stepOrMapping) for the life
                    // of this session.
                    Pair key = new Pair(name, new Pair(type, new Pair(resourceID, stepOrMapping)));
                    DataDescriptor dd = (DataDescriptor) dataDescriptorCache.get(key);
                    if (dd != null) {
                        return dd;
                    }
                    // A descriptor is still created when the resource has no definition, with a
                    // null data class and a null CIS type name.
                    ResourceDefinition rd = Model.this.getResourceDefinition(type, name, resourceID, mgr);
                    if (rd == null) {
                        LOG.info("Using undefined resource for :", type, " Name :", name, " ResourceID :", resourceID);
                    }

                    Class dataClass = rd != null ? rd.getDataClass() : null;
                    String cisTypeName = rd != null ? rd.getCISTypeName() : null;


                    DataDescriptorStep ret = new DataDescriptorStep(stepOrMapping, resourceID, dataClass, cisTypeName, parametersHolder);
                    dataDescriptorCache.put(key, ret);
                    return ret;
                }
            }

            public DataTransfer getDataTransfer() {
                return dataTransfer;
            }

            public Step getStep(String stepName) throws ResourceNotFoundException {
                return dataTransfer.getStep(stepName);
            }

            public SessionObject getSessionObject(String name) {
                return getSessionObject(Model.this.getSessionObjectDefinition(name));
            }

            /**
             * Passes the transfer's steps so a newly created session object that implements
             * OptimizeForStepsInDataTransfer can prepare for them.
             */
            public SessionObject getSessionObject(SessionObjectDefinition sod) {
                return Model.this.getCachedSessionObject(sod, configurationName, sessionCache, dataTransfer != null ? dataTransfer.getSteps() : null);
            }

            /**
             * Returns null when no custom queue applies. For a local definition with a step queue,
             * its session object must be a StepQueueFactory; it builds the queue over all of the
             * transfer's steps.
             */
            public StepQueue getStepQueue(String type, String name) {
                RemoteAlias remoteAlias = Model.this.getRemoteAlias(type, name);
                if (remoteAlias != null) {
                    // An alias has no local definition: if the remote manager gives no queue,
                    // null lets the caller use the sequential queue.
                    return mgr.getStepQueue(remoteAlias, dataTransfer);
                }

                ConfigurableDefinition cd = (ConfigurableDefinition) Model.this.getBackBusObjectDefinition(type, name);
                if (cd.hasStepQueue()) {
                    StepQueue sq = ((StepQueueFactory) getSessionObject(cd.getSessionObjectDefinition())).createStepQueue(dataTransfer.getSteps());
                    if (sq != null) {
                        return sq;
                    }
                }
                return null;
            }

            /**
             * Example: steps [InformaticaSession, Step A, Step B] where only B's target yields a
             * queue: the Informatica session is skipped, A gives null, and B's queue is returned
             * for the whole transfer. If no target yields one, a sequential queue over all steps
             * is used.
             */
            public StepQueue getStepQueue() {
                for (Iterator it = dataTransfer.getSteps().iterator(); it.hasNext(); ) {
                    Object stepObj = it.next();
                    if (stepObj instanceof Step) {
                        Step step = (Step) stepObj;
                        StepQueue sq = getStepQueue(targetType, step.getTargetName());
                        if (sq != null) {
                            return sq;
                        }
                    }
                }
                LOG.debug("Creating StepQueueSequential");
                return new StepQueueSequential(dataTransfer.getSteps());
            }

            /**
             * Targets are not cached: each call creates a new one. A remote alias gives a remote
             * target bound to this transfer's remote session handle; a local target gets its
             * session object, if its definition names one, and is recorded so targetEnd can detach
             * it.
             */
            public Target createTarget(String name) {

                RemoteAlias remoteAlias = Model.this.getRemoteAlias(targetType, name);
                if (remoteAlias != null) {
                    return mgr.getRemoteTarget(getRemoteDataTransferSessionHandle(remoteAlias), remoteAlias, configurationName);
                } else {
                    TargetDefinition bod = (TargetDefinition) Model.this.getBackBusObjectDefinition(targetType, name);
                    SessionObject so = null;
                    SessionObjectDefinition sod = bod.getSessionObjectDefinition();
                    if (sod != null) {
                        so = getSessionObject(sod);
                    }
                    Target ret = (Target) Model.this.createConfiguredObject(bod, configurationName, so);
                    if (so != null) {
                        // Make sure we record that a target has a session.
                        targetSessions.put(ret, so);
                    }
                    return ret;
                }
            }

            /**
             * The target is ended first; whether or not end throws, it is then detached from its
             * session object and dropped from targetSessions, and any exception from end still
             * propagates.
             */
            public void targetEnd(Target target, Exception ex) throws OperationException {
                try {
                    target.end(ex);
                } finally {
                    SessionObject so = (SessionObject) targetSessions.get(target);
                    if (so != null) {
                        try {
                            // Important to remove the target from the sessionObject if the sessionObject is persistant.
                            // Otherwise we will get a memory leak.
                            if (so instanceof AbstractSessionObject) {
                                ((AbstractSessionObject) so).backbusRemoveTarget(target);
                            }
                        } finally {
                            targetSessions.remove(target);
                        }
                    }

                }
            }


            /**
             * The handle is requested with the transfer name (null when this session has no
             * transfer), the configuration and the parameter map, so the remote side sees the same
             * parameters.
             */
            private SegRemoteHandle getRemoteDataTransferSessionHandle(RemoteAlias remoteAlias) {
                String remoteDataTransferName = dataTransfer != null ? dataTransfer.getName() : null;
                return mgr.getDataTransferSessionHandle(remoteAlias, remoteDataTransferName, configurationName, parametersHolder.getParametersAsMap());
            }

            /**
             * A remote alias is iterated by the manager; a local source is taken from the
             * per-session cache and given a cached descriptor for this resource and step or
             * mapping.
             */
            public Iterator getSourceIterator(String name, String resourceID, Object stepOrMapping) throws OperationException {
                LOG.debug("getSourceIterator:", name, " resourceID:", resourceID, " stepOrMapping:", stepOrMapping);

                RemoteAlias remoteAlias = Model.this.getRemoteAlias(sourceType, name);
                if (remoteAlias != null) {
                    return mgr.getSourceIterator(getRemoteDataTransferSessionHandle(remoteAlias), remoteAlias, resourceID, stepOrMapping);
                } else {
                    Source source = this.cachedCreateSource(name);
                    return source.getIterator(this.createDataDescriptor(sourceType, name, resourceID, stepOrMapping));
                }
            }

            public ParametersHolder getParameters() {
                return parametersHolder;
            }

            public Source getSource(String name) {
                return this.cachedCreateSource(name);
            }

            /**
             * At most one Source per name per DataTransferSession, created on first use with its
             * session object; the pair is stored so release can later release the source and
             * detach it.
             */
            Source cachedCreateSource(String name) {
                synchronized (sourceCache) {
                    Pair key = new Pair(sourceType, name);

                    Pair sourceandSessionObject = (Pair) sourceCache.get(key);
                    if (sourceandSessionObject == null) {
                        SourceDefinition bod = (SourceDefinition) Model.this.getBackBusObjectDefinition(sourceType, name);

                        SessionObjectDefinition sod = bod.getSessionObjectDefinition();
                        SessionObject so = sod == null ? null : getSessionObject(sod);
                        Source ret = (Source) Model.this.createConfiguredObject(bod, configurationName, so);
                        sourceandSessionObject = new Pair(ret, so);
                        sourceCache.put(key, sourceandSessionObject);
                    }
                    return (Source) sourceandSessionObject.first();
                }
            }
        }
    }

    /**
     * Read-only view for debugging: lookups return null instead of throwing, read the index
     * without locking, and the collection getters return live views or null when a type has no
     * definitions.
     */
    public class PrivateDebugInfo {

        public BackBusObjectDefinition getBackBusObjectDefinition(String type, String name) {
            Map thisTypeMap = (Map) backBusObjectDefinitionsIndex.get(type);
            if (thisTypeMap != null) {
                return (BackBusObjectDefinition) thisTypeMap.get(name);
            }
            return null;
        }

        public TargetDefinition getTargetDefinition(String name) {
            return (TargetDefinition) getBackBusObjectDefinition(targetType, name);
        }

        public SourceDefinition getSourceDefinition(String name) {
            return (SourceDefinition) getBackBusObjectDefinition(sourceType, name);
        }

        public SessionObjectDefinition getSessionObjectDefinition(String name) {
            return (SessionObjectDefinition) getBackBusObjectDefinition(sessionObjectType, name);
        }

        public Collection getTargets() {
            Map thisTypeMap = (Map) backBusObjectDefinitionsIndex.get(targetType);
            return thisTypeMap != null ? thisTypeMap.values() : null;
        }

        public Collection getSessionObjects() {
            Map thisTypeMap = (Map) backBusObjectDefinitionsIndex.get(sessionObjectType);
            return thisTypeMap != null ? thisTypeMap.values() : null;
        }

        public Collection getSources() {
            Map thisTypeMap = (Map) backBusObjectDefinitionsIndex.get(sourceType);
            return thisTypeMap != null ? thisTypeMap.values() : null;
        }

        public Collection getConfigurationNames() {
            return configurationNames;
        }

        public Collection getDataTransfers() {
            return dataTransfers.values();
        }


    }


}
