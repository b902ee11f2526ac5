/*
 * A hover tooltip on a 12 by 12 help icon label it creates itself.
 */
package app.ui;

import javax.swing.JLabel;

public class HelpTooltip extends HoverTooltip {
	public HelpTooltip() {
		super(new JLabel(AppResources.getInstance().getScaledIcon("TooltipHelp.svg", 12, 12)));
	}
}
