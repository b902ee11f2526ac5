/*
 * List cell renderer that draws Wrapper rows as tree headings. Other rows appear as plain labels
 * or, when textField is set, as a read-only text component with matches of textField's text
 * highlighted. Each call clears one shared panel and refills it through a GridBagLayout, so the
 * same panel is returned for every cell. The font, color and text setters copy their values into
 * the text component when textField is set, and setText also redoes the highlight.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

public class TreeCellRenderer extends DefaultListCellRenderer {
	protected final JPanel panel = new RendererPanel( this,
			new GridBagLayout());
	protected JTextComponent textComponent;
	protected JTextField textField;

	@Override
	public Component getListCellRendererComponent( JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		// The superclass call sets this label's text, colors and font for the cell, which the
		// branches below then copy.
		super.getListCellRendererComponent( list, value, index, isSelected,
				cellHasFocus);
		// The panel is shared by all cells, so the previous cell's children are removed first.
		panel.removeAll();
		if ( value instanceof Wrapper) {
			// The wrapped object must be a TreeNode, or this cast throws.
			TreeNode n = (TreeNode) (( Wrapper) value).getWrapped();
			Icon buttonIcon = null;
			// Expandable nodes get an 11 by 11 minus icon when open and a plus icon when closed.
			if ( n.isExpandable()) {
				buttonIcon = AppResources.getInstance().getScaledIcon(
						n.isOpen() ? "TreeMinus.svg" : "TreePlus.svg", 11, 11);
			}
			JLabel l = new JLabel( n.toString());
			// For selected rows the panel background is left as last set, and the name label keeps
			// its default font.
			if ( !isSelected) {
				panel.setBackground( this.getBackground());
				l.setFont( this.getFont());
			}
			if ( buttonIcon != null) {
				panel.add( new JLabel( buttonIcon),
						new Constraints( 1, 1).setFill( GridBagConstraints.VERTICAL));
			}
			// The name sits between two drop lines of equal weight 1.0 with 5-pixel gaps, so the
			// extra width is split evenly and the name appears centered on a line.
			panel.add( new DropLineLabel(), new Constraints( 2, 1)
					.setWeight( 1.0, 0.0).setFill( GridBagConstraints.HORIZONTAL).setInsets( 0, 0, 0,
							5));
			panel.add( l, new Constraints( 3, 1).setFill( GridBagConstraints.VERTICAL));
			panel.add( new DropLineLabel(), new Constraints( 4, 1)
					.setWeight( 1.0, 0.0).setFill( GridBagConstraints.HORIZONTAL).setInsets( 0, 5, 0,
							0));
		} else if ( textField != null) {
			// Text, font and foreground come from the label state the superclass call just set.
			getTextComponent().setText( getText());
			getTextComponent().setFont( getFont());
			getTextComponent().setForeground( getForeground());
			panel.setBackground( this.getBackground());
			panel.add( getTextComponent(), new Constraints( 1, 1)
					.setWeight( 1.0, 0.0).setFill( GridBagConstraints.BOTH).setInsets( 0, 5, 0,
							0));
			paintHighlight( isSelected);
		} else {
			// Without textField, the renderer label itself fills the panel.
			panel.add( this, new Constraints( 1, 1).setWeight( 1.0, 0.0).setFill(
					GridBagConstraints.BOTH));
		}
		return panel;
	}

	public JTextComponent getTextComponent() {
		// Created once on first use: read-only, not focusable, transparent and without a border.
		if ( textComponent == null) {
			textComponent = new RendererTextField( this);
			textComponent.setOpaque( false);
			textComponent.setEditable( false);
			textComponent.setFocusable( false);
			textComponent.setBorder( null);
		}
		return textComponent;
	}

	public void setFont( Font f) {
		super.setFont( f);
		if ( textField != null) {
			getTextComponent().setFont( f);
		}
	}

	public void setBackground( Color c) {
		super.setBackground( c);
		if ( textField != null) {
			getTextComponent().setBackground( c);
		}
	}

	public void setForeground( Color c) {
		super.setForeground( c);
		if ( textField != null) {
			getTextComponent().setForeground( c);
		}
	}

	@Override
	public void setText( String s) {
		super.setText( s);
		if ( textField != null) {
			getTextComponent().setText( s);
			// Redoes the highlight for the new text using the unselected color.
			paintHighlight( false);
		}
	}

	protected void paintHighlight( boolean isSelected) {
		if ( textField != null) {
			// A null or empty filter text leaves the text component without a highlight.
			if ( textField.getText() == null
					|| textField.getText().isEmpty()) {
				return;
			}
			if ( textComponent != null) {
				// Selected rows use ColorCodec.HIGHLIGHT, and other rows use the
				// TextArea.background.selected color.
				SwingUtils.highlightMatches( textComponent, textField.getText(),
						true,
						isSelected ? ColorCodec.HIGHLIGHT : UIManager
								.getColor( "TextArea.background.selected"));
			}
		}
	}
}
