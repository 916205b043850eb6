// Stands in for: androidx.databinding:viewbinding's androidx.viewbinding.ViewBinding (the
// registry does not serve the artifact). Same single-method contract as the library's.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
