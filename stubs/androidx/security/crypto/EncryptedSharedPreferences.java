// Stand-in for EncryptedSharedPreferences: the app's plain SharedPreferences under the same calls.
package androidx.security.crypto;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class EncryptedSharedPreferences implements SharedPreferences {
    private final SharedPreferences base;

    /**
     * This wraps any given SharedPreferences through a public constructor, unlike the library,
     * which is built through create() with a master key.
     */
    public EncryptedSharedPreferences(SharedPreferences base) {
        this.base = base;
    }

    @Override public Map<String, ?> getAll() { return base.getAll(); }
    @Override public String getString(String key, String defValue) { return base.getString(key, defValue); }
    @Override public Set<String> getStringSet(String key, Set<String> defValues) { return base.getStringSet(key, defValues); }
    @Override public int getInt(String key, int defValue) { return base.getInt(key, defValue); }
    @Override public long getLong(String key, long defValue) { return base.getLong(key, defValue); }
    @Override public float getFloat(String key, float defValue) { return base.getFloat(key, defValue); }
    @Override public boolean getBoolean(String key, boolean defValue) { return base.getBoolean(key, defValue); }
    @Override public boolean contains(String key) { return base.contains(key); }
    @Override public SharedPreferences.Editor edit() { return new Editor(base.edit()); }
    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { base.registerOnSharedPreferenceChangeListener(l); }
    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { base.unregisterOnSharedPreferenceChangeListener(l); }

    /** Stand-in for the encrypted preferences' Editor. */
    private static class Editor implements SharedPreferences.Editor {
        private final SharedPreferences.Editor base;

        Editor(SharedPreferences.Editor base) {
            this.base = base;
        }

        @Override public Editor putString(String key, String value) { base.putString(key, value); return this; }
        @Override public Editor putStringSet(String key, Set<String> values) { base.putStringSet(key, values); return this; }
        @Override public Editor putInt(String key, int value) { base.putInt(key, value); return this; }
        @Override public Editor putLong(String key, long value) { base.putLong(key, value); return this; }
        @Override public Editor putFloat(String key, float value) { base.putFloat(key, value); return this; }
        @Override public Editor putBoolean(String key, boolean value) { base.putBoolean(key, value); return this; }
        @Override public Editor remove(String key) { base.remove(key); return this; }
        @Override public Editor clear() { base.clear(); return this; }
        @Override public boolean commit() { return base.commit(); }
        @Override public void apply() { base.apply(); }
    }
}
