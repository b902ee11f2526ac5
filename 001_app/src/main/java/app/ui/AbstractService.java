/*
 * Builds and runs requests for one command type. createRequest puts three things into a LoadTask:
 * a connection from the factory, a transport from getTransport() and the command. It then wraps
 * that task in a ServiceResult, which also listens to the task's progress. setRequest runs such a
 * result on the executor. The constructor reads both generic type arguments from the subclass's
 * declared superclass, so only subclasses that name concrete type arguments can be built. The
 * provider is just stored and returned.
 */
package app.ui;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractService<ToSend extends Sendable<Result>, Result>
		implements SendableProcessor<ToSend, Result>,
		UrlMapper<ToSend, Result> {
	private static final Logger logger = Logger.getLogger(AbstractService.class
			.getName());

	private final ExecutorService executor;

	private final ConnectionFactory serviceFactory;

	private final Type sendType;

	private final Type resultType;

	private RequestProvider provider;

	public AbstractService(final ConnectionFactory serviceFactory,
			final ExecutorService executor) {
		super();
		this.serviceFactory = serviceFactory;
		this.executor = executor;
		// Resolve the type arguments, looking one level further up for anonymous subclasses.
		Type superClass = getClass().getGenericSuperclass();
		if (superClass instanceof Class) {
			superClass = ((Class) superClass).getGenericSuperclass();
			if (superClass instanceof Class) {
				// Two raw superclass levels in a row leave no ParameterizedType to read, so
				// construction fails here instead of with a ClassCastException on the next line.
				throw new RuntimeException("Missing type parameter.");
			}
		}
		// Index 0 is ToSend and index 1 is Result, in declaration order. For a subclass of
		// AbstractService<Foo, Bar>, sendType is Foo and resultType is Bar.
		sendType = ((ParameterizedType) superClass).getActualTypeArguments()[0];
		resultType = ((ParameterizedType) superClass).getActualTypeArguments()[1];
	}

	@Override
	public Request<ToSend, Result> createRequest(final ToSend command) {
		if (logger.isLoggable(Level.FINEST)) {
			logger.log(Level.FINEST, "create " + command);
		}
		final Transport transport = getTransport();
		final AbstractSendableCallable callable = new LoadTask<ToSend, Result>(
				createConnection(command), transport, command);
		final ServiceResult<ToSend, Result> result = new ServiceResult<ToSend, Result>(
				this, callable, transport);
		// Registering the result as progress listener lets the task's read and write progress
		// reach ServiceResult's Downloading and Uploading properties.
		callable.setProgressListener(result);
		return result;
	}

	public Connection createConnection(final ToSend command) {
		return serviceFactory.createConnection(this, command);
	}

	@Override
	public Class<ToSend> getSendableClass() {
		// The Type read in the constructor is returned as a Class. This holds when ToSend was
		// given as a plain class.
		return (Class<ToSend>) sendType;
	}

	@Override
	public void setRequest(final Request<ToSend, Result> result) {
		// Reached from ServiceResult.send after the state moved to CONNECTING. The executor then
		// runs the FutureTask, and so its callable, on its own thread.
		executor.submit(result);
	}

	@Override
	public void setProvider(final RequestProvider provider) {
		this.provider = provider;
	}

	@Override
	public RequestProvider getProvider() {
		return this.provider;
	}

}
