package app.ui;

/**
 * Retourne le nombre d'octet envoyé.
 */
public interface ByteCountListener {

    /**
     * Called with the cumulative bytes transferred so far; totals are set beforehand.
     */
    void onBytesRead(long value);

    void onBytesWritten(long value);

    void setTotalRead(long value);

    void setTotalWritten(long value);
}
