package com.i2.cis.backbus.ftp.server;

import com.i2.cis.backbus.BackBusMsgs;
import com.i2.cis.util.i18n.I18nMsg;

import java.util.LinkedList;
import java.util.StringTokenizer;

/**
 * The resource named by an FTP command's argument, resolved against the current directory:
 * an absolute path "/parent/name.ext".
 */
public class ResourcePath {
    private final String resourceName;
    private final String parent;
    private final String fileName;

    /**
     * Resolve a command argument.
     *
     * @param currentDirectory the session's current directory, absolute
     * @param resourceName the command's argument, absolute or relative
     * @throws IllegalArgumentException (message key {@link BackBusMsgs#INVALID_FTP_RESOURCE_NAME})
     *         when the argument names no file
     */
    public ResourcePath(String currentDirectory, String resourceName) {
        this.resourceName = resourceName;
        String path = resourceName.startsWith("/") ? resourceName : currentDirectory + "/" + resourceName;
        LinkedList names = new LinkedList();
        for (StringTokenizer st = new StringTokenizer(path, "/"); st.hasMoreTokens();) {
            String name = st.nextToken();
            if (name.equals("..")) {
                if (!names.isEmpty()) {
                    names.removeLast();
                }
            }
            else if (!name.equals(".")) {
                names.add(name);
            }
        }
        if (names.isEmpty()) {
            throw new IllegalArgumentException(I18nMsg.createBeanMsg(BackBusMsgs.INVALID_FTP_RESOURCE_NAME,
                    BackBusMsgs.INVALID_FTP_RESOURCE_NAME_PROPERTIES, this).toString());
        }
        fileName = (String) names.removeLast();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < names.size(); i++) {
            sb.append('/').append(names.get(i));
        }
        parent = sb.length() == 0 ? "/" : sb.toString();
    }

    /**
     * @return the command's argument as given
     */
    public String getResourceName() {
        return resourceName;
    }

    /**
     * @return the directory holding the resource, starting with "/"
     */
    public String getParent() {
        return parent;
    }

    /**
     * @return the last name of the path, with its extension
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * @return the file name without its extension
     */
    public String getNakedName() {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }

    /**
     * @return the file name's extension without the dot; "" when it has none
     */
    public String getExtension() {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    /**
     * @return whether the extension is "xml", in any case
     */
    public boolean isXML() {
        return getExtension().equalsIgnoreCase("xml");
    }

    /**
     * @return the absolute path of the resource
     */
    public String getPath() {
        return parent.equals("/") ? "/" + fileName : parent + "/" + fileName;
    }
}
