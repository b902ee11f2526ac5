/*
 * Writes log records to files under the temp directory and encrypts every file through a key the
 * subclass supplies. It credits each loggable record to the frame just above LoggerWrapper, so the
 * caller is shown as the source.
 */
package app.ui;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.FileHandler;
import java.util.logging.LogRecord;

public abstract class AppFileHandler extends FileHandler
{
	@SuppressWarnings("SameReturnValue") public abstract byte[] getKey();
	/**
	 * No separator follows the folder name, so the files sit in the temp directory itself with
	 * this prefix, which is what LogFileFilter matches.
	 */
	public static String logDirectory = System.getProperty("java.io.tmpdir") + File.separator + "ITChartsLogs";

	public AppFileHandler() throws IOException
	{
		super(logDirectory+"%g-%u"+".log", 0, 10, false);
		this.setFormatter(new ChannelFormatter(this));
	}

	@Override
	public synchronized void publish(final LogRecord record)
	{
		if (isLoggable(record))
		{
			final StackTraceElement[] ste = new Exception().getStackTrace();
			for (int i = 0; i < ste.length; i++)
			{
				if (LoggerWrapper.class.getName().equals(ste[i].getClassName()))
				{
					if (i+1 < ste.length)
					{
						record.setSourceClassName(ste[i+1].getClassName());
						record.setSourceMethodName(ste[i+1].getMethodName());
					}
					break;
				}
			}
		}
		super.publish(record);
	}

	@Override
	protected synchronized void setOutputStream(final OutputStream newStream)
	{
		// FileHandler calls this whenever it opens a file, so each file gets its own encrypting
		// wrapper.
		super.setOutputStream(new EncryptingOutputStream(newStream, getKey(), false, true, true));
	}
}
