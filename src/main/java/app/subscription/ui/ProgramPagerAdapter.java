/*
 * Feeds a ViewPager with one ProgramCardFragment per subscription program, with the list order
 * giving the page order. addPrograms appends fragments built from a program-list response.
 * clearFragments removes the fragments from the FragmentManager at once and then empties the list.
 * getItemPosition answers POSITION_NONE, so each notifyDataSetChanged makes the pager drop and
 * re-fetch every page instead of keeping stale fragments.
 */
package app.subscription.ui;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixvovo.mmrmsubscription.ProgramCardFragment;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionGetProgramListResponse;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionProgramBean;

import java.util.ArrayList;
import java.util.List;

import stream.ListStream;

/**
 * Subscription program pager adapter.
 */

public class ProgramPagerAdapter extends FragmentPagerAdapter {

    private List<ProgramCardFragment> fragments = new ArrayList<>();
    /**
     * Kept to run the removal transaction in clearFragments.
     */
    private FragmentManager manager;

    public ProgramPagerAdapter(FragmentManager fm) {
        super(fm);
        manager = fm;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so clearing or appending rebuilds all pages.
        return POSITION_NONE;
    }

    public void clearFragments() {
        if (!fragments.isEmpty()) {
            FragmentTransaction transaction = manager.beginTransaction();
            ListStream.of(fragments)
                    .forEach(transaction::remove);
            // commitAllowingStateLoss lets the removal run even after state has been saved, at the
            // risk of losing that state. executePendingTransactions applies it before the list is
            // cleared and the pager is told.
            transaction.commitAllowingStateLoss();
            manager.executePendingTransactions();
            fragments.clear();
            notifyDataSetChanged();
        }
    }

    public void addPrograms(SubscriptionGetProgramListResponse.Results response) {
        // The category id and system datetime from one response are shared by every fragment built
        // from it.
        int categoryId = response.getCategory().getId();
        String systemDatetime = response.getSystem_datetime();
        List<ProgramCardFragment> programFragments = ListStream.of(
                response.getProgram())
                .map(program -> createProgramFragment(categoryId, systemDatetime, program))
                .toList();
        this.fragments.addAll(programFragments);
        notifyDataSetChanged();
    }

    private static ProgramCardFragment createProgramFragment(int categoryId,
            String systemDatetime, SubscriptionProgramBean program) {
        return ProgramCardFragment.newInstance(categoryId, systemDatetime, program);
    }
}
