/*
 * Service for ConsolesRequest that addresses each request by its own URL and builds the body
 * through ConsolesRequestBuilder. It configures request filters from injected properties: Blowfish
 * with the console key, then the default option, then HMAC keyed with the HMAC console key bytes.
 */
package app.ui;

import java.net.URL;
import java.util.Properties;
import java.util.concurrent.ExecutorService;

public class ConsolesService extends AbstractService<ConsolesRequest, Void> {

	@Marked
	private Properties properties;

	@Marked
	private ConsolesService(ConnectionFactory factory, ExecutorService service) {
		super(factory, service);
	}

	@Override
	public void setURL(URL url) {
	}

	@Override
	public Connection createConnection(ConsolesRequest r) {
		EncodedConnection conn = (EncodedConnection) super.createConnection(r);

		// The properties must be injected before the first connection is created. A missing
		// hmac_console_key property throws NullPointerException at getBytes.
		ServiceOption blowfish = new ServiceOption(CodecType.BLOWFISH, this.properties.getProperty("console_key"));
		ServiceOption defaultOption = ServiceOption.DEFAULT;
		ServiceOption hmac = new ServiceOption(CodecType.HMAC,
				new Object[] { this.properties.getProperty("hmac_console_key").getBytes() });
		// EncodedConnection applies request filters in this insertion order. It wraps the output
		// stream for each stream-based kind and computes the HMAC Authorization header in
		// setPostData.
		conn.addRequestFilters(blowfish, defaultOption, hmac);
		return conn;
	}

	@Override
	public Transport<ConsolesRequest, Void> getTransport() {
		return new ConsolesRequestBuilder();
	}

	@Override
	public URL toUrl(ConsolesRequest r) {
		return r.getUrl();
	}
}
