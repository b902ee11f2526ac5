/*
 * Maps URLs of this handler's protocol to a DataConnection, which opens each connection for the
 * given URL.
 */
package com.dorletec.common.protocolhandlers.data;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import app.ui.DataConnection;

public class Handler extends URLStreamHandler {

	public Handler() {
	}

	@Override
	protected URLConnection openConnection(URL u) {
		return new DataConnection(u);
	}

}
