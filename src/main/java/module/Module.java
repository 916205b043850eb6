/*
 * Provider contract that also names the member-card view-model class to use.
 */
package module;

import member.card.BaseMemberCardViewModel;
import provider.BaseProvider;

public interface Module extends BaseProvider {
    Class<? extends BaseMemberCardViewModel> getServiceClass();
}
