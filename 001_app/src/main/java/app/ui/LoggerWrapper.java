/*
 * Wraps an existing java.util.logging Logger in a Logger subclass, and every method overridden
 * here passes its arguments straight to that delegate and returns its result. Levels, handlers,
 * filters, parent and resource bundle are all read from and written to the delegate, so setting
 * them through the wrapper or on the delegate directly changes the same logger. The wrapper's own
 * Logger state is set up only in the constructor, and no overridden method consults it.
 */
package app.ui;

import java.util.ResourceBundle;
import java.util.logging.Filter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 *
 * No magic here, just an envelop
 *
 */
public class LoggerWrapper extends Logger {

	/**
	 * Target of every forwarding call. It is assigned only in the constructor, so the wrapper
	 * stays bound to one logger for its lifetime.
	 */
	private Logger delegate;

	/**
	 * Create a wrapper that forwards all calls to the given logger.
	 *
	 * @param delegate
	 *            the wrapped logger.
	 */
	public LoggerWrapper(Logger delegate) {
		// Hands the delegate's name and a null resource bundle name to Logger. A null delegate
		// fails here with a NullPointerException before the field is set.
		super(delegate.getName(), null);
		this.delegate = delegate;
	}

	/**
	 * @see java.util.logging.Logger#addHandler(java.util.logging.Handler)
	 */
	public void addHandler(Handler handler) {
		// The handler is attached to the delegate, so records logged through the wrapper or
		// directly through the delegate both reach it, and getHandlers below reports it.
		delegate.addHandler(handler);
	}

	/**
	 * @see java.util.logging.Logger#config(java.lang.String)
	 */
	public void config(String msg) {
		delegate.config(msg);
	}

	/**
	 * @see java.util.logging.Logger#entering(java.lang.String,
	 *      java.lang.String)
	 */
	public void entering(String sourceClass, String sourceMethod) {
		// The entering and exiting variants let the delegate build its ENTRY and RETURN records at
		// FINER, and the delegate's level decides whether anything is emitted.
		delegate.entering(sourceClass, sourceMethod);
	}

	/**
	 * @see java.util.logging.Logger#entering(java.lang.String,
	 *      java.lang.String, java.lang.Object)
	 */
	public void entering(String sourceClass, String sourceMethod, Object param) {
		delegate.entering(sourceClass, sourceMethod, param);
	}

	/**
	 * @see java.util.logging.Logger#entering(java.lang.String,
	 *      java.lang.String, java.lang.Object[])
	 */
	public void entering(String sourceClass, String sourceMethod,
			Object[] params) {
		delegate.entering(sourceClass, sourceMethod, params);
	}

	/**
	 * @see java.util.logging.Logger#exiting(java.lang.String, java.lang.String)
	 */
	public void exiting(String sourceClass, String sourceMethod) {
		delegate.exiting(sourceClass, sourceMethod);
	}

	/**
	 * @see java.util.logging.Logger#exiting(java.lang.String, java.lang.String,
	 *      java.lang.Object)
	 */
	public void exiting(String sourceClass, String sourceMethod, Object result) {
		delegate.exiting(sourceClass, sourceMethod, result);
	}

	/**
	 * @see java.util.logging.Logger#fine(java.lang.String)
	 */
	public void fine(String msg) {
		// Each level shortcut (config, fine, finer, finest, info, severe, warning) forwards only
		// the message, so the delegate's level and filter decide whether it is published.
		delegate.fine(msg);
	}

	/**
	 * @see java.util.logging.Logger#finer(java.lang.String)
	 */
	public void finer(String msg) {
		delegate.finer(msg);
	}

	/**
	 * @see java.util.logging.Logger#finest(java.lang.String)
	 */
	public void finest(String msg) {
		delegate.finest(msg);
	}

	/**
	 * @see java.util.logging.Logger#getFilter()
	 */
	public Filter getFilter() {
		return delegate.getFilter();
	}

	/**
	 * @see java.util.logging.Logger#getHandlers()
	 */
	public Handler[] getHandlers() {
		return delegate.getHandlers();
	}

	/**
	 * @see java.util.logging.Logger#getLevel()
	 */
	public Level getLevel() {
		// May return null, which means the delegate takes its effective level from its parent.
		return delegate.getLevel();
	}

	/**
	 * @see java.util.logging.Logger#getName()
	 */
	public String getName() {
		// Reads the name from the delegate on each call. It matches the name given to the
		// superclass, because both come from the delegate.
		return delegate.getName();
	}

	/**
	 * @see java.util.logging.Logger#getParent()
	 */
	public Logger getParent() {
		return delegate.getParent();
	}

	/**
	 * @see java.util.logging.Logger#getResourceBundle()
	 */
	public ResourceBundle getResourceBundle() {
		return delegate.getResourceBundle();
	}

	/**
	 * @see java.util.logging.Logger#getResourceBundleName()
	 */
	public String getResourceBundleName() {
		return delegate.getResourceBundleName();
	}

	/**
	 * @see java.util.logging.Logger#getUseParentHandlers()
	 */
	public boolean getUseParentHandlers() {
		return delegate.getUseParentHandlers();
	}

	/**
	 * @see java.util.logging.Logger#info(java.lang.String)
	 */
	public void info(String msg) {
		delegate.info(msg);
	}

	/**
	 * @see java.util.logging.Logger#isLoggable(java.util.logging.Level)
	 */
	public boolean isLoggable(Level level) {
		// Answers from the delegate's effective level. A caller that guards costly message
		// building with this check therefore sees the same threshold the delegate applies when it
		// logs.
		return delegate.isLoggable(level);
	}

	/**
	 * @see java.util.logging.Logger#log(java.util.logging.Level,
	 *      java.lang.String)
	 */
	public void log(Level level, String msg) {
		delegate.log(level, msg);
	}

	/**
	 * @see java.util.logging.Logger#log(java.util.logging.Level,
	 *      java.lang.String, java.lang.Object)
	 */
	public void log(Level level, String msg, Object param) {
		delegate.log(level, msg, param);
	}

	/**
	 * @see java.util.logging.Logger#log(java.util.logging.Level,
	 *      java.lang.String, java.lang.Object[])
	 */
	public void log(Level level, String msg, Object[] params) {
		// The array fills placeholders such as {0} when a handler's formatter formats the message,
		// and it is handed over as is.
		delegate.log(level, msg, params);
	}

	/**
	 * @see java.util.logging.Logger#log(java.util.logging.Level,
	 *      java.lang.String, java.lang.Throwable)
	 */
	public void log(Level level, String msg, Throwable thrown) {
		// The throwable travels to the delegate with the message, so handlers can print its stack
		// trace.
		delegate.log(level, msg, thrown);
	}

	/**
	 * @see java.util.logging.Logger#log(java.util.logging.LogRecord)
	 */
	public void log(LogRecord record) {
		delegate.log(record);
	}

	/**
	 * @see java.util.logging.Logger#logp(java.util.logging.Level,
	 *      java.lang.String, java.lang.String, java.lang.String)
	 */
	public void logp(Level level, String sourceClass, String sourceMethod,
			String msg) {
		// The logp variants carry the caller's class and method explicitly, instead of leaving the
		// delegate to infer them.
		delegate.logp(level, sourceClass, sourceMethod, msg);
	}

	/**
	 * @see java.util.logging.Logger#logp(java.util.logging.Level,
	 *      java.lang.String, java.lang.String, java.lang.String,
	 *      java.lang.Object)
	 */
	public void logp(Level level, String sourceClass, String sourceMethod,
			String msg, Object param) {
		delegate.logp(level, sourceClass, sourceMethod, msg, param);
	}

	/**
	 * @see java.util.logging.Logger#logp(java.util.logging.Level,
	 *      java.lang.String, java.lang.String, java.lang.String,
	 *      java.lang.Object[])
	 */
	public void logp(Level level, String sourceClass, String sourceMethod,
			String msg, Object[] params) {
		delegate.logp(level, sourceClass, sourceMethod, msg, params);
	}

	/**
	 * @see java.util.logging.Logger#logp(java.util.logging.Level,
	 *      java.lang.String, java.lang.String, java.lang.String,
	 *      java.lang.Throwable)
	 */
	public void logp(Level level, String sourceClass, String sourceMethod,
			String msg, Throwable thrown) {
		delegate.logp(level, sourceClass, sourceMethod, msg, thrown);
	}

	/**
	 * @see java.util.logging.Logger#logrb(java.util.logging.Level,
	 *      java.lang.String, java.lang.String, java.lang.String,
	 *      java.lang.String)
	 */
	public void logrb(Level level, String sourceClass, String sourceMethod,
			String bundleName, String msg) {
		// The logrb variants name a resource bundle for the delegate to look the message up in.
		delegate.logrb(level, sourceClass, sourceMethod, bundleName, msg);
	}

	/**
	 * @see java.util.logging.Logger#logrb(java.util.logging.Level,
	 *      java.lang.String, java.lang.String, java.lang.String,
	 *      java.lang.String, java.lang.Object)
	 */
	public void logrb(Level level, String sourceClass, String sourceMethod,
			String bundleName, String msg, Object param) {
		delegate.logrb(level, sourceClass, sourceMethod, bundleName, msg, param);
	}

	/**
	 * @see java.util.logging.Logger#logrb(java.util.logging.Level,
	 *      java.lang.String, java.lang.String, java.lang.String,
	 *      java.lang.String, java.lang.Object[])
	 */
	public void logrb(Level level, String sourceClass, String sourceMethod,
			String bundleName, String msg, Object[] params) {
		delegate.logrb(level, sourceClass, sourceMethod, bundleName, msg,
				params);
	}

	/**
	 * @see java.util.logging.Logger#logrb(java.util.logging.Level,
	 *      java.lang.String, java.lang.String, java.lang.String,
	 *      java.lang.String, java.lang.Throwable)
	 */
	public void logrb(Level level, String sourceClass, String sourceMethod,
			String bundleName, String msg, Throwable thrown) {
		delegate.logrb(level, sourceClass, sourceMethod, bundleName, msg,
				thrown);
	}

	/**
	 * @see java.util.logging.Logger#removeHandler(java.util.logging.Handler)
	 */
	public void removeHandler(Handler handler) {
		// Removal happens on the delegate, matching addHandler, so a handler added through the
		// wrapper can be removed through it.
		delegate.removeHandler(handler);
	}

	/**
	 * @see java.util.logging.Logger#setFilter(java.util.logging.Filter)
	 */
	public void setFilter(Filter newFilter) {
		// The setters change the delegate itself, so the new filter, level, parent or
		// parent-handler flag also applies to code that logs through the delegate directly.
		delegate.setFilter(newFilter);
	}

	/**
	 * @see java.util.logging.Logger#setLevel(java.util.logging.Level)
	 */
	public void setLevel(Level newLevel) {
		delegate.setLevel(newLevel);
	}

	/**
	 * @see java.util.logging.Logger#setParent(java.util.logging.Logger)
	 */
	public void setParent(Logger parent) {
		delegate.setParent(parent);
	}

	/**
	 * @see java.util.logging.Logger#setUseParentHandlers(boolean)
	 */
	public void setUseParentHandlers(boolean useParentHandlers) {
		delegate.setUseParentHandlers(useParentHandlers);
	}

	/**
	 * @see java.util.logging.Logger#severe(java.lang.String)
	 */
	public void severe(String msg) {
		delegate.severe(msg);
	}

	/**
	 * @see java.util.logging.Logger#throwing(java.lang.String,
	 *      java.lang.String, java.lang.Throwable)
	 */
	public void throwing(String sourceClass, String sourceMethod,
			Throwable thrown) {
		// Records the throwable at FINER through the delegate's own throwing logic.
		delegate.throwing(sourceClass, sourceMethod, thrown);
	}

	/**
	 * @see java.util.logging.Logger#warning(java.lang.String)
	 */
	public void warning(String msg) {
		delegate.warning(msg);
	}

}
