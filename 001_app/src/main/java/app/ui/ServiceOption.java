/*
 * Pairs a codec kind with an ordered list of extra parameters. DEFAULT is DEFLATE with none.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ServiceOption
{

  public static final ServiceOption DEFAULT = new ServiceOption(CodecType.DEFLATE);

  private final CodecType kind;

  private final List<Object> params = new ArrayList<>();

  public ServiceOption(final CodecType codecType)
  {
    this.kind = codecType;
  }

  public ServiceOption(final CodecType codecType, final Object... p)
  {
    this(codecType);
    // Parameters keep their call order. A null array passed as the varargs makes Arrays.asList
    // throw.
    this.params.addAll(Arrays.asList(p));
  }

  public List<Object> getParams()
  {
    // The list itself is returned, not a copy, so changes made through it are seen by this option.
    return params;
  }

  public CodecType getKind()
  {
    return kind;
  }

  public boolean isCompressing()
  {
    // ITF and HMAC fall to the default branch and report false.
    switch (kind)
    {
      case GZIP:
      case BLOWFISH:
      case DEFLATE:
        return true;
      default:
        break;

    }
    return false;
  }

}
