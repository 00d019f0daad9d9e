/*
 * Error handler for one step of a data transfer, or for a nested child of a step. It logs each
 * exception to a name.log file, writes the offending input record to a name.dat file, and fails
 * the step when the caller disallows continuing or the error limit is reached. The constructor
 * attaches it to a parent handler: it takes a child ProcessingDetails from the parent's details,
 * registers with the parent so the parent's release also releases it, and captures the parent's
 * log directory. Directory and files are resolved lazily on first use. start binds the handler to
 * the current thread for getExceptionHandlerForThread, and release unbinds it after releasing
 * children and closing both files.
 */
package com.i2.cis.backbus.errorhandling;

import com.i2.cis.api.backbus.DataDescriptor;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.backbus.DataElementImpl;
import com.i2.cis.backbus.SourceContext;
import com.i2.cis.backbus.util.BackBusUtil;
import com.i2.cis.backbus.util.ExceptionFormatter;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.MapObjectConverter;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.logistics.util.propertyarray.PropertyArray;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public class ExceptionHandlerStep implements BackBusExceptionHandler
{
	private static final LogCategory LOG = new LogCategory(ExceptionHandlerStep.class);
	private OutputStream logStream;
	/**
	 * Stream for the bad-data file that holds the input records which caused exceptions.
	 */
	private OutputStream badDataStream;
	private PrintWriter logWriter;
	private PrintWriter badDataWriter;
	private int maxErrorCount;
	private File logDir;
	private File parentLogDir;
	private ExceptionFormatter exceptionFormatter;
	private ProcessingDetails details;
	private boolean abortOnChildFailure;
	private List children = new LinkedList();
	private boolean createSubDirectory;
	private boolean printStackTrace;
	/**
	 * Holds the handler most recently started on each thread; it is set by start and cleared by
	 * release.
	 */
	private static ThreadLocal threadLocalExceptionHandler = new ThreadLocal();

	public ExceptionHandlerStep(BackBusExceptionHandler parentErrorHandler, String stepType, String stepName, int maxErrorCount, boolean abortOnChildFailure, boolean createSubDirectory, boolean printStackTrace)
	{
		this.maxErrorCount = maxErrorCount;
		this.createSubDirectory = createSubDirectory;
		this.abortOnChildFailure = abortOnChildFailure;
		this.printStackTrace = printStackTrace;
		details = parentErrorHandler.getDetails().getChild(stepType, stepName);
		parentErrorHandler.addChild(this);
		// The parent's directory is read now, so a parent step handler fixes its own lazily
		// resolved directory at this point.
		parentLogDir = parentErrorHandler.getLogDir();
	}

	public ExceptionHandlerStep createChild(String stepType, String stepName)
	{
		// Children inherit the limits and stack-trace setting but never get a subdirectory, so
		// they write into this handler's log directory.
		return new ExceptionHandlerStep(this, stepType, stepName, maxErrorCount, abortOnChildFailure, false, printStackTrace);
	}

	public void addChild(BackBusExceptionHandler child)
	{
		children.add(child);
	}

	public ProcessingDetails getDetails()
	{
		return details;
	}

	/**
	 * Replaces each of the characters \ / : * ? " < > | with an underscore and keeps the length,
	 * so a/b:c becomes a_b_c.
	 */
	private String validateFileName(String fname)
	{
		String forbidden = "\\/:*?\"<>|";
		StringBuffer validated = new StringBuffer(fname.length());
		for ( int i = 0; i < fname.length(); i++ )
		{
			char ch = fname.charAt(i);
			int ftIdx = forbidden.indexOf(ch);
			if ( ftIdx == -1 )
			{
				validated.append(ch);
			}
			else
			{
				validated.append('_');
			}
		}
		return validated.toString();
	}

	public void handleException( Object source, Exception exception, boolean continueOnError ) throws RuntimeException, OperationException
	{
		logException(source, exception);
		int exceptionCount = details.addException(exception);

		// The step fails once addException returns a count at or above maxErrorCount; with a limit
		// of 3, the third exception fails it, and with a limit of 0 the first one does.
		if ( ! continueOnError || exceptionCount >= maxErrorCount)
		{
			details.fail();
			if (exception instanceof OperationException)
			{
				throw (OperationException)exception;
			}
			else if (exception instanceof RuntimeException)
			{
				throw (RuntimeException)exception;
			}
			else
			{
				throw new OperationException(exception);
			}
		}
	}

	private synchronized ExceptionFormatter getExceptionFormatter()
	{
		if ( exceptionFormatter == null )
		{
			exceptionFormatter = new ExceptionFormatter(getLogWriter(), printStackTrace);
		}
		return exceptionFormatter;
	}

	/**
	 * Prefixes the log entry by source type and, for row-level sources, copies the input record
	 * into the bad-data file before the formatter writes the exception.
	 */
	private void logException(Object source,  Exception exception)
	{
		if ( source != null )
		{
			if ( source instanceof DataDescriptor )
			{
				DataDescriptor dataDescriptor = (DataDescriptor)source;
				getLogWriter().print("Exception in Target.begin (Resource: "+dataDescriptor.getResourceID()+") ");
			}
			else if ( source instanceof SourceContext )
			{
				SourceContext context = (SourceContext)source;
				getLogWriter().print("Exception in Target.process ");
				// The row number is optional; when absent, the log line names only Target.process.
				Integer lineNumber = context.getRowNumber();
				if (lineNumber != null)
				{
					getLogWriter().print("(Line #"+lineNumber+") ");
				}
				Object data = context.getInputData();
				if (data != null)
				{
					getBadDataWriter().println(formatObject(data));
				}
			}
			else if ( source instanceof DataElementImpl )
			{
				DataElementImpl dataElement = (DataElementImpl)source;
				SourceContext context = dataElement.getSourceContext();
				getLogWriter().print("Exception in Target.process ");
				Integer lineNumber = context.getRowNumber();
				if (lineNumber != null)
				{
					getLogWriter().print("(Line #"+lineNumber+") ");
				}
				Object data = context.getInputData();
				// A data element whose context has no input data falls back to its raw data for
				// the bad-data file.
				if ( data == null )
				{
					data = dataElement.getRawData();
				}

				if (data != null)
				{
					getBadDataWriter().println(formatObject(data));
				}
			}
			else
			{
				String formattedSource = format(source);
				if ( ! StringUtil.isEmpty(formattedSource) )
				{
					getLogWriter().print(formattedSource+": ");
				}
			}
		}

		ExceptionFormatter formatter = getExceptionFormatter();
		formatter.formatException(exception);
	}

	/**
	 * Renders a record as text for the bad-data file: strings as they are, JDOM and W3C elements
	 * pretty-printed, maps through toString, and other objects as a map of their properties.
	 */
	public static String formatObject(Object obj)
	{
		if ( obj == null )
		{
			return null;
		}
		else if ( obj instanceof String )
		{
			return (String)obj;
		}
		else if ( obj instanceof Element )
		{
			Element element = (Element)obj;
			return BackBusUtil.prettyPrint(element);
		}
		else if ( obj instanceof org.w3c.dom.Element )
		{
			org.w3c.dom.Element element = (org.w3c.dom.Element)obj;
			return BackBusUtil.prettyPrint(element);
		}
		else if ( obj instanceof Map )
		{
			return obj.toString();
		}
		else
		{
			Map objectMap = null;
			if ( obj instanceof PropertyArray )
			{
				// PropertyArray gets its own map conversion; every other object goes through
				// MapObjectConverter.
				objectMap = ((PropertyArray)obj).getPropertiesAsMap(true);
			}
			else
			{
				objectMap = MapObjectConverter.convert(obj);
			}
			return objectMap.toString();
		}
	}

	private String format(Object source)
	{
		if ( source == null )
		{
			return null;
		}
		return source.toString();
	}

	/**
	 * Resolved on first call and then cached; a subdirectory is named type, a dash and the
	 * sanitized name, so type Step and name a/b give Step-a_b, while the type itself is not
	 * sanitized.
	 */
	public synchronized File getLogDir()
	{
		if ( logDir == null )
		{
			if ( createSubDirectory )
			{
				logDir = new File(parentLogDir, details.getType()+"-"+validateFileName(details.getName()));
			}
			else
			{
				logDir = parentLogDir;
			}
		}
		return logDir;
	}

	/**
	 * Creates the directory and the name.log file on first call, truncating any existing file; the
	 * whole name including the suffix is sanitized.
	 */
	public synchronized PrintWriter getLogWriter()
	{
		if (logWriter == null)
		{
			File logDir = getLogDir();
			logDir.mkdirs();
			String logFileName = validateFileName(details.getName()+".log");
			File logFile = new File (logDir, logFileName);
			try {
				logStream = new FileOutputStream(logFile);
			} catch (FileNotFoundException ex) {
				LOG.error("FileNotFoundException creating DataTransfer error log: ", logFile.getPath()," Msg: ",ex.getMessage());
				throw new SystemConfigurationException(ex);
			}

			try {
				logWriter = new PrintWriter(new OutputStreamWriter(logStream, "UTF-8"));
			} catch (UnsupportedEncodingException ex) {
				LOG.error("UnsupportedEncodingException creating DataTransfer error log: ", logFile.getPath()," Encoding ", "UTF-8", " Msg: ",ex.getMessage());
				throw new SystemConfigurationException(ex);
			}
		}
		return logWriter;
	}

	/**
	 * Opened only when a row-level exception carries input data, so a step without bad records
	 * leaves no .dat file.
	 */
	public synchronized PrintWriter getBadDataWriter()
	{
		if (badDataWriter == null)
		{
			File logDir = getLogDir();
			logDir.mkdirs();
			String badDataFileName = validateFileName(details.getName()+".dat");
			File badDataFile = new File (logDir, badDataFileName);
			try {
				badDataStream = new FileOutputStream(badDataFile);
			} catch (FileNotFoundException ex) {
				LOG.error("FileNotFoundException creating BadData error log: ", badDataFile.getPath()," Msg: ",ex.getMessage());
				throw new SystemConfigurationException(ex);
			}

			try {
				badDataWriter = new PrintWriter(new OutputStreamWriter(badDataStream, "UTF-8"));
			} catch (UnsupportedEncodingException ex) {
				LOG.error("UnsupportedEncodingException creating BadData log: ", badDataFile.getPath()," Encoding ", "UTF-8", " Msg: ",ex.getMessage());
				throw new SystemConfigurationException(ex);
			}
		}
		return badDataWriter;
	}

	public void abandon()
	{
		details.abandon();
	}

	public void start()
	{
		details.start();
		// Lets code running on this thread locate the handler through getExceptionHandlerForThread
		// without it being passed along.
		threadLocalExceptionHandler.set(this);
	}

	/**
	 * Children are released first, then each writer is flushed before its stream is closed so
	 * buffered text reaches the file.
	 */
	public synchronized void release()
	{
		stopTimer();
		Iterator childIterator = children.iterator();
		while ( childIterator.hasNext() )
		{
			BackBusExceptionHandler child = (BackBusExceptionHandler)childIterator.next();
			child.release();
		}
		if ( logWriter != null )
		{
			logWriter.flush();
		}
		if ( logStream != null)
		{
			FileUtil.close(logStream);
		}

		if ( badDataWriter != null )
		{
			badDataWriter.flush();
		}
		if ( badDataStream != null)
		{
			FileUtil.close(badDataStream);
		}

		// The binding is cleared only for the thread that calls release.
		threadLocalExceptionHandler.set(null);
	}

	/**
	 * Returns the handler most recently started on the calling thread, or null if none is bound.
	 */
	public static ExceptionHandlerStep getExceptionHandlerForThread()
	{
		return (ExceptionHandlerStep)threadLocalExceptionHandler.get();
	}

	public void resetTimer()
	{
		details.resetTimer();
	}

	public void stopTimer()
	{
		details.stopTimer();
	}

	public double getElapsedSeconds()
	{
		return details.getElapsedSeconds();
	}
}
