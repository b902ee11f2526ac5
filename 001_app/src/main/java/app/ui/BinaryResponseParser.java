/*
 * Transport for BinaryRequest that adds no request parameters of its own. It reads the whole
 * response stream into a byte array and reports read failures as ServiceInitException.
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

class BinaryResponseParser extends AbstractSendableService<BinaryRequest, byte[]> {

	@Override
	public Collection<NetworkParameter> buildParameters(BinaryRequest br) {
		return null;
	}

	public byte[] parseBytes(InputStream inputStream) throws ServiceInitException {
		try {
			return HexUtils.readAll(inputStream);
		} catch (IOException e) {
			throw new ServiceInitException(e);
		}
	}

	@Override
	public byte[] parseResult(InputStream inp) throws ServiceInitException {
		return parseBytes(inp);
	}

}
