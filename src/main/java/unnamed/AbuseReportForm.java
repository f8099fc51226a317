package unnamed;

/**
 * Reports a friend to the server.
 */
public class AbuseReportForm {

    public static void openReportFor(ProductScreen entry) {
    }
}
