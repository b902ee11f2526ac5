package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLConnection;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Connection that encodes requests and decodes responses with the configured
 * filters.
 */
public class EncodedConnection extends AbstractConnection {

	/**
	 * Filters are applied in insertion order, so the order they are added defines the stream
	 * layering.
	 */
	private final Collection<ServiceOption> responseFilters = new ArrayList<>();
	private final Collection<ServiceOption> requestFilters = new ArrayList<>();

	/**
	 * List of wrapper input stream classes which are applied to the response
	 * stream. The wrapper classes must have a constructor taking the wrapped
	 * <code>InputStream</code> and the <code>URLConnection</code>.
	 */
	public static Collection<Class<? extends FilterInputStream>> inputStreamWrappers = new LinkedHashSet<>();

	/**
	 * List of wrapper output stream classes which are applied to the request
	 * stream. The wrapper classes must have a constructor taking the wrapped
	 * <code>OutputStream</code> and the <code>URLConnection</code>.
	 */
	public static Collection<Class<? extends FilterOutputStream>> outputStreamWrappers = new LinkedHashSet<>();

	private static final Logger logger = Logger.getLogger(EncodedConnection.class.getName());

	public EncodedConnection(URL url) {
		super(url);
	}

	/**
	 * adds filters to the response stream
	 * 
	 * @param options
	 *            the options to use with this filter.<br/>
	 *            <i>Warning</i> the order has to be the same in which the
	 *            options will be used.
	 */
	public void addResponseFilters(ServiceOption... options) {
		for (ServiceOption option : options) {
			responseFilters.add(option);
		}
	}

	/**
	 * adds filters to the request stream
	 * 
	 * @param options
	 *            the options to use with this filter.<br/>
	 *            <i>Warning</i> the order has to be the same in which the
	 *            options will be used.
	 */
	public void addRequestFilters(ServiceOption... options) {
		for (ServiceOption option : options) {
			requestFilters.add(option);
		}
	}

	@Override
	protected void setPostData(URLConnection conn, String charset)
			throws IOException, InvalidKeyException, NoSuchAlgorithmException {
		// Only HMAC options act here; other kinds are handled when wrapping the streams.
		for (ServiceOption option : requestFilters) {
			switch (option.getKind()) {
			case HMAC: {
				List<Object> parameters = option.getParams();
				byte[] key = null;
				// The first parameter must be the raw key bytes; a String key is rejected here,
				// unlike in the BLOWFISH case.
				if (parameters.get(0) instanceof byte[] == false)
					throw new IOException("missing parameters");
				else {
					key = (byte[]) parameters.get(0);
				}
				// The signed text is "GET", the query if present, "POST", then the charset if not
				// null, e.g. "GETa=1POSTUTF-8".
				StringBuilder m = new StringBuilder();
				m.append("GET");
				String query = conn.getURL().getQuery();
				if (query != null) {
					m.append(query);
				}
				m.append("POST");
				if (charset != null) {
					m.append(charset);
				}
				Mac mac = Mac.getInstance(EmbeddedStringTable.getValue("gL-z_5P6wc9t"));
				mac.init(new SecretKeySpec(key, mac.getAlgorithm()));
				// The MAC result is sent hex-encoded in the Authorization header.
				conn.setRequestProperty("Authorization", HexUtils.toHex(mac.doFinal(m.toString().getBytes())));
			}
				break;
			default:
				// do nothing
			}
		}
	}

	@Override
	protected InputStream getInputStream(URLConnection conn) throws IOException {
		InputStream inputStream = null;
		int contentLength = conn.getContentLength();
		// Content length may be -1 when the server does not send it.
		getTransferListener().setTotalRead(contentLength);
		// Counting happens on the raw bytes, before any decoding, so progress matches the wire
		// size.
		inputStream = new CountingInputStream(conn.getInputStream(), getTransferListener());
		for (ServiceOption option : responseFilters) {
			List<Object> parameters = option.getParams();
			switch (option.getKind()) {
			case BLOWFISH: {
				if (parameters == null || parameters.isEmpty())
					throw new IOException("missing parameters");
				// Checks the whole response filter list, not just options after this one.
				boolean usesDeflate = usesDeflate(responseFilters);
				byte[] key = null;
				if (parameters.get(0) instanceof String) {
					key = ((String) parameters.get(0)).getBytes();
				} else if (parameters.get(0) instanceof byte[]) {
					key = (byte[]) parameters.get(0);
				} else
					throw new IOException("missing parameters");
				inputStream = new DecryptingInputStream(inputStream, key, false, true, usesDeflate);
				if (usesDeflate) {
					// with deflate, the remaining filters are not applied
					return applyInputWrappers(inputStream, conn);
				}
			}
				break;
			case GZIP:
				// A one-byte buffer keeps the gzip reader from pulling more input than it needs.
				inputStream = new GZIPInputStream(inputStream, 1);
				break;
			case DEFLATE: {
				ZeroTerminatedInputStream in = new ZeroTerminatedInputStream(inputStream);
				// Raw inflate without zlib header; the input is cut at a zero terminator before
				// inflating.
				inputStream = new InflaterInputStream(in, new Inflater(true), 1);
			}
				break;
			case ITF: {
				inputStream = new HeaderInputStream(inputStream);
				break;
			}
			}
		}
		return applyInputWrappers(inputStream, conn);
	}

	@Override
	protected OutputStream getOutputStream(URLConnection conn, byte[] data) throws IOException {
		// Compressing filters produce binary bodies, so the content type is set to octet-stream.
		if (needsBinaryContent(requestFilters)) {
			conn.setRequestProperty("Content-Type", "application/octet-stream");
		} else {
			String body = new String(data);
			// Uncompressed XML payloads are labelled text/plain.
			if (body.startsWith("<?xml")) {
				conn.setRequestProperty("Content-Type", "text/plain");
			}
		}
		// Encodes the data once into memory only to learn the encoded size for progress reporting.
		try (ByteArrayOutputStream os = new ByteArrayOutputStream(); OutputStream dos = wrapOutputStream(os)) {
			dos.write(data);
			dos.flush();
			getTransferListener().setTotalWritten(os.size());
		}
		// The real request stream gets a fresh wrapper chain; counting sits below the encoders, so
		// it sees encoded bytes.
		return applyOutputWrappers(
				wrapOutputStream(new CountingOutputStream(conn.getOutputStream(), getTransferListener())), conn);
	}

	/**
	 * Wraps the stream with request filters in list order; each new filter becomes the outermost
	 * layer.
	 */
	protected OutputStream wrapOutputStream(OutputStream os) throws IOException {

		for (ServiceOption option : requestFilters) {
			List<Object> parameters = option.getParams();
			switch (option.getKind()) {
			case BLOWFISH: {
				if (parameters == null || parameters.isEmpty())
					throw new IOException("missing parameters");
				boolean usesDeflate = usesDeflate(requestFilters);
				byte[] key = null;
				if (parameters.get(0) instanceof String) {
					key = ((String) parameters.get(0)).getBytes();
				} else if (parameters.get(0) instanceof byte[]) {
					key = (byte[]) parameters.get(0);
				} else
					throw new IOException("missing parameters");
				os = new EncryptingOutputStream(os, key, false, true, usesDeflate);
				if (usesDeflate) {
					// with deflate, the remaining filters are not applied
					return os;
				}
			}
				break;
			case GZIP:
				os = new GZIPOutputStream(os);
				break;
			case DEFLATE:
				// Raw deflate at best compression, matching the raw inflater used on responses.
				os = new DeflaterOutputStream(os, new Deflater(Deflater.BEST_COMPRESSION, true));
				break;
			case ITF:
				os = new ScramblingOutputStream(os);
				break;
			}
		}
		return os;
	}

	/**
	 * Applies all the registered wrappers to the current val of stream.
	 * 
	 * @param stream
	 *            the def. input stream.
	 * @param conn
	 *            the current connection
	 * @return the wrapped stream.
	 */
	private InputStream applyInputWrappers(InputStream stream, URLConnection conn) {
		// A wrapper without the required constructor or that fails to build is logged and skipped,
		// leaving the stream unchanged.
		for (Class<? extends FilterInputStream> clazz : inputStreamWrappers) {
			try {
				Constructor<? extends FilterInputStream> ctor = clazz.getConstructor(InputStream.class,
						URLConnection.class);
				stream = ctor.newInstance(stream, conn);
			} catch (Exception e) {
				if (logger.isLoggable(Level.WARNING)) {
					logger.log(Level.WARNING, e.getMessage(), e);
				}
			}
		}
		return stream;
	}

	private OutputStream applyOutputWrappers(OutputStream stream, URLConnection conn) {
		for (Class<? extends FilterOutputStream> clazz : outputStreamWrappers) {
			try {
				Constructor<? extends FilterOutputStream> ctor = clazz.getConstructor(OutputStream.class,
						URLConnection.class);
				stream = ctor.newInstance(stream, conn);
			} catch (Exception e) {
				if (logger.isLoggable(Level.WARNING)) {
					logger.log(Level.WARNING, e.getMessage(), e);
				}
			}
		}
		return stream;
	}

	/**
	 * True if any option compresses.
	 */
	private boolean needsBinaryContent(Collection<ServiceOption> list) {
		for (ServiceOption option : list) {
			if (option.isCompressing()) {
				return true;
			}
		}
		return false;
	}

	private boolean usesDeflate(Collection<ServiceOption> list) {
		for (ServiceOption option : list) {
			switch (option.getKind()) {
			case DEFLATE:
				return true;
			default:
				// do nothing
			}
		}
		return false;
	}

}
