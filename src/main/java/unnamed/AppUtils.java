/*
 * Reads the sections from the raw JSON resource poems, an array of objects with string fields id,
 * title and text, and builds PoemBeans whose read flag comes from the preference "read" plus the
 * id (id "1" uses "read1"). Every call reads and parses the whole resource again. findPoemById
 * scans that full list, and markAsRead writes the flag that later searches pick up.
 */
package unnamed;

import android.content.Context;

import com.melderen.jingangjing.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Scanner;

public final class AppUtils {

    // every section whose title or text holds the key; an empty key lists them all
    public static ArrayList<PoemBean> searchPoems(Context context, String key) {
        ArrayList<PoemBean> found = new ArrayList<>();
        SettingsStore store = SettingsStore.getInstance(context);
        try (Scanner scanner = new Scanner(context.getResources().openRawResource(R.raw.poems), "UTF-8")) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // resource as one string; a missing field or malformed JSON ends in
            // IllegalStateException.
            JSONArray poems = new JSONArray(scanner.useDelimiter("\\A").next());
            for (int i = 0; i < poems.length(); i++) {
                JSONObject poem = poems.getJSONObject(i);
                String id = poem.getString("id");
                String title = poem.getString("title");
                String text = poem.getString("text");
                if (title.contains(key) || text.contains(key)) {
                    found.add(new PoemBean(id, title, text, store.prefs.getBoolean("read" + id, false)));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }

    public static PoemBean findPoemById(Context context, String id) {
        for (PoemBean poem : searchPoems(context, "")) {
            if (poem.getId().equals(id)) {
                return poem;
            }
        }
        return null;
    }

    public static void markAsRead(Context context, String id) {
        SettingsStore.getInstance(context).editor.putBoolean("read" + id, true).commit();
    }
}
