package app.ui;

/**
 * Marqueur indiquant qu'un objet doit etre utilisé pour compléter des informations
 * de certains éléments d'un graphe lors de leur impression.
 */
public interface GraphPrintComplement {

}
