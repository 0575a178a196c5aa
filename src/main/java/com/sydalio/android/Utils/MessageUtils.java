package com.sydalio.android.Utils;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.text.InputFilter;
import android.util.Patterns;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;

import com.sydalio.android.App;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Chat helpers: file names, sizes, types and durations of attachments, links in message text,
 * bubble time labels, downloads, and the emoji filter of the reply box.
 */
public class MessageUtils {

    /** Blocks emoji (surrogate pairs and other symbols) typed or pasted into a field. */
    public static class EmojiFilter {
        public static InputFilter[] getFilter() {
            return new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) return "";
                }
                return null;
            }};
        }
    }

    /** Saves url into the public Downloads folder as fileName through the DownloadManager. */
    public static void downloadFile(String url, String fileName, Context context) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) return;
        String name = new File(fileName).getName();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(name)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        manager.enqueue(request);
        Toast.makeText(context, "Downloading " + name, Toast.LENGTH_SHORT).show();
    }

    /** Every web address in text, in order; one without a scheme gets "http://". */
    public static ArrayList<String> extractMessageUrls(String text) {
        ArrayList<String> urls = new ArrayList<>();
        if (text == null) return urls;
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            String url = matcher.group();
            urls.add(url.matches("(?i)^[a-z][a-z0-9+.-]*://.*") ? url : "http://" + url);
        }
        return urls;
    }

    /** A long file name shortened to its start, "...", and its last characters (the extension). */
    public static String fileNameSizeCheck(String name) {
        return shorten(name, 24);
    }

    /** As fileNameSizeCheck, shorter for the gallery grid cells. */
    public static String galleryFileNameSizeCheck(String name) {
        return shorten(name, 14);
    }

    private static String shorten(String name, int max) {
        if (name == null) return "";
        if (name.length() <= max) return name;
        int tail = Math.min(8, Math.max(4, name.length() - name.lastIndexOf('.') + 2));
        return name.substring(0, max - tail - 3) + "..." + name.substring(name.length() - tail);
    }

    /** A video's length as "m:ss" (or "h:mm:ss"); null when it cannot be read. */
    public static String getFileDuration(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.contains("://")) retriever.setDataSource(context, Uri.parse(path));
            else retriever.setDataSource(path);
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (millis == null) return null;
            long seconds = Long.parseLong(millis) / 1000;
            return seconds >= 3600
                    ? String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                    : String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** The last part of a path or URL ("" for null). */
    public static String getFileName(String path) {
        if (path == null) return "";
        String clean = path.split("[?#]")[0];
        return clean.substring(clean.lastIndexOf('/') + 1);
    }

    public static double getFileSizeInMB(File file) {
        return file.length() / (1024.0 * 1024.0);
    }

    /** Bubble time: "3:45 PM" today, "Mon 3:45 PM" this week, else "12 Jan, 3:45 PM" (adding the year when another). */
    public static String getMessageDeliveryAndReceiveTime(long epochMillis) {
        Calendar then = Calendar.getInstance(), now = Calendar.getInstance();
        then.setTimeInMillis(epochMillis);
        long days = (now.getTimeInMillis() - epochMillis) / (24 * 60 * 60 * 1000L);
        String pattern = sameDay(then, now) ? "h:mm a"
                : days < 6 && then.before(now) ? "EEE h:mm a"
                : then.get(Calendar.YEAR) == now.get(Calendar.YEAR) ? "d MMM, h:mm a" : "d MMM yyyy, h:mm a";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(epochMillis));
    }

    /** Full date and time for the "Delivered on" / "Seen on" lines, e.g. "12 Jan 2023 at 3:45 PM". */
    public static String getMessageDeliveryAndSeenTime(long epochMillis) {
        return new SimpleDateFormat("d MMM yyyy 'at' h:mm a", Locale.getDefault()).format(new Date(epochMillis));
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** The MIME type of a content Uri from its provider, else from the file extension; null if unknown. */
    public static String getMimeType(Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return App.getAppContext().getContentResolver().getType(uri);
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
    }

    /** The search icon shows only while the query is empty. */
    public static void hideShowSearchIcon(String query, ImageView searchIcon) {
        searchIcon.setVisibility(query == null || query.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
