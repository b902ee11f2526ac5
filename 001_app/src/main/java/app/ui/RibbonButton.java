/*
 * Button that uses its own UI class ID and a rounded ribbon border.
 */
package app.ui;

import javax.swing.UIManager;

public class RibbonButton extends BaseButton {

    @Override
    public String getUIClassID() {
        return "RibbonButtonUI";
    }

    @Override
    public void updateUI() {

        super.updateUI();
        // The border is rebuilt from the current UIManager colours on every UI update, so theme
        // changes reach it.
        setBorder(new RibbonButtonBorder(UIManager.getColor("windowBorderColor"),
                UIManager.getColor("windowBorderHighLight")));

    }

}
