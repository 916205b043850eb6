/*
 * Default Module: init does nothing, and the member-card service class is MemberCardViewModel.
 */
package module;

import android.content.Context;

import member.card.BaseMemberCardViewModel;
import member.card.MemberCardViewModel;

public class DefaultModule implements Module {

    @Override
    public void init(Context context) {

    }

    @Override
    public Class<? extends BaseMemberCardViewModel> getServiceClass() {
        return MemberCardViewModel.class;
    }
}
