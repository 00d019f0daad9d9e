<?xml version="1.0" encoding="UTF-8"?>
<!--
  First step of loading a BackBus configuration file (conf/DocumentLoader.parse).

  Copies the document and replaces each top-level <Import href="..."/> by the children of the
  root element of the file it names. The href is resolved against the file holding the Import,
  and Imports inside an imported file are resolved the same way.
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">

  <xsl:template match="@* | node()">
    <xsl:copy>
      <xsl:apply-templates select="@* | node()"/>
    </xsl:copy>
  </xsl:template>

  <xsl:template match="/*/Import">
    <xsl:apply-templates select="document(@href, .)/*/node()"/>
  </xsl:template>

</xsl:stylesheet>
