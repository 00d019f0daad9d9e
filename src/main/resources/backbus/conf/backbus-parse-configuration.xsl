<?xml version="1.0" encoding="UTF-8"?>
<!--
  Second step of loading a BackBus configuration file (conf/DocumentLoader.loadBackBus).

  Runs over the document after backbus-resolve-imports.xsl and DocumentMassager.upCaseElements.
  First it checks the document and reports its faults through the ErrorLog ($errors); when there
  are none it passes the configuration to the Builder ($builder) in a fixed order, whatever the
  order in the file: types, global settings, session objects, sources and targets, configuration
  data, remote aliases, data transfers. conf/backbus.xsd declares the vocabulary in that order.

  Configuration data given directly inside a SessionObject, Source or Target (an element named
  after its CIS type) is used by every configuration that has no Data element for that object;
  without Configuration elements it is set outside any configuration.
-->
<xsl:stylesheet version="1.0"
                xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:java="http://xml.apache.org/xalan/java"
                exclude-result-prefixes="java">

  <xsl:param name="builder"/>
  <xsl:param name="errors"/>
  <xsl:param name="warnings"/>
  <xsl:param name="root-base-uri"/>

  <xsl:variable name="objects" select="/BackBus/SessionObject | /BackBus/Source | /BackBus/Target
                                       | /BackBus/SessionObject/Source | /BackBus/SessionObject/Target"/>

  <xsl:key name="object" match="/BackBus/SessionObject | /BackBus/Source | /BackBus/Target
                                | /BackBus/SessionObject/Source | /BackBus/SessionObject/Target"
           use="concat(local-name(), ':', @name)"/>
  <xsl:key name="alias" match="/BackBus/RemoteAliases/*" use="concat(local-name(), ':', @name)"/>
  <xsl:key name="transfer" match="/BackBus/DataTransfer" use="@name"/>
  <xsl:key name="configuration" match="/BackBus/Configuration" use="@name"/>

  <xsl:template match="/">
    <xsl:variable name="faults">
      <xsl:apply-templates select="BackBus/*" mode="check"/>
    </xsl:variable>
    <BackBus>
      <xsl:if test="string($faults) = ''">
        <xsl:apply-templates select="BackBus/Types"/>
        <xsl:apply-templates select="BackBus/GlobalSettings"/>
        <xsl:apply-templates select="BackBus/SessionObject | BackBus/Source | BackBus/Target"/>
        <xsl:choose>
          <xsl:when test="BackBus/Configuration">
            <xsl:apply-templates select="BackBus/Configuration"/>
          </xsl:when>
          <xsl:otherwise>
            <xsl:apply-templates select="$objects" mode="data"/>
          </xsl:otherwise>
        </xsl:choose>
        <xsl:apply-templates select="BackBus/RemoteAliases"/>
        <xsl:apply-templates select="BackBus/DataTransfer"/>
      </xsl:if>
    </BackBus>
  </xsl:template>

  <!-- Checks: each fault is reported to the ErrorLog and marked by an "x" in $faults. -->

  <xsl:template match="node()" mode="check"/>

  <xsl:template match="SessionObject | Source | Target" mode="check">
    <xsl:call-template name="check-name">
      <xsl:with-param name="others" select="key('object', concat(local-name(), ':', @name))"/>
    </xsl:call-template>
    <xsl:if test="string(@class) = ''">
      <xsl:value-of select="java:missingData($errors, 'class', local-name(), $root-base-uri, string(@name))"/>
      <xsl:text>x</xsl:text>
    </xsl:if>
    <xsl:apply-templates select="Source | Target | Resource" mode="check"/>
  </xsl:template>

  <xsl:template match="Resource" mode="check">
    <xsl:call-template name="check-name">
      <xsl:with-param name="others" select="../Resource[@name = current()/@name]"/>
    </xsl:call-template>
  </xsl:template>

  <xsl:template match="Configuration" mode="check">
    <xsl:call-template name="check-name">
      <xsl:with-param name="others" select="key('configuration', @name)"/>
    </xsl:call-template>
    <xsl:for-each select="Data[not(key('object', concat(@objectType, ':', @object)))]">
      <xsl:value-of select="java:referencedElementNotFound($errors, string(@objectType), string(@object), concat('Configuration ', ../@name), $root-base-uri)"/>
      <xsl:text>x</xsl:text>
    </xsl:for-each>
  </xsl:template>

  <xsl:template match="DataTransfer" mode="check">
    <xsl:call-template name="check-name">
      <xsl:with-param name="others" select="key('transfer', @name)"/>
    </xsl:call-template>
    <xsl:apply-templates select="Step | InformaticaSession" mode="check"/>
  </xsl:template>

  <!-- A step's name is optional. -->
  <xsl:template match="Step" mode="check">
    <xsl:if test="@name">
      <xsl:call-template name="check-name">
        <xsl:with-param name="others" select="../Step[@name = current()/@name] | ../InformaticaSession[@name = current()/@name]"/>
      </xsl:call-template>
    </xsl:if>
    <xsl:call-template name="check-reference">
      <xsl:with-param name="type" select="'Source'"/>
      <xsl:with-param name="attribute" select="'source'"/>
    </xsl:call-template>
    <xsl:call-template name="check-reference">
      <xsl:with-param name="type" select="'Target'"/>
      <xsl:with-param name="attribute" select="'target'"/>
    </xsl:call-template>
    <xsl:call-template name="check-resource">
      <xsl:with-param name="type" select="'Source'"/>
      <xsl:with-param name="resource" select="string(@sourceResourceID)"/>
      <xsl:with-param name="other" select="string(@targetResourceID)"/>
    </xsl:call-template>
    <xsl:call-template name="check-resource">
      <xsl:with-param name="type" select="'Target'"/>
      <xsl:with-param name="resource" select="string(@targetResourceID)"/>
      <xsl:with-param name="other" select="string(@sourceResourceID)"/>
    </xsl:call-template>
    <xsl:for-each select="DependsOn[not(../../Step/@name = @step or ../../InformaticaSession/@name = @step)]">
      <xsl:value-of select="java:referencedElementNotFound($errors, 'Step', string(@step), concat('Step ', ../@name), $root-base-uri)"/>
      <xsl:text>x</xsl:text>
    </xsl:for-each>
  </xsl:template>

  <xsl:template match="InformaticaSession" mode="check">
    <xsl:call-template name="check-name">
      <xsl:with-param name="others" select="../Step[@name = current()/@name] | ../InformaticaSession[@name = current()/@name]"/>
    </xsl:call-template>
    <xsl:for-each select="SourceMapping | TargetMapping">
      <xsl:call-template name="check-reference">
        <xsl:with-param name="type" select="substring-before(local-name(), 'Mapping')"/>
        <xsl:with-param name="attribute" select="'interface'"/>
      </xsl:call-template>
    </xsl:for-each>
    <xsl:if test="not(@type = 'workflow' or @type = 'task' or string(@type) = '')">
      <xsl:value-of select="java:invalidSessionType($errors, 'InformaticaSession', string(@name), string(@type), $root-base-uri)"/>
      <xsl:text>x</xsl:text>
    </xsl:if>
  </xsl:template>

  <!-- A missing name, or the second of several elements with one name ($others, in document order). -->
  <xsl:template name="check-name">
    <xsl:param name="others"/>
    <xsl:choose>
      <xsl:when test="string(@name) = ''">
        <xsl:value-of select="java:missingData($errors, 'name', local-name(), $root-base-uri)"/>
        <xsl:text>x</xsl:text>
      </xsl:when>
      <xsl:when test="generate-id($others[2]) = generate-id()">
        <xsl:value-of select="java:duplicateNames($errors, string(@name), local-name(), $root-base-uri)"/>
        <xsl:text>x</xsl:text>
      </xsl:when>
    </xsl:choose>
  </xsl:template>

  <!-- A source or target that a step or mapping names and that is neither declared nor a remote alias. -->
  <xsl:template name="check-reference">
    <xsl:param name="type"/>
    <xsl:param name="attribute"/>
    <xsl:variable name="name" select="string(@*[local-name() = $attribute])"/>
    <xsl:variable name="context" select="concat(local-name(ancestor-or-self::*[self::Step or self::InformaticaSession]), ' ',
                                                ancestor-or-self::*[self::Step or self::InformaticaSession]/@name)"/>
    <xsl:choose>
      <xsl:when test="$name = ''">
        <xsl:value-of select="java:missingData($errors, $attribute, local-name(), $root-base-uri, string(@name))"/>
        <xsl:text>x</xsl:text>
      </xsl:when>
      <xsl:when test="not(key('object', concat($type, ':', $name)) or key('alias', concat($type, 'Alias:', $name)))">
        <xsl:value-of select="java:referencedElementNotFound($errors, $type, $name, $context, $root-base-uri)"/>
        <xsl:text>x</xsl:text>
      </xsl:when>
    </xsl:choose>
  </xsl:template>

  <!-- Warns when a step names a resource that its source or target, declaring resources, does not declare.
       The step's resource ID defaults as in Step: to the step name, else to the other resource ID. -->
  <xsl:template name="check-resource">
    <xsl:param name="type"/>
    <xsl:param name="resource"/>
    <xsl:param name="other"/>
    <xsl:variable name="object" select="string(@*[local-name() = translate($type, 'ST', 'st')])"/>
    <xsl:variable name="id">
      <xsl:choose>
        <xsl:when test="$resource != ''"><xsl:value-of select="$resource"/></xsl:when>
        <xsl:when test="string(@name) != ''"><xsl:value-of select="@name"/></xsl:when>
        <xsl:otherwise><xsl:value-of select="$other"/></xsl:otherwise>
      </xsl:choose>
    </xsl:variable>
    <xsl:if test="key('object', concat($type, ':', $object))[Resource and not(Resource/@name = $id)]">
      <xsl:value-of select="java:resourceNotFound($warnings, concat($type, ':', $object), string($id), concat('Step ', @name), $root-base-uri)"/>
    </xsl:if>
  </xsl:template>

  <!-- Builder calls -->

  <xsl:template match="Types">
    <xsl:value-of select="java:includeTypes($builder, string(@file), string($root-base-uri))"/>
  </xsl:template>

  <xsl:template match="GlobalSettings">
    <xsl:value-of select="java:setGlobalSettings($builder, normalize-space(FTPUserName), normalize-space(FTPPassword),
                          normalize-space(FTPPortNumber), normalize-space(FTPDisableServer),
                          normalize-space(InformaticaUserName), normalize-space(InformaticaPassword),
                          normalize-space(InformaticaConnectString), normalize-space(InformaticaExecutable),
                          normalize-space(InformaticaParamFileDir), normalize-space(DiagnosticFlags),
                          normalize-space(InformaticaVersion))"/>
    <xsl:value-of select="java:setErrorLogInfo($builder, normalize-space(ErrorLogDirectory), normalize-space(ErrorStopCount),
                          normalize-space(AbortDataTransferOnError), normalize-space(DisableErrorHandling),
                          normalize-space(ErrorLogHistoryCount), normalize-space(IncludeStackTraceInLog),
                          normalize-space(DeleteLogDirectoryOnStartup))"/>
  </xsl:template>

  <xsl:template match="SessionObject">
    <xsl:value-of select="java:newSessionObject($builder, string(@name), string(@class), string(@persistent))"/>
    <xsl:apply-templates select="Source | Target"/>
    <xsl:value-of select="java:endSessionObject($builder)"/>
  </xsl:template>

  <xsl:template match="Source">
    <xsl:value-of select="java:newSource($builder, string(@name), string(@class))"/>
    <xsl:apply-templates select="Resource"/>
    <xsl:value-of select="java:endSource($builder)"/>
  </xsl:template>

  <xsl:template match="Target">
    <xsl:value-of select="java:newTarget($builder, string(@name), string(@class))"/>
    <xsl:apply-templates select="Resource"/>
    <xsl:value-of select="java:endTarget($builder)"/>
  </xsl:template>

  <xsl:template match="Resource">
    <xsl:value-of select="java:newResource($builder, string(@name), string(@type))"/>
    <xsl:for-each select="Definition/*[1]">
      <xsl:value-of select="java:resourceSetDefinitionData($builder, ., local-name())"/>
    </xsl:for-each>
    <xsl:for-each select="Parameter">
      <xsl:value-of select="java:resourceAddParameter($builder, string(@name), string(@type))"/>
    </xsl:for-each>
    <xsl:value-of select="java:endResource($builder)"/>
  </xsl:template>

  <xsl:template match="Configuration">
    <xsl:variable name="configuration" select="."/>
    <xsl:value-of select="java:newConfiguration($builder, string(@name))"/>
    <xsl:for-each select="Data">
      <xsl:value-of select="java:configurationSetData($builder, string(@object), string(@objectType), *[1], local-name(*[1]))"/>
    </xsl:for-each>
    <xsl:for-each select="$objects">
      <xsl:if test="not($configuration/Data[@object = current()/@name and @objectType = local-name(current())])">
        <xsl:apply-templates select="." mode="data"/>
      </xsl:if>
    </xsl:for-each>
    <xsl:value-of select="java:endConfiguration($builder)"/>
  </xsl:template>

  <!-- Configuration data given inside the object: its elements other than nested objects and resources. -->
  <xsl:template match="SessionObject | Source | Target" mode="data">
    <xsl:for-each select="*[not(self::Source or self::Target or self::Resource)]">
      <xsl:value-of select="java:configurationSetData($builder, string(../@name), local-name(..), ., local-name())"/>
    </xsl:for-each>
  </xsl:template>

  <xsl:template match="RemoteAliases">
    <xsl:value-of select="java:beginRemoteAliases($builder)"/>
    <xsl:for-each select="SourceAlias">
      <xsl:value-of select="java:newSourceAlias($builder, string(@name), string(@portType), string(@instanceID), string(@remoteName))"/>
    </xsl:for-each>
    <xsl:for-each select="TargetAlias">
      <xsl:value-of select="java:newTargetAlias($builder, string(@name), string(@portType), string(@instanceID), string(@remoteName))"/>
    </xsl:for-each>
    <xsl:value-of select="java:endRemoteAliases($builder)"/>
  </xsl:template>

  <xsl:template match="DataTransfer">
    <xsl:value-of select="java:newDataTransfer($builder, string(@name))"/>
    <xsl:value-of select="java:dataTransferSetThreadCount($builder, string(@threadCount))"/>
    <xsl:for-each select="FixedParameter">
      <xsl:value-of select="java:dataTransferAddFixedParameter($builder, string(@name), .)"/>
    </xsl:for-each>
    <xsl:apply-templates select="Step | InformaticaSession"/>
    <xsl:value-of select="java:endDataTransfer($builder)"/>
  </xsl:template>

  <xsl:template match="Step">
    <xsl:value-of select="java:newStep($builder, string(@name), string(@source), string(@target),
                          string(@sourceResourceID), string(@targetResourceID), '')"/>
    <xsl:for-each select="DependsOn">
      <xsl:value-of select="java:stepAddDependency($builder, string(@step))"/>
    </xsl:for-each>
    <xsl:value-of select="java:endStep($builder)"/>
  </xsl:template>

  <!-- Session-wide SourceConfig/TargetConfig come before the mappings, which take them over. -->
  <xsl:template match="InformaticaSession">
    <xsl:value-of select="java:newInformaticaSession($builder, string(@name), string(@folder), string(@debug), string(@type))"/>
    <xsl:apply-templates select="SourceConfig | TargetConfig"/>
    <xsl:apply-templates select="Parameter"/>
    <xsl:apply-templates select="SourceMapping | TargetMapping"/>
    <xsl:value-of select="java:endInformaticaSession($builder)"/>
  </xsl:template>

  <xsl:template match="SourceConfig">
    <xsl:value-of select="java:newInformaticaSourceConfig($builder, string(@fieldDelimiter), string(@quoteChar),
                          string(@trimWhitespace), string(@writeHeadings),
                          string(@dateFormat), string(@dateTimeFormat), string(@timeFormat))"/>
  </xsl:template>

  <xsl:template match="TargetConfig">
    <xsl:value-of select="java:newInformaticaTargetConfig($builder, string(@fieldDelimiter), string(@quoteChar),
                          string(@trimWhitespace), string(@parseHeadings))"/>
  </xsl:template>

  <xsl:template match="InformaticaSession/Parameter">
    <xsl:value-of select="java:newInformaticaParameter($builder, string(@name), string(@type), string(@informaticaName),
                          string(@folder), string(@workflow))"/>
    <xsl:for-each select="Worklet">
      <xsl:value-of select="java:newInformaticaParameterWorklet($builder, string(@name))"/>
    </xsl:for-each>
    <xsl:for-each select="Session">
      <xsl:value-of select="java:newInformaticaParameterSession($builder, string(@name))"/>
    </xsl:for-each>
    <xsl:value-of select="java:endInformaticaParameter($builder)"/>
  </xsl:template>

  <xsl:template match="SourceMapping">
    <xsl:value-of select="java:newSourceMapping($builder, string(@name), string(@interface), string(@resource))"/>
    <xsl:apply-templates select="SourceConfig | TargetConfig"/>
    <xsl:apply-templates select="Field"/>
    <xsl:value-of select="java:endSourceMapping($builder)"/>
  </xsl:template>

  <xsl:template match="TargetMapping">
    <xsl:value-of select="java:newTargetMapping($builder, string(@name), string(@interface), string(@resource))"/>
    <xsl:apply-templates select="SourceConfig | TargetConfig"/>
    <xsl:apply-templates select="Field"/>
    <xsl:value-of select="java:endTargetMapping($builder)"/>
  </xsl:template>

  <xsl:template match="Field">
    <xsl:value-of select="java:newField($builder, string(@name), string(@sequence))"/>
  </xsl:template>

</xsl:stylesheet>
