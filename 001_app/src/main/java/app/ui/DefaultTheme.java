package app.ui;

/**
 * Default theme; adds nothing beyond HoverTooltip.
 */
public class DefaultTheme extends HoverTooltip {
}
