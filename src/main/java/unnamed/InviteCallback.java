package unnamed;

/**
 * The two soft keys of a confirmation dialog (InviteScreen).
 */
public interface InviteCallback {
    String getLeftLabel();

    String getRightLabel();

    void onLeftKey();

    void onRightKey();
}
