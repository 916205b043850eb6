/*
 * Feeds a ViewPager with one EdmItemFragment per EdmListData entry. The fragments sit in an
 * internal list that getCount and getItem read by position. addEdmList appends pages.
 * clearFragments detaches the current fragments from the FragmentManager and empties the list.
 * Both then call notifyDataSetChanged. Because getItemPosition always reports POSITION_NONE, the
 * pager treats every existing page as gone on each change and rebuilds its pages.
 */
package app.edm;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixvovo.mmrmedm.EdmItemFragment;
import com.ixvovo.mmrmedm.model.local.EdmListData;

import java.util.ArrayList;
import java.util.List;

import com.annimon.stream.Stream;

public class EdmPagerAdapter extends FragmentPagerAdapter {

    private List<EdmItemFragment> fragments = new ArrayList<>();
    private FragmentManager fm;

    public EdmPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void clearFragments() {
        if (!fragments.isEmpty()) {
            // FragmentPagerAdapter finds fragments it already added by a tag built from the item
            // position. Unless they are removed here, instantiateItem would reuse the old fragment
            // for a position instead of asking getItem for the new one.
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            Stream.of(fragments).forEach(fragmentTransaction::remove);
            fragmentTransaction.commitAllowingStateLoss();
            // Runs the removal right away, so a rebuild triggered by the next notify no longer
            // finds the old fragments attached.
            fm.executePendingTransactions();
            fragments.clear();

        // This call sits inside the check, so clearing an already empty adapter does not notify
        // the pager.
        notifyDataSetChanged();
        }
    }

    public void addEdmList(List<EdmListData> list) {
        // Each entry becomes a new fragment added after the existing pages. An empty list adds
        // nothing but still notifies the pager.
        fragments.addAll(Stream.of(list).map(EdmItemFragment::newInstance).toList());
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
