package com.i2.cis.backbus.informatica;

import com.i2.cis.backbus.model.ParameterDefinition;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * ParameterDefinition extension, to add informatica-specific fields to those of its superclass.
 * <br/>
 * Additional fields are: Informatica_name, workflowName, folderName, sessionName, List of worklets
 *                        
 */
public class InformaticaParameter extends ParameterDefinition implements Serializable
{
   /**
    * The heading depends on folderName, workflowName, the worklets and sessionName. Every setter
    * for those rebuilds it; informaticaName is not part of it.
    */
   private String informaticaName;
   private String folderName = null;
   private String workflowName = null; 
   private String sessionName = null;
   private List worklets;
   private String type;
   private String heading;
   
   public InformaticaParameter (String name, String typeName, Class cls, String informaticaName, String folderName, String workflowName)
   {
      super (name, typeName, cls);
      this.informaticaName = informaticaName;
      this.folderName = folderName;
      this.workflowName = workflowName;
      // Worklets appear in the heading in the order they were added.
      worklets = Collections.synchronizedList(new LinkedList());
      // sessionName is still null at this point, so the first heading has no ".ST:" part until
      // setSessionName is called.
      buildHeading();
   }
   
   public String getHeading()
   {
      return heading;
   }
   
   public void setHeading(String heading)
   {
      // An explicit heading lasts only until the next call to setFolderName, setWorkflowName,
      // setSessionName or addWorklet, because each of these rebuilds it.
      this.heading = heading;
   }
   
   /**
    * Build the string that is used as a functional group header in template filling. The header identifies
    * the workflow folder, workflow and worklets that this parameter is part of. This information needs to
    * be known: a) so that the correct group header can be inserted into template filling; b) to allow the
    * correct folder/workflow to be identified when creating parameter files.
    */
   private void buildHeading()
   {
      // If either name is null, the heading is only this marker, and worklets and session are
      // ignored.
      if (folderName == null || workflowName == null)  //some sanity checking.
         { heading = "[!!folder or workflow missing]"; return; }
         
      // Example: folder "F", workflow "W", worklets "A" then "B", session "S" gives
      // "[F.WF:W.WT:A.WT:B.ST:S]".
      heading = "[" + folderName + ".WF:" + workflowName;
      
      //loop through worklets, appending them to the header, preceded by '.WT:'
      if (hasWorklets())
      {
         for (Iterator lit = worklets.listIterator(); lit.hasNext(); )
            heading = heading + ".WT:" + (String)lit.next();      
      }
      
      //append session name, preceded by '.ST:'
      if (sessionName != null)
         heading = heading + ".ST:" + sessionName;
      
      heading = heading + "]";
   }
   
   /**
    * Get/set methods for the parameter and those of it's contained objects.
    */
   public String getInformaticaName()
   {
      return informaticaName;
   }
   
   public void setInformaticaName(String informaticaName)
   {
      this.informaticaName = informaticaName;
   }
   
   public String getFolderName()
   {
      return folderName;
   }
   
   public void setFolderName(String name)
   {
      folderName = name;
      buildHeading();
   }
   
   public void setWorkflowName(String name)
   {
      workflowName = name;
      buildHeading();
   }
   
   public String getWorkflowName()
   {
      return workflowName;
   }
   
   public String getSessionName()
   {
      return sessionName;
   }
   
   public void setSessionName(String name)
   {
      sessionName = name;
      buildHeading();
   }
   
   public void addWorklet(String name)
   {
      worklets.add(name);
      buildHeading();
   }
   
   public List getWorklets()
   {
      // This returns the live list. Adding to it directly does not rebuild the heading, as
      // addWorklet does.
      return worklets;
   }
   
   public boolean hasWorklets()
   {
      return !worklets.isEmpty(); 
   }
   
}
