package unnamed;

/**
 * Told by a server-checked field (FormFieldItem) when its value needs a check and when its
 * validity changes.
 */
public interface ItemListener {
    void requestCheck(SettingItem item);

    void onValidityChanged(SettingItem item, boolean valid);
}
