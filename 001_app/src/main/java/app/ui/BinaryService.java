/*
 * Service for BinaryRequest that addresses each request by the request's own URL and reads the
 * reply as raw bytes through BinaryResponseParser. When the request carries a payload, the
 * connection also gets an HMAC request filter keyed with it.
 */
package app.ui;

import java.net.URL;
import java.util.concurrent.ExecutorService;

public class BinaryService extends AbstractService<BinaryRequest, byte[]> {
	
	@Marked
	private BinaryService(ConnectionFactory factory, ExecutorService service) {
		super(factory, service);
	}

	@Override
	public void setURL(URL url) {
	}

	@Override
	public Connection createConnection(BinaryRequest r) {
		EncodedConnection conn = (EncodedConnection) super.createConnection(r);
		if (r.getPayload() != null) {
			// The payload bytes become the HMAC key that EncodedConnection.setPostData uses to
			// compute the Authorization header.
			ServiceOption hmac = new ServiceOption(CodecType.HMAC, new Object[] { r.getPayload() });
			conn.addRequestFilters(hmac);
		}
		return conn;
	}

	@Override
	public Transport<BinaryRequest, byte[]> getTransport() {
		return new BinaryResponseParser();
	}

	@Override
	public URL toUrl(BinaryRequest r) {
		return r.getUrl();
	}
}
