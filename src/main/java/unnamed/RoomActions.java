package unnamed;

/**
 * Room and group chat actions: members, ban list, kick, invite, report.
 */
public class RoomActions {

    public void showMembers(String roomId, int kind) {
    }

    public void showBanList(String roomId, int kind) {
    }

    public void showReport(String roomId) {
    }

    public void invite(String roomId) {
    }

    public void kickUser(String roomId) {
    }
}
