package app.ui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

/**
 * Collects a list of toggle buttons into a bar of selection options.
 * 
 * <p>
 * Each of the contained buttons is a {@link TabToggleButton}.
 * 
 */
public class SingleToggleBar extends JPanel
{
  private List<TabToggleButton> items = new ArrayList<TabToggleButton>();
  /**
   * The group of buttons that can be selected
   */
  private ButtonGroup group = new ButtonGroup();
  int selectedIndex;
  int previousIndex;

  @Override
  public void remove(int i)
  {
    // Indexes at or past the end are ignored.
    if (i >= items.size())
    {
      return;
    }
    TabToggleButton removed = items.remove(i);

    // After removal, an index reaching the new last slot marks the remaining tail LAST. Otherwise,
    // removing index 0 marks the new head FIRST.
    if (i >= items.size() - 1 && !items.isEmpty())
    {
      items.get(items.size() - 1).setPosition(ButtonPosition.LAST);
    }
    else if (i == 0 && items.size() > 0)
    {
      items.get(i).setPosition(ButtonPosition.FIRST);
    }
    group.remove(removed);
    super.remove(i);
  }
}
