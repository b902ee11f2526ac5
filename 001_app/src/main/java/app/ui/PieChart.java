/*
 * A donut chart component: parallel lists of colours and fractional values define the segments,
 * and two text panes hold a title and a subtitle drawn in the centre. Painting is delegated to a
 * PieChartUI kept in a field, which updateUI reinstalls on every look-and-feel change before
 * rescaling the two text styles from the component font. The size is square and fixed, because the
 * minimum, preferred and maximum sizes are all the same value.
 */
package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

public class PieChart extends JComponent {

    /**
     * Index i of colors pairs with index i of values. The painter loops over the size of colors,
     * so values needs at least as many entries, each a fraction of the full circle.
     */
    ArrayList<Color> colors = new ArrayList<Color>();
    ArrayList<Double> values = new ArrayList<Double>();
    JTextPane titlePane;
    JTextPane subtitlePane;
    private Style titleStyle;
    private Style subtitleStyle;
    String title;

    private String subtitle;

    private Color textColor;
    private PieChartUI painterUI = new PieChartUI();

    /**
     * Each pane gets its chart back-reference before any sizing, and the styles exist before
     * updateUI sets their font sizes.
     */
    public PieChart() {
        ChartTextPane titleText = new ChartTextPane();
        titleText.chart = this;
        titlePane = titleText;
        ChartSideTextPane subtitleText = new ChartSideTextPane();
        subtitleText.chart = this;
        subtitlePane = subtitleText;
        titleStyle = titlePane.addStyle("title", null);
        subtitleStyle = subtitlePane.addStyle("subtitle", null);
        updateUI();
    }

    private void refreshText() {
        // When both texts are null or empty, the panes keep whatever they last showed.
        boolean hasTitle = title != null && !title.isEmpty();
        boolean hasSubtitle = subtitle != null && !subtitle.isEmpty();

        if (!hasTitle && !hasSubtitle) {
            return;
        }

        subtitlePane.setText(subtitle);

        subtitlePane.setForeground(textColor);
        titlePane.setForeground(textColor);

        setPaneText(titlePane, titleStyle, title);
        setPaneText(subtitlePane, subtitleStyle, subtitle);
    }

    /**
     * Replaces the pane's content with the given text in the given style,
     * keeping the document's logical paragraph style.
     */
    private void setPaneText(JTextPane textPane, Style style, String text) {
        try {
            // The whole current text is removed before inserting, so the pane holds exactly one
            // run in this style.
            textPane.getStyledDocument().remove(0, textPane.getText().length());
            textPane.getStyledDocument().insertString(0, text, style);

            Style profileStyle = textPane.getStyledDocument().getLogicalStyle(0);
            Element rootElement = textPane.getStyledDocument().getDefaultRootElement();
            // Applies the style to the first paragraph; passing false merges it with the existing
            // attributes instead of replacing them.
            textPane.getStyledDocument().setParagraphAttributes(rootElement.getElement(0).getStartOffset(), rootElement.getElement(0).getEndOffset() - rootElement.getElement(0).getStartOffset() + 1, style, false);

            // The logical style captured before the change is put back on every paragraph, so
            // paragraph defaults survive the attribute update.
            for (int ii = 0; ii < rootElement.getElementCount(); ii++) {
                textPane.getStyledDocument().setLogicalStyle(rootElement.getElement(ii).getStartOffset(), profileStyle);
            }
        } catch (BadLocationException e) {

        }
    }

    @Override
    public String toString() {
        StringBuilder values = new StringBuilder();
        for (Double v : this.values) {
            if (values.length() > 0) {
                values.append(" / ");
            }
            values.append(v);
        }
        return values.toString();
    }

    @Override
    public void updateUI() {
        super.updateUI();
        // Clearing the font lets installUI, run by setUI, supply the look-and-feel label font read
        // on the next line.
        setFont(null);
        setUI(painterUI);

        Font plainText = getFont();

        // The title keeps the base size and the subtitle is 1.5 times larger; for example, a
        // 12-point font gives 12 and 18.
        StyleConstants.setFontSize(titleStyle, Math.round(plainText.getSize() * 1f));
        StyleConstants.setFontSize(subtitleStyle, Math.round(plainText.getSize() * 1.5f));

        refreshText();
    }

    @Override
    public Dimension getMinimumSize() {
        // Four text lines plus 20 pixels, but never under 108; a 16-pixel line height gives
        // max(84, 108) = 108, and a 25-pixel one gives 120.
        int size = Math.max(getFontMetrics(getFont()).getHeight() * 4 + 10 * 2, 108);
        return new Dimension(size, size);
    }

    @Override
    public Dimension getMaximumSize() {
        return getMinimumSize();
    }

    @Override
    public Dimension getPreferredSize() {
        return getMinimumSize();
    }
}
