package unnamed;

/**
 * Picks the own presence (AppConstants.statusCodes / statusTextsA).
 */
public class PresenceScreen extends BaseScreen {

    public void showFor(BaseScreen back) {
    }
}
