package app.ui;

/**
 * Entity is an marker interface
 */
public interface Entity {

}
