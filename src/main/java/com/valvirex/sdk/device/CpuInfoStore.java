/*
 * Caches CPU frequency, core count and name in the "VulturePreferences" SharedPreferences file so
 * the values survive restarts; the getters return 0 or an empty string when nothing has been
 * stored yet.
 */
package com.valvirex.sdk.device;

import android.content.Context;
import android.content.SharedPreferences;

public class CpuInfoStore {
    public SharedPreferences preferences;
    public String frequencyKey = "cpu_frequency";
    public String coreCountKey = "cpu_core_count";
    public String nameKey = "cpu_name";

    public CpuInfoStore(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.preferences = context.getSharedPreferences("VulturePreferences", 0);
    }

    public int getCpuFrequency() {
        return preferences.getInt(frequencyKey, 0);
    }


    public int getCpuCoreCount() {
        return preferences.getInt(coreCountKey, 0);
    }

    public String getCpuName() {
        return preferences.getString(nameKey, "");
    }

    public void setCpuFrequency(int frequency) {
         // apply() updates the in-memory value at once and writes to disk in the background, so a
         // following get already sees the new value.
         preferences.edit().putInt(frequencyKey, frequency).apply();
    }


    public void setCpuCoreCount(int count) {
        preferences.edit().putInt(coreCountKey, count).apply();
    }

    public void setCpuName(String name) {
        preferences.edit().putString(nameKey, name).apply();
    }
}
