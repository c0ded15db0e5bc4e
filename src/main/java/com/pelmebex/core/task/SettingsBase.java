/*
 * Fetches the key text over HTTP, keeps it in memory in AppInfo.decryptedPrefs, and stores a hex
 * copy through PrefsManager after encrypting it.
 */
package com.pelmebex.core.task;

import com.pelmebex.core.io.IOUtils;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.core.util.CipherUtils;
import com.pelmebex.core.util.PrefsManager;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * Fetches the pre-shared key that EncryptedRequest decrypts server answers with.
 */
public class SettingsBase {

    /**
     * Blocks while the key is read from the server; without force a key already held is kept. The
     * key is stored encrypted with AppInfo.secretKey, where AppInfo.init reads it back.
     */
    public static synchronized void fetchEncryptPassword(boolean force) throws IOException {
        // Together with synchronized, this check means concurrent callers fetch only once, and
        // later calls return at once unless force is set.
        if (!force && AppInfo.decryptedPrefs != null) return;
        // A network or read failure throws here, before any state changes.
        String key = IOUtils.readUrlWithCharset(new URL("http://" + AppConfig.server + "/api/key"), Charset.forName("utf-8"));
        AppInfo.decryptedPrefs = key;
        PrefsManager.getInstance().setToken(CipherUtils.encryptToHex(AppInfo.secretKey, key.getBytes("utf-8")));
    }
}
