package app.ui;

/**
 * Basic information about a monitor display.
 */
public class Monitor {
    /** Size in inches. */
    private final double scale;

    private final double padding;

    private final String name;

    private final int width;

    private final int height;

    /** Inherent Dot Per Inch resolution of the device. */
    private final int dpi;

    /**
     * Constructor
     *
     * @param scale Monitor diagonal scale in inches.
     * @param width Monitor horizontal resolution in pixels.
     * @param height Monitor vertical resolution in pixels.
     */
    public Monitor(String name, double scale, int width, int height, double padding) {
        this.name = name;
        this.scale = scale;
        this.width = width;
        this.height = height;
        // Diagonal pixels divided by diagonal inches, truncated. For 1920x1080 at 24,
        // sqrt(4852800) = 2202.9, and 2202.9 / 24 = 91.8, giving 91. A scale of 0 gives
        // Integer.MAX_VALUE.
        this.dpi = (int) (Math.sqrt(MathUtils.square(width) + MathUtils.square(height)) / scale);
        this.padding = padding;
    }

    /**
     * Diagonal scale in inches.
     */
    public double getScale() { return scale; }

    /** The inherent dpi of the device. */
    public int getDpi() { return dpi; }

    public String getName() { return name; }

    /** Resolution displayed on the monitor. */
    public int getWidth() { return width; }
    /** Resolution displayed on the monitor. */
    public int getHeight() { return height; }

    @Override
    public String toString() {
        return getName() + " - " + NumberHelper.formatCompact(getScale(), 1) + "\" - " + getWidth() + "x" + getHeight() + " DPI:" + getDpi();
    }
}
