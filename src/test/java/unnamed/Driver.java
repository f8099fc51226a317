/*
 * Starts one chat server on a loopback port, a fresh file-system root and the client under
 * MicroEmulator, once per JVM. Tests then act as the user by pressing keys and by running code on
 * the client's UI thread. ui queues work with callSerially and blocks until it has run; key,
 * waitFor, choose, openChat and login are built on it, and each wait polls for at most 15 seconds
 * before failing. Peer is a second client that writes protocol lines straight to the server's
 * socket and records every line it receives.
 */
package unnamed;

import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import server.ChatServer;
import teldetec.microedition.lcdui.MIDhack;

/**
 * Starts the server stand-in on a free loopback port and the MIDlet under MicroEmulator (once per
 * JVM), and drives the MIDlet by keys on its UI thread.
 */
final class Driver {

    static ChatServer server;
    static File fsRoot;

    /**
     * Synchronized and guarded by server, so all test classes in one JVM share a single server and
     * client; a later call returns before anything restarts.
     */
    static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        server = ChatServer.start(0, new File("stubs"));
        // A new folder for each run stops files saved by earlier runs from satisfying later
        // checks.
        fsRoot = new File("target/fs-" + System.nanoTime());
        new File(fsRoot, "c").mkdirs();
        java.util.Map<String, String> fs = new java.util.HashMap<>();
        fs.put("fsRoot", fsRoot.getAbsolutePath() + "/");
        new org.microemu.cldc.file.FileSystem().registerImplementation(fs);
        // Set before the MIDlet starts, so the client connects to the port the server actually
        // got.
        System.setProperty("chatapp.server", "localhost:" + server.getPort());
        Headless.main(new String[] { "--appclassloader", "system", AppMain.class.getName() });
    }

    static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(MIDhack.m).getDisplayAccess();
    }

    static Displayable current() {
        return access().getCurrent();
    }

    /** Runs r on the UI thread and waits for it. */
    static void ui(Runnable r) throws InterruptedException {
        // Counted down in finally, so an exception in r still releases the waiting test thread
        // instead of leaving it for the ten-second timeout.
        CountDownLatch done = new CountDownLatch(1);
        MIDhack.d.callSerially(() -> {
            try {
                r.run();
            } finally {
                done.countDown();
            }
        });
        if (!done.await(10, TimeUnit.SECONDS)) {
            fail("UI thread stuck");
        }
    }

    /** Presses a key, then waits until the UI thread has handled it. */
    static void key(int code) throws InterruptedException {
        ui(() -> {
            access().keyPressed(code);
            access().keyReleased(code);
        });
        // The empty task is queued behind anything the key handling itself queued with
        // callSerially, so waiting for it flushes that work too.
        ui(() -> { });
    }

    static void keys(int... codes) throws InterruptedException {
        for (int c : codes) {
            key(c);
        }
    }

    static void type(String text) throws InterruptedException {
        for (int i = 0; i < text.length(); i++) {
            // Each char widens to its int value and is pressed as that key code; for example, 'h'
            // is key 104.
            key(text.charAt(i));
        }
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            boolean[] ok = new boolean[1];
            ui(() -> {
                try {
                    // Evaluated on the UI thread so that the condition reads screens while nothing
                    // else changes them; a RuntimeException, such as a lookup that is not filled
                    // in yet, counts as not yet true.
                    ok[0] = condition.getAsBoolean();
                } catch (RuntimeException e) {
                    ok[0] = false;
                }
            });
            if (ok[0]) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    @SuppressWarnings("unchecked")
    static <T> T waitForScreen(Class<T> type) throws InterruptedException {
        // The message names the screen that was shown when waiting began, because current() in it
        // is read once, before polling.
        waitFor(type.getSimpleName() + " on screen (now " + current() + ")", () -> type.isInstance(current()));
        return (T) current();
    }

    /** Back, at most three times, to the home menu. */
    static void home() throws InterruptedException {
        // Stops pressing as soon as the home menu shows, so from a screen one level deep only one
        // -7 is sent.
        for (int i = 0; i < 3 && !(current() instanceof HomeMenu); i++) {
            key(-7);
        }
        waitForScreen(HomeMenu.class);
    }

    /** Opens the chat with a friend from the friends list. */
    static ChatScreen openChat(String friend) throws InterruptedException {
        ui(() -> AppMain.mainScreen.focus(0));
        key(-5);
        FriendsScreen list = waitForScreen(FriendsScreen.class);
        ui(() -> list.focus(ChatItem.findBuddy(friend).getRecord()));
        key(-5);
        return waitForScreen(ChatScreen.class);
    }

    /** Writes text in the external editor, once it shows, and sends it. */
    static void sendInEditor(String text) throws InterruptedException {
        waitFor("editor", () -> current() == AppMain.textInput);
        ui(() -> AppMain.textInput.setString(text));
        // Calls the command handler directly with commandWait, which TextEditor treats as send: it
        // shows the back screen and passes the string to the listener.
        ui(() -> access().commandAction(AppConstants.commandWait, AppMain.textInput));
    }

    /** Chooses a label of the open menu. */
    static void choose(BaseScreen screen, String label) throws InterruptedException {
        waitFor("menu of " + screen + " (now " + current() + ")", () -> screen.menuShown);
        // The label's position is the number of -2 presses from the first label; index 2, for
        // example, means two presses and then -5 picks it.
        int index = screen.menuItems.indexOf(label);
        if (index == -1) {
            fail("no " + label + " in " + screen.menuItems);
        }
        for (int i = 0; i < index; i++) {
            key(-2);
        }
        key(-5);
    }

    /** Starts and logs in. */
    static void startAs(String user, String password) throws Exception {
        start();
        waitForScreen(LoginScreen.class);
        login(user, password);
    }

    /** From the log-in screen to the home menu. */
    static void login(String user, String password) throws InterruptedException {
        LoginScreen login = waitForScreen(LoginScreen.class);
        ui(() -> {
            ((BaseItem2) login.itemAt(1)).setText(user);
            ((BaseItem2) login.itemAt(2)).setText(password);
            login.focus(3);
        });
        key(-5);
        waitForScreen(HomeMenu.class);
    }

    /** The server's first answer to a log-in: LI or LIE. */
    static String tryLogin(String user, String password) throws Exception {
        try (Socket s = new Socket("localhost", server.getPort())) {
            s.getOutputStream().write(("LI\u001e0\u001e" + user + "\u001e" + password + "\n").getBytes(StandardCharsets.UTF_8));
            String line = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
            return line.split("\u001e")[0];
        }
    }

    /** Another user's client, speaking the protocol directly. */
    static final class Peer implements AutoCloseable {
        private final Socket socket;
        private final OutputStream out;
        final List<String[]> received = new CopyOnWriteArrayList<>();
        String session;

        Peer(String user, String password) throws Exception {
            socket = new Socket("localhost", server.getPort());
            out = socket.getOutputStream();
            // Reads lines until the socket closes; splitting with -1 keeps trailing empty fields,
            // so the field positions stay fixed.
            Thread reader = new Thread(() -> {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    String line;
                    while ((line = in.readLine()) != null) {
                        received.add(line.split("\u001e", -1));
                    }
                } catch (Exception e) {
                    // closed
                }
            });
            // A daemon thread, so a peer that is never closed does not keep the JVM running.
            reader.setDaemon(true);
            reader.start();
            send("LI", "0", user, password);
            // Field 1 of the LI answer is kept as the session; the constructor also waits for RD,
            // so the peer is fully logged in before any test uses it.
            session = waitForMessage("LI")[1];
            waitForMessage("RD");
        }

        void send(String... fields) throws Exception {
            out.write((String.join("\u001e", fields) + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }

        /** The first message with this code and, if given, these leading fields. */
        String[] waitForMessage(String... head) throws InterruptedException {
            long end = System.currentTimeMillis() + 15000;
            while (System.currentTimeMillis() < end) {
                // Scans from the start each time and removes nothing, so the earliest match is
                // returned, and waiting twice for the same head returns the same message.
                for (String[] m : received) {
                    boolean match = m.length >= head.length;
                    for (int i = 0; match && i < head.length; i++) {
                        match = m[i].equals(head[i]);
                    }
                    if (match) {
                        return m;
                    }
                }
                Thread.sleep(50);
            }
            fail("peer got no " + String.join(" ", head));
            return null;
        }

        public void close() throws Exception {
            socket.close();
        }
    }
}
