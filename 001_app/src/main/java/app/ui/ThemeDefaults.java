package app.ui;

/**
 * Inherits everything from CloseAction and declares no members.
 */
public class ThemeDefaults extends CloseAction
{
}
