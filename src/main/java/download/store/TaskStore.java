/*
 * Keeps every DownloadTask in an insertion-ordered map keyed by id, and on each save writes the
 * whole list as one JSON string under "tasks". The constructor loads that list when storage is on;
 * with storage off, save and load do nothing and tasks last only in memory. DownloadManager and
 * DownloadRequest change tasks and then call save themselves.
 */
package download.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import download.model.DownloadTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * All download tasks by id, kept as JSON in SharedPreferences so they outlive the process.
 * Only touched on the main thread.
 */
public class TaskStore {

    public static TaskStore instance;

    // null when the config turns the database off: the tasks then live in memory only
    public final SharedPreferences preferences;

    /**
     * Removing a task saves the store at once.
     */
    public final Map<Integer, DownloadTask> tasks = new LinkedHashMap<Integer, DownloadTask>() {
        @Override
        public DownloadTask remove(Object key) {
            // Only remove is overridden; put does not save on its own, so callers save after it.
            DownloadTask task = super.remove(key);
            save();
            return task;
        }
    };

    public TaskStore(Context context, boolean databaseEnabled) {
        preferences = databaseEnabled
                ? context.getSharedPreferences("download_tasks", Context.MODE_PRIVATE) : null;
        load();
    }

    public Map<Integer, DownloadTask> getTasks() {
        return tasks;
    }

    public void save() {
        if (preferences == null) {
            return;
        }
        // apply writes in the background; Gson serializes each task's fields into the list.
        preferences.edit().putString("tasks", new Gson().toJson(new ArrayList<>(tasks.values()))).apply();
    }

    private void load() {
        if (preferences == null) {
            return;
        }
        // Nothing stored yet leaves the map empty.
        String json = preferences.getString("tasks", null);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        List<DownloadTask> list = new Gson().fromJson(json, new TypeToken<List<DownloadTask>>() {
        }.getType());
        for (DownloadTask task : list) {
            // Filling the map in list order keeps the saved order for iteration.
            tasks.put(task.id, task);
        }
    }
}
