package unnamed;

/**
 * Reports a friend: the reason is asked in the editor and sent (AR); the server keeps it.
 */
public class AbuseReportForm implements ActionListener {

    private final ProductScreen entry;

    private AbuseReportForm(ProductScreen entry) {
        this.entry = entry;
    }

    public static void openReportFor(ProductScreen entry) {
        AppMain.textInput.open("\u09b0\u09bf\u09aa\u09cb\u09b0\u09cd\u099f", new AbuseReportForm(entry), entry.getMenu(), 300);
    }

    public void onInput(Object source, String text) {
        if (text.trim().length() > 0) {
            AppMain.connection.send("AR", entry.getAddress(), text);
        }
    }

    public void onDismiss(Object source) {
    }
}
