// Stand-in for Matisse (not served by any reachable registry): starts MatisseActivity with the
// chosen kinds, limit and filters, and reads the paths it returns.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Matisse {
    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> types) {
        return new SelectionCreator(activity, types);
    }

    /**
     * A null intent gives null here; Matisse reads the extra straight from the intent and throws
     * on null.
     */
    public static List<String> obtainPathResult(Intent data) {
        return data == null ? null : data.getStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH);
    }

    public static class SelectionCreator {
        private final Activity activity;
        private final Set<MimeType> types;
        private int maxSelectable = 1;
        private final ArrayList<Filter> filters = new ArrayList<>();
        private ImageEngine engine;

        SelectionCreator(Activity activity, Set<MimeType> types) {
            this.activity = activity;
            this.types = types;
        }

        /**
         * This setter and gridExpectedSize, restrictOrientation and thumbnailScale ignore their
         * argument; Matisse applies each one.
         */
        public SelectionCreator countable(boolean countable) {
            return this;
        }

        /**
         * No check here; Matisse throws IllegalArgumentException for a value below one.
         */
        public SelectionCreator maxSelectable(int max) {
            this.maxSelectable = max;
            return this;
        }

        public SelectionCreator addFilter(Filter filter) {
            filters.add(filter);
            return this;
        }

        public SelectionCreator gridExpectedSize(int size) {
            return this;
        }

        public SelectionCreator restrictOrientation(int orientation) {
            return this;
        }

        public SelectionCreator thumbnailScale(float scale) {
            return this;
        }

        public SelectionCreator imageEngine(ImageEngine engine) {
            this.engine = engine;
            return this;
        }

        public void forResult(int requestCode) {
            MatisseActivity.pending = new MatisseActivity.Spec(types, maxSelectable, filters, engine);
            activity.startActivityForResult(new Intent(activity, MatisseActivity.class), requestCode);
        }
    }
}
