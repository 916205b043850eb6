// Stands in for: the minified name of android.util.SparseArray as used by the shop store map
// (markers by store id).
package idmap;

import android.util.SparseArray;

public class IdViewMap<E> extends SparseArray<E> {
}
