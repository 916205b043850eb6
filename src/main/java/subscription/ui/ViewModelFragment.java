/*
 * Base for fragments that keep their attaching context and, once their view exists, a
 * ViewModelProvider tied to the host activity's store, so sibling fragments receive the same
 * ViewModel instances.
 */
package subscription.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Fragment 處理 context 與 viewModelProvider
 */

public abstract class ViewModelFragment extends Fragment {

    protected Context context;

    /**
     * Null until onViewCreated runs. It is built from the host's store with an
     * AndroidViewModelFactory, which needs the attached context to be an AppCompatActivity.
     */
    protected ViewModelProvider viewModelProvider;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 使用 Activity 的 ViewModelStore，讓 ViewModel 與 Activity 共用
        viewModelProvider = new ViewModelProvider(((AppCompatActivity) context).getViewModelStore(), new ViewModelProvider.AndroidViewModelFactory(((Activity) context).getApplication()));
    }
}
