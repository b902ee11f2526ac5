/*
 * Hover tooltip whose text is rebuilt as an HTML document from an optional title, text and icon
 * each time the tip text is read. buildHtml joins a style block, title and body made by
 * overridable section methods, so subclasses can add style, a footer or other wrapping. reload
 * refreshes reloadable icons and rebuilds the HTML.
 */
package app.ui;

import java.io.IOException;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;

public class HtmlTooltip extends HoverTooltip {
  private String title, text;
  List<Icon> icons;
  private int width;
  private Icon icon;

  public HtmlTooltip(JComponent component) {
    super(component);
  }

  public void buildHtml() {
    // With no parts set the tip text is empty, which HoverTooltip.showTip treats as nothing to
    // show.
    if (text == null && title == null && icon == null) {
      setTipText("");
      return;
    }
    String iconHtml = "";
    // Local copy so the icon case can change the width without touching the field; -1 omits the
    // .text width rule.
    int width = this.width;
    if (icon != null) {
      try {
        iconHtml = SwingUtils.iconToHtml(icon);
        // Text width is the icon width minus 85 scaled by font size over 11: a 400-pixel icon with
        // an 11-point font gives 315.
        width =
            (int)
                (icon.getIconWidth() - 85 * getComponent().getFont().getSize() / 11f);
      } catch (IOException e) {
        // If the icon cannot be turned into HTML, the icon part stays empty and a fixed width of
        // 367 is used.
        width = 367;
      }
    }
    StringBuilder buf = new StringBuilder();
    buf.append("<html>");
    buf.append("<style>");
    buf.append("body{text-align:justify;}");
    if (width != -1) {
      buf.append(".text{width:").append(width).append("px;}");
    }
    buf.append(getExtraStyle());
    buf.append("</style>");
    buf.append(getTitleSection());
    buf.append("<body>");
    buf.append(buildBody(iconHtml));
    buf.append("</body>");
    buf.append("</html>");
    setTipText(buf.toString());
  }

  protected String buildBody(String icon) {
    StringBuilder buf = new StringBuilder();
    buf.append(getTextSection());
    buf.append("<div>");
    buf.append(wrapDiv(icon));
    buf.append(getFooter());
    buf.append("</div>");
    return buf.toString();
  }

  @Override
  public String getTipText() {
    // Rebuilding on every read keeps the shown text in step with the current fields.
    buildHtml();
    return super.getTipText();
  }

  protected String getFooter() {
		return "";
  }

  protected String wrapDiv(String html) {
		// An empty part yields no empty div.
		if (html.isEmpty()) return "";
    return "<div>" + html + "</div>";
  }

  protected String getTextSection() {
		if (text != null && !text.isEmpty()) {
      // Newlines become br tags so line breaks survive in HTML.
      return "<div class=\"text\">" + text.replaceAll("\n", "<br>") + "</div>";
    }
    return "";
  }

  protected String getTitleSection() {
		if (title != null && !title.isEmpty()) {
      return "<title>" + title + "</title>";
    }
    return "";
  }

  protected String getExtraStyle() {
		return "";
  }

  @Override
  public void reload() {
    super.reload();
    // Without an icon list, this returns before buildHtml, so the HTML is not rebuilt here.
    if (icons == null) return;
    for (Icon i : icons) {
      if (i instanceof Reloadable) {
        ((Reloadable) i).reload();
      }
    }
	buildHtml();
  }
}
