package app.ui;

/**
 * Marqueur indiquant qu'un objet peut être capté par un imprimeur de graphe
 * si celui-ci le reconnaît et sait comment le traiter.
 */
public interface GraphPrintable {

}
