/*
 * Top-level error handler for a data transfer: it records each exception in a ProcessingDetails
 * tree and writes the exceptions and, on release, an execution summary to DataTransfer.log in a
 * per-transfer log directory. The constructor fixes that directory, while the log file and its
 * heading are only created by the first logged exception or by release. Child handlers register
 * through addChild and hang their details off getDetails, so release has to come last: it stops
 * the timer, writes a summary that walks every child ProcessingDetails, then releases the children
 * and closes the file.
 */
package com.i2.cis.backbus.errorhandling;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.backbus.Step;
import com.i2.cis.backbus.informatica.InformaticaSession;
import com.i2.cis.backbus.util.BackupFileName;
import com.i2.cis.backbus.util.ExceptionFormatter;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ExceptionHandlerDataTransfer implements BackBusExceptionHandler
{
	private static final LogCategory LOG = new LogCategory(ExceptionHandlerDataTransfer.class);
	/**
	 * Raw file stream under logWriter, kept so release can close it once the writer has been
	 * flushed.
	 */
	private OutputStream outputStream;
	private PrintWriter logWriter;
	/**
	 * When set, any handled exception fails the transfer, and isFailed also reports failures
	 * recorded among the child details.
	 */
	private boolean abortOnError;
	private boolean printStackTrace;
	private File logDir;
	private ExceptionFormatter exceptionFormatter;
	private ProcessingDetails details;
	/**
	 * Handlers registered through addChild; each one is released by this handler's release.
	 */
	private List children = new LinkedList();

	/**
	 * Resolves the log directory up front so getLogDir can hand it to child handlers before any
	 * file is written.
	 */
	public ExceptionHandlerDataTransfer(String logRoot, String dataTransferName, boolean abortOnError, int backupCount, boolean printStackTrace)
	{
		details = new ProcessingDetails(ProcessingDetails.DataTransferType, dataTransferName);
		this.abortOnError = abortOnError;
		this.printStackTrace = printStackTrace;
		
		// An empty root falls back to the working directory, so a transfer named Orders logs under
		// ./Orders.
		if ( StringUtil.isEmpty(logRoot) )
		{
			logRoot = ".";
		}

		// A positive backupCount lets BackupFileName choose a unique directory from that count
		// instead of reusing the existing one.
		if ( backupCount > 0 )
		{
			BackupFileName backupLogDir = new BackupFileName(new File(logRoot, dataTransferName), backupCount);
			logDir = backupLogDir.ensureUnique();
		}
		else
		{
			try
			{
				File unvalidatedLogDir = new File(logRoot, dataTransferName);
				// The canonical path is used so the value returned by getLogDir and passed to
				// FileUtil.delTree is the resolved directory; an existing directory there is
				// handed to delTree before reuse.
				logDir = new File(unvalidatedLogDir.getCanonicalPath());
				if (logDir.exists()) FileUtil.delTree(logDir, true);
			}
			catch (IOException ioe)
			{
				LOG.error("Unexpected IOException creating Error Log Directory: ", new File(logRoot, dataTransferName).getAbsolutePath());
				throw new GeneralFailureException(ioe);
			}
		}
	}

	/**
	 * Reports failure when the transfer's own details are failed; under abortOnError a non-zero
	 * child failure count also counts, otherwise child failures are ignored.
	 */
	public synchronized boolean isFailed()
	{
		if ( details.isFailed())
		{
			return true;
		}

		if ( abortOnError )
		{
			return details.getChildFailureCount() != 0;
		}
		else
		{
			return false;
		}
	}

	private void writeHeading()
	{
		String heading = details.getType()+": "+details.getName();
		logWriter.println(heading);
		logWriter.println();
	}

	/**
	 * Lazily creates the log directory and DataTransfer.log on first call, truncating any existing
	 * file; synchronized so concurrent callers share a single writer.
	 */
	private synchronized PrintWriter getLogWriter()
	{
		if (logWriter == null)
		{
			logDir.mkdirs();
			File logFile = new File (logDir, "DataTransfer.log");
			try {
				outputStream = new FileOutputStream(logFile);
			} catch (FileNotFoundException ex) {
				LOG.error("FileNotFoundException creating DataTransfer error log: ", logFile.getPath()," Msg: ",ex.getMessage());
				throw new SystemConfigurationException(ex);
			}

			try {
				logWriter = new PrintWriter(new OutputStreamWriter(outputStream, "UTF-8"));
				// The heading is written only while the writer is being created, so it appears
				// exactly once at the top of the file.
				writeHeading();
			} catch (UnsupportedEncodingException ex) {
				LOG.error("UnsupportedEncodingException creating DataTransfer error log: ", logFile.getPath()," Encoding ", "UTF-8", " Msg: ",ex.getMessage());
				throw new SystemConfigurationException(ex);
			}
		}
		return logWriter;
	}

	/**
	 * Builds the formatter on first use around the same writer, so exception text and summary land
	 * in one file.
	 */
	private synchronized ExceptionFormatter getExceptionFormatter()
	{
		if ( exceptionFormatter == null )
		{
			exceptionFormatter = new ExceptionFormatter(getLogWriter(), printStackTrace);
		}
		return exceptionFormatter;
	}

	public void addChild(BackBusExceptionHandler child)
	{
		children.add(child);
	}

	public ProcessingDetails getDetails()
	{
		return details;
	}

	public File getLogDir()
	{
		return logDir;
	}

	/**
	 * Every exception is logged and counted. With abortOnError set, the transfer stops even if the
	 * caller passed continueOnError, and the exception is rethrown after the details are marked
	 * failed: unchanged, or wrapped in an OperationException when it is another checked exception.
	 */
	public void handleException( Object source, Exception exception, boolean continueOnError ) throws RuntimeException, OperationException
	{
		logException(source, exception);
		details.addException(exception);
		if (abortOnError || !continueOnError)
		{
			details.fail();
			// Unchecked exceptions and OperationExceptions are rethrown as they are. Any other
			// checked exception is wrapped in OperationException, the only checked type the
			// method declares.
			if (exception instanceof RuntimeException)
			{
				throw (RuntimeException)exception;
			}
			else if (exception instanceof OperationException)
			{
				throw (OperationException)exception;
			}
			else
			{
				throw new OperationException(exception);
			}
		}
	}

	public void start()
	{
		details.start();
	}

	/**
	 * The summary is written before the children are released; it reads the child details, and the
	 * children then write and close their own files.
	 */
	public void release()
	{
		details.stopTimer();
		writeSummaryReport();
		Iterator childIterator = children.iterator();
		while ( childIterator.hasNext() )
		{
			BackBusExceptionHandler child = (BackBusExceptionHandler)childIterator.next();
			child.release();
		}
		if ( logWriter != null )
		{
			// The writer buffers output, so it must be flushed before the raw stream is closed or
			// the tail of the log would be lost.
			logWriter.flush();
		}
		if ( outputStream != null)
		{
			FileUtil.close(outputStream);
		}
	}

	/**
	 * Prefixes the exception with where it came from, then lets the formatter write the exception
	 * itself; a null source gets no prefix.
	 */
	private void logException(Object source,  Exception exception)
	{
		if ( source != null )
		{
			if ( source instanceof Step )
			{
				Step step = (Step)source;
				getLogWriter().print("Exception in Step '"+step.getName()+"' ");
			}
			else if ( source instanceof InformaticaSession )
			{
				InformaticaSession session = (InformaticaSession)source;
				getLogWriter().print("Exception in InformaticaSession '"+session.getName()+"' ");
			}
			else
			{
				// Any other source is described by its toString, and an empty string adds no
				// prefix.
				String where = source.toString();
				if ( ! StringUtil.isEmpty(where) )
				{
					getLogWriter().print(where+": ");
				}
			}
		}

		ExceptionFormatter formatter = getExceptionFormatter();
		formatter.formatException(exception);
	}

	/**
	 * Writes one line for a child detail and recurses, adding a tab per level, so a grandchild's
	 * line is indented by two tabs.
	 */
	private void writeStepSummaryReport( ProcessingDetails detail, String indent )
	{
		int exceptionCount = detail.getTotalExceptionCount();
		// Checks run in a fixed priority: abandoned, then failed, then never started, then error
		// count; a step with 3 errors that did not fail reads completed successfully with 3
		// error(s).
		if (detail.isAbandoned() )
		{
			logWriter.println(indent+detail.getType()+": "+detail.getName()+" was never started because the data transfer had already failed.");
		}
		else if ( detail.isFailed() )
		{
			logWriter.println(indent+detail.getType()+": "+detail.getName()+" failed with "+exceptionCount+" error(s) in "+detail.getElapsedSeconds()+" seconds.");
		}
		else if ( ! detail.isStarted() )
		{
			logWriter.println(indent+detail.getType()+": "+detail.getName()+" was never started.");
		}
		else if ( exceptionCount == 0 )
		{
			logWriter.println(indent+detail.getType()+": "+detail.getName()+" completed successfully with no errors in "+detail.getElapsedSeconds()+" seconds.");
		}
		else
		{
			logWriter.println(indent+detail.getType()+": "+detail.getName()+" completed successfully with "+exceptionCount+" error(s) in "+detail.getElapsedSeconds()+" seconds.");
		}

		Iterator childIter = detail.getChildren().iterator();
		while ( childIter.hasNext() )
		{
			ProcessingDetails child = (ProcessingDetails)childIter.next();
			writeStepSummaryReport(child, indent+"\t");
		}
	}

	private void writeSummaryReport()
	{
		String heading = details.getType()+": "+details.getName();
		// Called only for its side effect: it guarantees the logWriter field is open even when no
		// exception was ever logged.
		getLogWriter();
		String title = "Execution Summary for "+heading;
		// The divider matches the title length, so for heading T: Load the 29-character title gets
		// 29 equals signs.
		char divider[] = new char[title.length()];
		Arrays.fill(divider, '=');
		String dashLine = new String(divider);

		// A blank line separates the summary from exception text, but only when this handler's own
		// details hold exceptions.
		if ( ! details.getExceptions().isEmpty() )
		{
			logWriter.println();
		}
		logWriter.println(dashLine);
		logWriter.println(title);
		logWriter.println();

		int exceptionCount = details.getTotalExceptionCount();
		if ( details.isFailed() )
		{
			logWriter.println(" Failed with "+exceptionCount+" error(s) in "+details.getElapsedSeconds()+" seconds");
		}
		else
		{
			if ( exceptionCount == 0 )
			{
				logWriter.println("Completed sucessfully no errors in "+details.getElapsedSeconds()+" seconds");
			}
			else
			{
				logWriter.println("Completed sucessfully with "+exceptionCount+" error(s) in "+details.getElapsedSeconds()+" seconds");
			}
		}

		// Only the transfer's direct child details are iterated here; deeper levels are reached by
		// the recursion in writeStepSummaryReport.
		Iterator iterator = details.getChildren().iterator();
		while ( iterator.hasNext() )
		{
			ProcessingDetails child = (ProcessingDetails)iterator.next();
			writeStepSummaryReport(child,"\t");
		}
		logWriter.println(dashLine);
	}
}
