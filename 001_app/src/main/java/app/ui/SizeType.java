package app.ui;

/**
 * Defines the specific dimension of a component to compute.
 * 
 */
public enum SizeType
{
  /**
   * Specifies the preferred dimension of a {@link Component}.
   */
  PREFERRED_SIZE,
  /**
   * Specifies the minimum dimension of a {@link Component}.
   */
  MIN_SIZE,
  /**
   * Specifies the maximum dimension of a {@link Component}.
   */
  MAX_SIZE;
}
