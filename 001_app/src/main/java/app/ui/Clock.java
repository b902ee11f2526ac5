package app.ui;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.ReadableInstant;

/**
 * Date constants and the current time shifted by a clock offset.
 * 
 */
public class Clock {
  /**
   * The date 2999-12-31 23:59:59.
   */
  public static final ReadableInstant MAX_DATE = new DateTime(2999, 12, 31, 23, 59, 59, 0, DateTimeZone.getDefault());

  /**
   * Noon on 1900-01-01.
   */
  public static final ReadableInstant NOON = new DateTime(1900, 1, 1, 12, 0, 0, DateTimeZone.getDefault());

  /**
   * Midnight on 1900-01-01.
   */
  public static final ReadableInstant MIDNIGHT = new DateTime(1900, 1, 1, 0, 0, 0, 0, DateTimeZone.getDefault());

  /**
   * Time zero.
   */
  public static final ReadableInstant EPOCH = new DateTime(0L, DateTimeZone.getDefault());

  /**
   * Offset applied to the system time by {@link #now()}.
   */
  private static long clockOffset;

  /**
   * Shared default step built with amount 5.
   */
  public static final TimeBase DEFAULT_STEP = new TimeBase().withAmount(5);

  /**
   * Returns the current system time shifted by the clock offset.
   */
  public static DateTime now() {
    // The offset is added before the zone is applied; with an offset of 0 this is the system time.
    return new DateTime(System.currentTimeMillis()).plus(getClockOffset()).withZone(DateTimeZone.getDefault());
  }

  /**
   * @return the clock offset
   */
  public static long getClockOffset() {
    return clockOffset;
  }

}
