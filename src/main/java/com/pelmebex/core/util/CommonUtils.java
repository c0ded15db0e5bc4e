/*
 * Static helpers for an Android app that build ContentValues, Bundles, maps and SQL from flat
 * key/value argument lists. They also derive a persistent device id, save bitmaps and files, read
 * assets, files and URLs, and launch activities through intents. Other helpers check the network,
 * hash and compress strings, throttle work with timestamps in SharedPreferences, inject scripts
 * into a WebView and fingerprint the app's signing certificate. Each method stands alone; the only
 * shared mutable state is the cached device id, which getDeviceUuid fills on its first call. The
 * file helpers resolve names against AppInfo.filesDir or the external storage root.
 */
package com.pelmebex.core.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmebex.core.io.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

public class CommonUtils {

    /**
     * Reuses the caller's ContentValues after clearing it, or allocates one when null, and returns
     * it. pairs alternates key and value and must have even length; both are stored via toString,
     * so ("a", 1, "b", 2) yields a="1" and b="2".
     */
    public static final ContentValues toContentValues(ContentValues cv, Object... pairs) {
        if (cv != null)
            cv.clear();
        else
            cv = new ContentValues();
        // The body's pairs[i++] reads the key and moves i to the value; the loop's own i++ then
        // moves to the next key, so each pass consumes two elements.
        for (int i = 0, size = pairs.length; i < size; i++)
            cv.put(pairs[i++].toString(), pairs[i].toString());
        return cv;
    }

    /**
     * Same alternating key/value layout as toContentValues, stored as string extras; an odd count
     * reads past the end of the array.
     */
    public static Bundle toBundle(String... pairs) {
        Bundle bundle = new Bundle();
        for (int i = 0, size = pairs.length; i < size; i++)
            bundle.putString(pairs[i++], pairs[i]);
        return bundle;
    }

    /**
     * Returns the same string for the process lifetime once computed, and the same one across
     * launches once it is saved in default SharedPreferences.
     */
    public static final String getDeviceUuid(Context context) {

        if (cachedUuid != null)
            return cachedUuid;

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final String id = prefs.getString("__uuid_0012_umeng_", null);

        if (id != null) {
            // Round-tripping through UUID.fromString normalises the stored text; a malformed
            // stored value throws IllegalArgumentException here.
            cachedUuid = UUID.fromString(id).toString();
        } else {
            // Each source below is appended inside its own try so that a missing permission or
            // service only drops that part. StringBuilder appends a null String as "null".
            StringBuilder idBuilder = new StringBuilder("-");

            try {
                final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null)
                    idBuilder.append(tm.getDeviceId());
            } catch (Throwable e) {
            }

            try {
                final WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wm != null) {
                    final WifiInfo info = wm.getConnectionInfo();
                    if (info != null)
                        idBuilder.append(info.getMacAddress());
                }
            } catch (Throwable e) {
            }

            try {
                idBuilder.append(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            } catch (Throwable e) {
            }

            idBuilder.append(Build.MANUFACTURER).append(Build.PRODUCT).append(Build.MODEL);
            UUID uuid = null;

            try {
                // nameUUIDFromBytes is deterministic, so the same hardware inputs always give the
                // same name-based UUID even if the preference is cleared.
                uuid = UUID.nameUUIDFromBytes(idBuilder.toString().getBytes("utf8"));
            } catch (UnsupportedEncodingException ignore) {
            }

            if (uuid != null) {
                cachedUuid = uuid.toString();
                // commit writes synchronously, so the id is on disk before this method returns.
                prefs.edit().putString("__uuid_0012_umeng_", cachedUuid).commit();
            } else {
                // The literal "null" is cached as well, so later calls in this process return it
                // without retrying.
                cachedUuid = "null";
            }
        }
        return cachedUuid;
    }

    private static String cachedUuid;

    private static Random random = new Random();

    /**
     * Writes the decoded resource once to a hidden file named after the resource id under external
     * storage "tmp" and returns its path. Later calls reuse that file without decoding again.
     * Returns null if the directory cannot be created or writing fails.
     */
    public static String saveResourceAsPng(Context context, int resId) {

        File tmp = new File(Environment.getExternalStorageDirectory(), "tmp");
        if (!tmp.exists()) {
            tmp.mkdirs();
        }
        // Re-checked because mkdirs can fail silently, for example without storage access.
        if (!tmp.exists()) {
            Logger.debug("error", "Can not make dir " + tmp.getAbsolutePath());
            return null;
        }

        File file = new File(tmp, "." + resId + ".png");
        if (file.exists()) return file.getAbsolutePath();

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads an application meta-data entry declared for this package; non-string values such as
     * integers come back as their toString text, and a missing key or package yields defValue.
     */
    public static String getMetaDataString(Context context, String key, String defValue) {
        PackageManager manager = context.getPackageManager();
        Object value = null;

        try {
            ApplicationInfo app = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (app != null && app.metaData != null)
                value = app.metaData.get(key);

            return value != null ? value.toString() : defValue;
        } catch (PackageManager.NameNotFoundException e) {
            return defValue;
        }
    }

    /**
     * Renders the view into an ARGB_8888 bitmap and saves it as a PNG. The view must already be
     * laid out, since a zero width or height makes createBitmap throw outside the try.
     */
    public static String saveViewSnapshot(View view) {

        File tmp = new File(Environment.getExternalStorageDirectory(), "tmp");
        if (!tmp.exists()) {
            tmp.mkdirs();
        }
        if (!tmp.exists()) {
            Logger.debug("error", "Can not make dir " + tmp.getAbsolutePath());
            return null;
        }

        // A single fixed file name is used, so each snapshot replaces the previous one and only
        // the newest path stays valid.
        File file = new File(tmp, ".snapshot.png");
        if (file.exists()) file.delete();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a readable dump of public fields, recursing into each element when given a
     * Collection. object must be non-null.
     */
    public static String dumpObject(Object object) {

        if (object instanceof Collection) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("\n#### Dump items in ").append(object.getClass().getName()).append('\n');
            int index = 0;
            for (Object o : (Collection<?>) object) {
                stringBuilder.append("### item ").append(index).append('\n');
                stringBuilder.append(dumpObject(o)).append('\n');
                index++;
            }
            return stringBuilder.toString();
        }

        StringBuilder buf = new StringBuilder();
        StringBuilder staticBuf = new StringBuilder();
        StringBuilder instanceBuf = new StringBuilder();
        // Passing a Class dumps that class's fields; instance fields then fail in f.get with
        // IllegalArgumentException and are skipped, so only static fields appear.
        Class<?> cls = object instanceof Class ? (Class<?>) object : object.getClass();
        buf.append(cls.getName()).append(" {").append('\n');

        // getFields returns public fields only, including inherited ones.
        for (Field f : cls.getFields()) {
            try {
                (Modifier.isStatic(f.getModifiers()) ? staticBuf : instanceBuf).append(f.getName()).append(": ").append(f.get(object)).append('\n');
            } catch (IllegalAccessException | IllegalArgumentException e) {
            }
        }

        if (staticBuf.length() != 0) {
            buf.append("## static field ##\n");
            buf.append(staticBuf.toString());
        }
        if (instanceBuf.length() != 0) {
            buf.append("\n## instance field ##\n");
            buf.append(instanceBuf.toString());
        }

        buf.append("}");
        return buf.toString();
    }

    /**
     * Returns the URL body as text, or null on a malformed URL or any read failure.
     */
    public static String readUrlText(String url) {
        try {
            return IOUtils.readUrl(new URL(url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Alternating key/value strings become a HashMap, e.g. ("k1","v1","k2","v2") gives {k1=v1,
     * k2=v2}; a repeated key keeps its last value.
     */
    public static HashMap<String, String> toMap(String... pairs) {
        int size = pairs.length;
        HashMap<String, String> map = new HashMap<String, String>(size / 2);
        for (int i = 0; i < size; ) {
            map.put(pairs[i++], pairs[i++]);
        }
        return map;
    }

    /**
     * Targets the first activity that resolves the VIEW intent explicitly, so no chooser is shown.
     * Returns false without starting anything when none matches.
     */
    public static boolean openUri(String uriString, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(uriString);
        intent.setData(uri);
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (!list.isEmpty()) {
            ActivityInfo activityInfo = list.iterator().next().activityInfo;
            intent.setClassName(activityInfo.packageName, activityInfo.name);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * pathname is relative to AppInfo.filesDir; returns null when it is not a regular file or
     * reading fails.
     */
    public static byte[] readFileBytes(String pathname) {
        File f = new File(AppInfo.filesDir, pathname);
        byte[] data = null;
        if (f.isFile()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(f);
                data = IOUtils.readBytes(in);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IOUtils.closeStreamQuietly(in);
            }
        }
        return data;
    }

    /**
     * Starts a VIEW intent, limited to packageName when it is non-empty; false when startActivity
     * throws, such as when no activity handles it.
     */
    public static boolean openUriInPackage(String uriString, String packageName, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception ignore) {
        }
        return false;
    }

    public static <T> T[] arrayOf(T... args) {
        return args;
    }

    /**
     * Returns the whole asset as text, or null if it cannot be opened or read; the stream is
     * closed in every case.
     */
    public static String readAssetText(String name, Context context) {
        String txt = null;
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            txt = IOUtils.readStringDefault(in);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeStreamQuietly(in);
        }
        return txt;
    }

    /**
     * Joins parts with exactly one '/' at each seam and drops one leading '/' from every part, so
     * ("a/", "/b", "c") gives "a/b/c" and a lone "/x" gives "x". Every part must be non-empty
     * because charAt(0) is read.
     */
    public static String joinPaths(String... paths) {
        StringBuilder sb = new StringBuilder();
        for (String path : paths) {
            int len = sb.length();
            if (len > 0 && sb.charAt(len - 1) != '/')
                sb.append('/');
            if (path.charAt(0) == '/')
                sb.append(path, 1, path.length());
            else
                sb.append(path);
        }
        return sb.toString();
    }

    public static <T> ArrayList<T> toArrayList(T... args) {
        ArrayList<T> list = new ArrayList<>(args.length);
        for (T arg : args)
            list.add(arg);
        return list;
    }

    /**
     * True only when an active network exists and reports itself available.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isAvailable();
    }

    /**
     * Encodes with the platform default charset, then gzips; close must precede toByteArray so
     * that the gzip trailer is flushed into the buffer. Returns null on IOException.
     */
    public static byte[] gzipCompress(String content) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] res = null;
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(content.getBytes());
            gzip.close();
            res = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Returns lowercase-or-upper hex per CipherUtils.toHex of the MD5 digest, or null for null or
     * empty input.
     */
    public static String md5Hex(String content) {
        String res = null;
        MessageDigest md5 = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                md5 = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            res = CipherUtils.toHex(md5.digest(content.getBytes()));
        }

        return res;
    }

    /**
     * items must be non-empty: the final setLength trims the trailing ", " and would go negative
     * on an empty array. For ["a", 1] the result is "a, 1".
     */
    public static String joinToString(Object[] items) {
        StringBuilder sb = new StringBuilder();
        for (Object obj : items) {
            sb.append(obj.toString()).append(", ");
        }
        sb.setLength(sb.length() - 2);
        return sb.toString();
    }

    public static void showToast(String content, Context context) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * An IP address of 0 means no address has been assigned yet, so Wi-Fi that is enabled but not
     * associated counts as not connected.
     */
    public static boolean isWifiConnected(Context context) {
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (manager == null) {
            return false;
        }
        WifiInfo info = manager.getConnectionInfo();
        return info == null ? false : (manager.isWifiEnabled() && info.getIpAddress() != 0);
    }

    /**
     * Appends the package name to a fixed store-page URL without encoding it.
     */
    public static String buildStoreUrl(String packageName) {
        return "http://a.app.qq.com/o/simple.jsp?pkgname=" + packageName;
    }

    public static boolean copyToClipboard(String content, Context context) {
        try {
            // Before API 11 only the text-only clipboard service exists; from API 11 the text is
            // wrapped in a ClipData with a fixed label.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied", content);
                cmb.setPrimaryClip(clip);
            } else {
                android.text.ClipboardManager cmb = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(content);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The id is inserted unencoded into a fixed logo URL.
     */
    public static String buildLogoUrl(String lotteryId) {
        return "http://logos.example/static/lottery/logo/" + lotteryId + ".square.png";
    }

    /**
     * Builds a deep link carrying joinKey inside an already percent-encoded URL parameter. Returns
     * false when no installed app handles it.
     */
    public static boolean joinQqGroup(String joinKey, Context context) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?" + "url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + joinKey));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Starts the first launcher activity of the package. An uninstalled package only logs and
     * starts nothing, as does a package without a launcher activity.
     */
    public static void launchApp(String packageName, Context context) {

        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (pi != null) {

            // The launcher query is limited to the package, so only its own MAIN/LAUNCHER
            // activities are returned.
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(pi.packageName);

            List<ResolveInfo> resolveList = context.getPackageManager().queryIntentActivities(resolveIntent, 0);

            ResolveInfo resolveInfo = resolveList.isEmpty() ? null : resolveList.iterator().next();
            if (resolveInfo != null) {
                String packageNameInner = resolveInfo.activityInfo.packageName;
                String className = resolveInfo.activityInfo.name;

                // A fresh explicit intent keeps the ACTION_MAIN and CATEGORY_LAUNCHER that the
                // launcher uses while naming the first resolved activity.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName cn = new ComponentName(packageNameInner, className);

                intent.setComponent(cn);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Pairs in columnsAndTypes alternate column name and type. For ("t", "_id", "name", "text",
     * "age", "integer") the result is "create table t(_id integer primary key autoincrement,name
     * text,age integer)".
     */
    public static final String createTableSql(String table, String idField, Object... columnsAndTypes) {
        StringBuilder sb = new StringBuilder();
        sb.append("create table ").append(table).append('(');
        if (idField != null)
            sb.append(idField).append(" integer primary key autoincrement,");
        for (int i = 0, size = columnsAndTypes.length; i < size; i++)
            sb.append(columnsAndTypes[i++]).append(' ').append(columnsAndTypes[i]).append(',');
        // Drops the trailing comma left by the last column or the id clause.
        sb.setLength(sb.length() - 1);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Pairs with isTimestampExpired: store the time an action ran, then check it before running
     * again.
     */
    public static void saveTimestamp(SharedPreferences prefs, String key) {
        prefs.edit().putLong(key, System.currentTimeMillis()).commit();
    }

    public static final void closeCursor(Cursor cursor) {
        if (cursor != null)
            cursor.close();
    }

    /**
     * view must be a TextView, otherwise the cast throws ClassCastException.
     */
    public static void setTextView(Object view, String text) {
        TextView tv = (TextView) view;
        tv.setText(text);
    }

    /**
     * Adds a script tag for url to the page once per hash value. The window.x<id> flag makes
     * repeat calls on the same page do nothing. The appended "?t=" timestamp gives each injection
     * a distinct URL so a cached copy is not reused.
     */
    public static final void injectScript(String url, WebView webView, int hash) {
        int id = Math.abs(hash);
        url += "?t=" + System.currentTimeMillis();
        // escape so the URL cannot break out of the quoted JavaScript string
        url = url.replace("\\", "\\\\").replace("'", "\\'");
        webView.loadUrl(
            "javascript:(function(){" +
            "if(window.x" + id + "){} else{" +
            "window.x" + id + "=true;" +
            "var u = '" + url + "';" +
            "var n = document.createElement('script');" +
            "n.src = u;" +
            "var h = null;" +
            "if (document) {h = (document.head || document.documentElement);}" +
            "if (h) {h.appendChild(n);}" +
            "}})()");
    }

    /**
     * Creates or truncates the file under AppInfo.filesDir; write errors propagate to the caller
     * after the stream is closed.
     */
    public static void saveFile(String pathname, byte[] content) throws IOException {
        FileOutputStream out = new FileOutputStream(new File(AppInfo.filesDir, pathname));
        try {
            out.write(content);
        } finally {
            out.close();
        }
    }

    /**
     * Returns true if at least one view actually changed visibility.
     */
    public static boolean setVisibilityAll(int visibility, View... views) {
        boolean changed = false;
        if (views.length == 1) {
            if (views[0].getVisibility() != visibility) {
                views[0].setVisibility(visibility);
                changed = true;
            }
        } else {
            for (View view : views) {
                if (view.getVisibility() != visibility) {
                    view.setVisibility(visibility);
                    changed = true;
                }
            }
        }
        return changed;
    }

    /**
     * The absolute difference counts a clock set backwards as expired too. A missing key reads as
     * 0, so it is expired for any realistic coldTime. With a coldTime of 3600000 and a value saved
     * ten minutes ago, 600000 is not greater, so the result is false.
     */
    public static boolean isTimestampExpired(SharedPreferences prefs, String key, long coldTime) {
        long now = System.currentTimeMillis();
        return Math.abs(prefs.getLong(key, 0) - now) > coldTime;
    }

    /**
     * Any exception from the lookup, not only NameNotFoundException, is reported as not installed.
     */
    public static boolean isPackageInstalled(String packageName, Context context) {
        boolean res = true;
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            res = false;
        }
        return res;
    }

    /**
     * Opens the market details page for packageName, limited to marketPackageName when it is
     * given; false if startActivity throws.
     */
    public static boolean openMarketApp(String packageName, String marketPackageName, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (!TextUtils.isEmpty(marketPackageName)) {
            intent.setPackage(marketPackageName);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public static Object[] packArgs(Object... args) {
        return args;
    }

    /**
     * Returns the SHA-1 of the first signing certificate's full DER encoding as colon-separated
     * uppercase hex, e.g. 20 digest bytes give 59 characters.
     */
    public static String getSignatureFingerprint(Context context) throws PackageManager.NameNotFoundException, NoSuchAlgorithmException, CertificateException {
        String pname = context.getPackageName();
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pname, PackageManager.GET_SIGNATURES);
        // Only the first signature is used, even when the package has several.
        Signature sig = packageInfo.signatures[0];
        byte[] certData = sig.toByteArray();

        InputStream certStream = new ByteArrayInputStream(certData);
        CertificateFactory certFactory = CertificateFactory.getInstance("X509");
        X509Certificate x509Cert = (X509Certificate) certFactory.generateCertificate(certStream);
        MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
        byte[] publicKey = messageDigest.digest(x509Cert.getEncoded());

        // convert to hex string
        StringBuilder sb = new StringBuilder(publicKey.length * 2);
        for (int i = 0; i < publicKey.length; i++) {

            // toHexString sign-extends negative bytes, so -85 gives "ffffffab", which the steps
            // below trim to "ab". A byte of 5 gives "5", which is padded to "05".
            String appendString = Integer.toHexString(publicKey[i]);

            int l = appendString.length();
            if (l == 1)
                appendString = "0" + appendString;
            if (l > 2)
                appendString = appendString.substring(l - 2, l);

            sb.append(appendString.toUpperCase());
            if (i < publicKey.length - 1) {
                sb.append(':');
            }
        }
        return sb.toString();
    }
}
