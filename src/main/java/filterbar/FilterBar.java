/*
 * Holds only the nested Adapter contract through which a filter bar gets its items.
 */
package filterbar;

import android.content.Context;
import android.view.View;

/**
 * The filter bar's item source.
 */
public class FilterBar {

    /**
     * Supplies the bar's items: createItemView makes a row view, bindItemView fills it for one
     * position below getCount.
     */
    public abstract static class Adapter {
        public abstract int getCount();

        /**
         * Makes a new, empty row view, which bindItemView then fills for each position.
         */
        public abstract View createItemView(Context context);

        public abstract void bindItemView(View view, int position);
    }
}
