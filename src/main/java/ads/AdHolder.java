/*
 * Reads the JSON object in the app's assets into a map from each top-level key to its text. load
 * builds a fresh holder and records the outcome in its Info. fetchAndActivate reruns load and
 * merges the fresh map and status into this holder, and getString answers from the map.
 */
package ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import remoteconfig.RemoteConfigSettings;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds the app's settings values (ads, paywalls, texts, colours), read from the settings file
 * assets/config.json shipped with the app.
 */
public class AdHolder {
    public static final String FILE = "config.json";

    public final Context context;
    public final Map<String, String> values = new HashMap<>();

    public AdHolder(Context context) {
        this.context = context;
    }

    /**
     * The last fetch's status, as the billing library's RemoteConfigLoader reads it: -1 when the
     * settings file was read, 1 when it failed.
     */
    public static class Info {
        public int lastFetchStatus = -1;

        public int getLastFetchStatus() {
            return lastFetchStatus;
        }
    }

    private final Info info = new Info();

    public Info getInfo() {
        return info;
    }

    public Task<Void> setConfigSettingsAsync(RemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /**
     * Reads the settings file again.
     */
    public Task<Boolean> fetchAndActivate() {
        AdHolder fresh = load(context);
        // putAll only adds or overwrites. Keys missing from the new read keep their old values, as
        // does every key after a failed read, and the task reports true regardless.
        values.putAll(fresh.values);
        info.lastFetchStatus = fresh.info.lastFetchStatus;
        return Tasks.forResult(true);
    }

    public static AdHolder load(Context context) {
        AdHolder holder = new AdHolder(context);
        try (InputStream in = context.getAssets().open(FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Values that are not strings are stored as their text, so the number 3 becomes
                // "3".
                holder.values.put(key, json.optString(key));
            }
        } catch (Exception e) {
            // A missing file, a read error or malformed JSON all end here; the holder is returned
            // with status 1 instead of the exception reaching the caller.
            Log.w("AdHolder", "No settings in " + FILE, e);
            holder.info.lastFetchStatus = 1;
        }
        return holder;
    }

    /**
     * Null for a key that was never read.
     */
    public String getString(String key) {
        return values.get(key);
    }
}
