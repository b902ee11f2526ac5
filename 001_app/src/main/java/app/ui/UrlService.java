/*
 * EncodedConnection for one URL that registers ITF and GZIP response filters, in that order.
 */
package app.ui;

import java.net.URL;

public class UrlService extends EncodedConnection
{

  public UrlService(final URL url)
  {
    super(url);
    addResponseFilters(new ServiceOption(CodecType.ITF),
    	new ServiceOption(CodecType.GZIP));
  }
}
