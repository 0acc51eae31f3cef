// Stand-in for the Remote Config SDK and its server, which are not served here. The "server" is
// the .properties file named by the system property remoteconfig.file.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private Properties activated = new Properties();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores settings, unlike the SDK, which applies them.
     */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    /** Reads the file and activates its values; fails with the read error. */
    public Task<Boolean> fetchAndActivate() {
        String file = System.getProperty("remoteconfig.file");
        if (file == null) {
            return Tasks.forException(new IOException("remoteconfig.file is not set"));
        }
        Properties fetched = new Properties();
        try (Reader in = new FileReader(file)) {
            fetched.load(in);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        activated = fetched;
        // Always true on success; the SDK gives false when the fetched values were already active.
        return Tasks.forResult(true);
    }

    public String getString(String key) {
        return activated.getProperty(key, "");
    }
}
