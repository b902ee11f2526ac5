/*
 * Non-instantiable factory whose static method returns a new RoundedBorder per call.
 */
package app.ui;

public final class ChartFactory {

    /**
     * @return a new RoundedBorder
     */
    public static RoundedBorder create() {

        return new RoundedBorder();
    }

    private ChartFactory() {
    }
}
