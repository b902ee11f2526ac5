/*
 * Runs one request as a callable. The transport builds parameters from the request, the connection
 * opens a stream with those parameters, and the transport parses the result from that stream. The
 * notifier's state moves from CONNECTING through LOADING to DONE, with read progress set to 0 at
 * the start and 100 at the end. A SecurityException during loading becomes a ForbiddenException.
 * Any other failure first cancels the notifier's processor provider and is then rethrown.
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LoadTask<ToSend extends Sendable<Result>, Result>
    extends AbstractSendableCallable<Result> {
private static final Logger logger = Logger.getLogger(LoadTask.class.getName());
private final Connection source;
private final Transport<ToSend, Result> decoder;
private final ToSend request;

private Collection<NetworkParameter> resources = null;

public LoadTask(final Connection source, final Transport<ToSend, Result> decoder, final ToSend request) {
  super();
  this.source = source;
  this.decoder = decoder;
  this.request = request;
}

@Override
public Result call() throws IOException, ServiceIOException, HttpFailureException, ServiceInitException {
	if (logger.isLoggable(Level.FINE)) {
	   logger.log(Level.FINE, "entering call method");
	  }
  getNotifier().setState(RequestState.CONNECTING);
  getNotifier().setReadProgress(0);
  
  resources = getDecoder().buildParameters(this.request);
  
  // Attached before openStream, so progress reported while this load reads goes to the same
  // notifier.
  getConnection().setProgressListener(getNotifier());
  getNotifier().setState(RequestState.LOADING);
  Result result;
  try (InputStream input = this.getConnection().openStream(this.resources);
       InputStream inputStream = new InterruptibleInputStream(input)) {
	  result = getDecoder().parseResult(inputStream);
  } catch (final SecurityException securityError) {
    // The URL is null whenever the source is not an AbstractConnection.
    throw new ForbiddenException(securityError.getMessage(),
        LoadTask.this.source instanceof AbstractConnection ? ((AbstractConnection) LoadTask.this.source).getUrl() : null);
  } catch (final Exception error) {
    // Let the provider of the processor clean up after a failed load.
    if (getNotifier() instanceof ServiceResult) {
      final SendableProcessor processor = ((ServiceResult<?, ?>) getNotifier()).getProcessor();

      if (processor != null && processor.getProvider() != null) {
        processor.getProvider().cancel();
      }
    }
    throw error;
  }
  // Reached only after parsing succeeded, because every catch branch throws.
  getNotifier().setState(RequestState.DONE);
  getNotifier().setReadProgress(100);
  if (logger.isLoggable(Level.FINE)) {
	   logger.log(Level.FINE, "exit call method");
  }  
  return result;
}

@Override
public Connection getConnection() {
  return this.source;
}

protected Transport<ToSend, Result> getDecoder() {
  return this.decoder;
}
}
