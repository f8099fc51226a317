/*
 * A list row with a check box drawn at its right edge. The box is toggled by the row's own select
 * command or by its default action. attach registers the item as its owner's command listener, so
 * the select label toggles the box, and any other action goes on to the owner if the owner is a
 * CommandListener2.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class CheckBoxItem extends IconItem implements CommandListener2 {

   private boolean checked = false;

   public CheckBoxItem(String title) {
      super(title, -1, null);
      addCommand("\u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f");
      commandLabel = "\u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f";
   }

   public int getHeight() {
      // A height of -1 means the row has not been measured yet. It is computed once as the font
      // height plus 2 px above and 2 px below, with the baseline at half; for example, a font
      // height of 16 gives 20 and a baseline of 10.
      if (height == -1) {
         height = 2 + Colors.font.getHeight() + 2;
         baseline = height >> 1;
      }
      return height;
   }

   public void paint(Graphics g, int width, int height, boolean focus) {
      super.paint(g, width, height, focus, Colors.font);

      int s = Display2.boxSize;
      // The box has side boxSize, sits 2 px from the right edge, and is centred on the baseline.
      // It is drawn as a fill, then a highlight offset by 1 px, then the outer border.
      int x = width - 2 - s;
      int y = baseline - (s >> 1);

      g.setColor(Colors.boxFill);
      g.fillRect(x, y, s, s);
      g.setColor(Colors.boxHighlight);
      g.drawRect(x + 1, y + 1, s - 1, s - 1);
      g.setColor(Colors.boxBorder);
      g.drawRect(x, y, s, s);

      // The check image is vertically centred, with its left edge one pixel inside the box.
      if (checked)
         g.drawImage(Icons.images[18], x + 1, baseline, Graphics.VCENTER
               | Graphics.LEFT);
   }

   public boolean isChecked() {
      return checked;
   }

   public void attach() {
      super.attach();
      owner.registerListener(this);
   }

   public void onAction(String action) {
      if (action == "\u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f")
         toggle();
      else if (owner instanceof CommandListener2)
         ((CommandListener2) owner).onAction(action);
   }

   public void defaultAction() {
      toggle();
   }

   public void toggle() {
      checked = !checked;
      repaint();
   }
}
