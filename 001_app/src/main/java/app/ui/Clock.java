package app.ui;

/**
 * Date constants and the current time shifted by a clock offset.
 * 
 */
public class Clock {
  /**
   * The date 2999-12-31 23:59:59.
   */
  public static final Moment MAX_DATE = new MillisTime(2999, 12, 31, 23, 59, 59, 0, TimeZones.DEFAULT);

  /**
   * Noon on 1900-01-01.
   */
  public static final Moment NOON = new MillisTime(1900, 1, 1, 12, 0, 0, TimeZones.DEFAULT);

  /**
   * Midnight on 1900-01-01.
   */
  public static final Moment MIDNIGHT = new MillisTime(1900, 1, 1, 0, 0, 0, 0, TimeZones.DEFAULT);

  /**
   * Time zero.
   */
  public static final Moment EPOCH = new MillisTime(0L, TimeZones.DEFAULT);

  /**
   * Offset applied to the system time by {@link #now()}.
   */
  private static long clockOffset;

  /**
   * Shared default step built with amount 5.
   */
  public static final TimeStep DEFAULT_STEP = new TimeStep().withAmount(5);

  /**
   * Returns the current system time shifted by the clock offset.
   */
  public static MillisTime now() {
    // The offset is added before the zone is applied; with an offset of 0 this is the system time.
    return new MillisTime(System.currentTimeMillis()).plus(getClockOffset()).withZone(TimeZones.DEFAULT);
  }

  /**
   * @return the clock offset
   */
  public static long getClockOffset() {
    return clockOffset;
  }

}
