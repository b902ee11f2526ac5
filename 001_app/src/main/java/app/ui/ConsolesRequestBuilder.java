/*
 * Raw-typed transport for ConsolesRequest that serialises the request's XML into a single POST
 * parameter. It ignores the response body, so the result is always null.
 */
package app.ui;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;

class ConsolesRequestBuilder extends AbstractSendableService {

	public Collection<NetworkParameter> buildParameters(ConsolesRequest request) throws ServiceInitException {
		String result;
		try {
			result = XmlUtils.toXmlString(request.buildXml());
		} catch (Exception e) {
			// Any failure while building or serialising the XML surfaces as ServiceInitException.
			throw new ServiceInitException(e);
		}
		return Arrays.asList(new NetworkParameter(result, "", HttpMethod.POST));
	}

	public Void parseResponse(InputStream inputStream) {
		return null;
	}

	@Override
	public Object parseResult(InputStream inp) {
		return parseResponse(inp);
	}

	@Override
	public Collection buildParameters(Sendable sendable) throws ServiceInitException {
		// The raw override accepts any Sendable; anything other than a ConsolesRequest fails here
		// with ClassCastException.
		return buildParameters((ConsolesRequest) sendable);
	}

}
