/*
 * A list row that stores a listener and its alert and mute flags, and draws an icon for each set
 * flag at its right edge. The listener given at construction is registered with the owner on
 * attach, so commands on this row reach it; ChatEntry passes itself.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class StatusItem extends IconItem {

   private CommandListener2 listener;

   protected boolean alerted;

   protected boolean muted;

   public StatusItem(String text, int color, Image icon, CommandListener2 l) {
      super(text, color, icon);
      listener = l;
   }

   public boolean isAlerted() {
      return alerted;
   }

   /**
    * This only stores the flag and does not repaint, so callers must refresh the screen
    * themselves.
    */
   public void setAlerted(boolean enable) {
      alerted = enable;
   }

   public boolean isMuted() {
      return muted;
   }

   /* Enables or disables the muted state for this item */
   public void setMuted(boolean enable) {
      if (muted == enable)
         return;
      muted = enable;
   }

   public void paint(Graphics g, int width, int height, boolean focus) {
      super.paint(g, width, height, focus);
      // Icons are laid out right to left starting at width - 2. The alert icon takes the edge, and
      // the mute icon is shifted left by the alert icon's width plus a 2 px gap. When only mute is
      // set, the mute icon takes the edge.
      int x = width - 2;

      if (alerted) {
         g.drawImage(Icons.images[10], x, baseline, Graphics.RIGHT
               | Graphics.VCENTER);
         x -= Icons.images[10].getWidth() + 2;
      }

      if (muted) {
         g.drawImage(Icons.images[34], x, baseline, Graphics.RIGHT
               | Graphics.VCENTER);
         x -= Icons.images[34].getWidth() + 2;
      }
   }

   public void attach() {
      super.attach();
      owner.registerListener(listener);
   }
}
