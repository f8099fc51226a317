package unnamed;

import java.util.Hashtable;

/**
 * Server-checked fields by name, so a check's answer reaches its field.
 */
public final class SettingRegistry {

    private static final Hashtable fields = new Hashtable();

    private SettingRegistry() {
    }

    public static void register(SettingItem item) {
        fields.put(item.getName(), item);
    }

    public static SettingItem find(String name) {
        return (SettingItem) fields.get(name);
    }
}
