package unnamed;

/**
 * A field whose value the server checks; setValue applies the answer (1 accepted, 0 rejected).
 */
public interface SettingItem {
    String getName();

    String getValue();

    boolean isValid();

    void setValue(byte state, String status);
}
