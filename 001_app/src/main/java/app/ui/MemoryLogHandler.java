/*
 * Keeps log records in memory. The first 5000 are kept for good; after that, a rolling window
 * holds the 5000 most recent. Each published record is also sent to change listeners as property
 * "publish". close and flush do nothing because nothing is buffered outside the lists.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * Keeps the first records and a rolling window of the most recent records in
 * memory, and notifies listeners of each published record.
 */
public class MemoryLogHandler extends Handler {
	private final List<LogRecord> firstRecords = new ArrayList<LogRecord>();

	private final List<LogRecord> recentRecords = new ArrayList<LogRecord>();

	/**
	 * Listeners get each record as the new value, with null as the old value.
	 */
	transient ChangeSupport changeSupport = new ChangeSupport(this);

	public MemoryLogHandler() {
		this(new LogFormatter());
	}

	public MemoryLogHandler(Formatter formatter) {
		super();
		setLevel(Level.ALL);
		setFormatter(formatter);
	}

	/*
	 * @see java.util.logging.Handler#close()
	 */
	@Override
	public void close() {
	}

	void firePropertyChange(String propertyName, Object oldValue,
			Object newValue) {
		changeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}

	/*
	 * @see java.util.logging.Handler#flush()
	 */
	@Override
	public void flush() {
	}

	/*
	 * @see java.util.logging.Handler#publish(java.util.logging.LogRecord)
	 */
	@Override
	public void publish(LogRecord record) {
		// The recentRecords lock guards both lists.
		synchronized (recentRecords) {
			// Asking for the source class makes LogRecord infer the caller now, while still on the
			// logging thread.
			record.getSourceClassName();
			if (firstRecords.size() < 5000) {
				firstRecords.add(record);
			} else {
				// For record 10001, the first list is full and the recent list holds 5000. Its
				// oldest entry is dropped before the new one is added.
				if (recentRecords.size() >= 5000)
					recentRecords.remove(0);

				recentRecords.add(record);
			}
		}
		// Listeners are notified outside the lock.
		firePropertyChange("publish", null, record);
	}
}
