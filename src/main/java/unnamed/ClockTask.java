/*
 * Keeps one shared Timer that fires every 500 ms, after a first 500 ms delay. Each firing queues,
 * through callSerially, one pass that runs every registered Runnable in order on the UI thread.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import teldetec.microedition.lcdui.MIDhack;

/**
 * One timer that ticks every registered Runnable on the UI thread, twice a second.
 */
public final class ClockTask extends TimerTask {

    private static final Vector tasks = new Vector();
    private static Timer timer;

    private ClockTask() {
    }

    public static synchronized void addTask(Runnable task) {
        tasks.addElement(task);
        // The timer starts on the first addTask; synchronized keeps concurrent first callers from
        // starting two timers.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new ClockTask(), 500, 500);
        }
    }

    public void run() {
        MIDhack.d.callSerially(new Runnable() {
            public void run() {
                for (int i = 0; i < tasks.size(); i++) {
                    try {
                        ((Runnable) tasks.elementAt(i)).run();
                    } catch (RuntimeException e) {
                        // A task that throws is only logged, so the remaining tasks in the pass
                        // still run.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
