package com.i2.cis.backbus.conf;

import com.i2.cis.operation.xml.MetadataBuilder;
import com.i2.cis.operation.xml.MetadataTypes;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.jdom.Document;

/*
 * Helper for loading the metadata into the MetadataTypes object
 *
 * It essentially manages which metadata files have already been
 * loaded so that no one tries to load one of them twice.
 */
public class BuilderMetadataHelper {

    private MetadataTypes metadataTypes;
    /**
     * This holds the resolved path info of each metadata file pulled in, including files reached
     * from inside a loaded file, so none is built twice.
     */
    private Set           loadedTypeFiles;
    private String        cwd;

    /** The logger */
    private static final LogCategory LOG = new LogCategory(BuilderMetadataHelper.class);

    /**
     * The working directory is captured once, at construction, and later changes to it are not
     * seen. If it cannot be canonicalized, the constructor throws SystemConfigurationException.
     */
    public BuilderMetadataHelper( MetadataTypes metadataTypes ) {
        loadedTypeFiles = new HashSet();
        this.metadataTypes = metadataTypes;

        try {
            // Canonical is normalized and has removed relative syntax ( ./ etc. )
            this.cwd = new File(".").getCanonicalPath().replace('\\', '/');

            // On Windows, upper-case the drive letter
            this.cwd = upCaseDriveLetter(cwd);

            // Ensure the cwd always ends with a slash
            if(!cwd.endsWith("/")) {
                // The trailing slash makes stripping give a relative path. With cwd "C:/bpw/", the
                // base "C:/bpw/conf/types.xml" becomes "conf/types.xml".
                cwd = cwd + "/";
            }

            LOG.debug( "Current Working Directory [", cwd, "]" );
        } catch (IOException e) {
            LOG.error( "IOException obtaining current working directory :", e.getMessage() );
            throw new SystemConfigurationException( "IOException obtaining current working directory :" + e.getMessage() );
        }
    }

    public BuilderMetadataHelper() {
        this( new MetadataTypes() );
    }

    public static boolean isSlash(char ch) {
        return ch == '/' || ch == '\\';
    }

    /**
     * A null or empty base is returned unchanged. A base that does not start with cwd comes back with
     * its file protocol stripped and any leading letter upper-cased.
     */
    public String normalizeBase(String base) {
        if ( !StringUtil.isEmpty(base) ) {

            // base should "never" be null except in unit tests!
            base = FileUtil.stripFileProtocol(base);

            LOG.debug( "Normalizing '", base, "' relative to current working directory '", cwd, "'" );

            // In case we have a drive letter in it, use the canonicalized version
            String canon = upCaseDriveLetter(base);

            // Determine if the local canonical version of the file starts with the cwd,
            // comparing with backslashes normalized to forward slashes
            int cwdIndx = canon.replace('\\', '/').startsWith(cwd) ? 0 : -1;
            String newBase = null;
            if ( cwdIndx != -1 ) {
                newBase = canon.substring(cwdIndx+cwd.length());

                // If one ends with a / and the other doesn't
                // strip off a leading / so we have no / at the beginning
                if ( !StringUtil.isEmpty(newBase)
                      && !StringUtil.isEmpty(cwd) ) {
                    char firstChar = newBase.charAt(0);
                    if (!isSlash(cwd.charAt(cwd.length()-1)) && isSlash(firstChar)) {
                        newBase = newBase.substring(1);
                    }
                }
                LOG.debug( "Stripping currentWorking directory from base :", base, " new Base :", newBase );
                base = newBase;
            }

        }
        return base;
    }

    public boolean shouldIncludeTypes( String metadataFile, String base ) {

        // Canonicalize the base
        String normalizedBase = normalizeBase(base);

        LOG.debug("shouldIncludeTypes fileName :", metadataFile, " base :", base, " normalizedBase :", normalizedBase);
        // The reader is opened only to learn the resolved path and is closed in finally. A missing
        // file throws instead of returning false.
        FileUtil.ReaderInfo readerInfo = openReaderInfo(metadataFile, normalizedBase);
        try {
            return !loadedTypeFiles.contains( readerInfo.getPathInfo()) ;
        } finally {
            FileUtil.close(readerInfo.getReader());
        }
    }

    /**
     * Loads the types from a metaDataFile into the metadataTypes
     *
     * @param metadataFile
     *            The name of the metaData file that needs to be loaded
     * @param base
     *            The base against which the metaData file is resolved
     */
    public void includeTypes( String metadataFile, String base ) {

        // Canonicalize the base
        String normalizedBase = normalizeBase(base);

        LOG.debug("includeTypes fileName :", metadataFile, " base :", base, " normalizedBase :", normalizedBase);
        FileUtil.ReaderInfo readerInfo = openReaderInfo(metadataFile, normalizedBase);
        try {
            // Paths are recorded only after MetadataBuilder.build succeeds. If it throws, nothing
            // is marked as loaded and a later call tries again.
            if (!loadedTypeFiles.contains( readerInfo.getPathInfo() ) ) {
                Set newMetaDataFiles = new HashSet();
                Document metaData = MetadataBuilder.build(readerInfo, newMetaDataFiles);
                loadedTypeFiles.addAll(newMetaDataFiles);
                metadataTypes.addTypes(metaData);
            } else {
                LOG.debug("Skipping metaDataFile ", readerInfo.getPathInfo(), " already loaded");
            }
        } finally {
            FileUtil.close(readerInfo.getReader());
        }
    }

    /**
     * Call FileUtil.openReaderInfo , converting any FileNotFoundException to a
     * SystemConfigurationException
     *
     * @param fileName
     *            The file about which information needs to be returned
     * @param base
     *            The base with reference to which the path needs to be resolved
     *
     * @return ReaderInfo Object that contains the path and the Reader for the
     *         File
     */
    private FileUtil.ReaderInfo openReaderInfo( String fileName, String base) {
        LOG.debug("Opening ReaderInfo for file '", fileName, "', base '", base,  "'");
        try {
            return FileUtil.openReaderInfo(fileName, base);
        } catch (FileNotFoundException e) {
            // If base starts with the file URL of the absolute working directory, that prefix is
            // dropped and the open is retried. Each retry shortens base, so the recursion ends.
            String absoluteCWD = "file:///" + new File(".").getAbsolutePath().replace('\\', '/');
            if ( base.startsWith(absoluteCWD) ) {
                String trimmedBase = base.substring(absoluteCWD.length(), base.length());
                LOG.debug("Trying relative base ", trimmedBase);
                return openReaderInfo(fileName, trimmedBase);
            }
            LOG.error("Unable to open metadata file : ", fileName, " base :", base, " Exception :", e);
            throw new SystemConfigurationException("Could not find metadata file '" + fileName
                    + " base :" + base + "'");
        }
    }

    // On Windows, "up-case" the drive letter
    // It could be 'as is' : C:/bpw
    // Or can start with a slash : /C:/bpw
    // TODO : Figure out how this works on a Non-Windows system
    private static String upCaseDriveLetter(String canon) {
        // Callers pass only non-empty strings, because charAt(0) fails on "". Any leading letter
        // is upper-cased, not only a drive letter: "c:/bpw" becomes "C:/bpw" and "conf/a.xml"
        // becomes "Conf/a.xml".
        if (Character.isLetter(canon.charAt(0))) {
            LOG.debug( "Upper-casing drive letter ( first character ) in ", canon );
            canon = "" + Character.toUpperCase(canon.charAt(0)) + canon.substring(1);
        } else if (canon.length() >= 3
                && isSlash(canon.charAt(0))
                && canon.charAt(2) == ':'
                && Character.isLetter(canon.charAt(1))) {
            LOG.debug( "Stripping leading '/' and upper-casing drive letter ( second character ) in ", canon );
            // "/c:/bpw" becomes "C:/bpw": the slash is dropped and the letter is upper-cased.
            canon = "" + Character.toUpperCase(canon.charAt(1)) + canon.substring(2);
        }
        return canon;
    }
}
