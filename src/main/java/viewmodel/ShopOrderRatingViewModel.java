/*
 * Forwards each renamed method to its OrderRatingViewModel counterpart; submit wraps the caller's
 * two-method SubmitCallback in the parent's callback and passes validation errors on as alerts.
 */
package viewmodel;

import android.app.Application;
import android.content.Intent;

import app.orderrating.OrderRatingViewModel;

import com.ixvovo.mmrmbase.model.local.AlertMessage;

/**
 * The rating screen's names for app.orderrating.OrderRatingViewModel.
 */
public class ShopOrderRatingViewModel extends OrderRatingViewModel {

    /**
     * A screen-side callback separate from OrderRatingViewModel.SubmitCallback; the nested names
     * clash, so the parent's type is written out in full in submit.
     */
    public interface SubmitCallback {

        void onAlert(AlertMessage alertMessage);

        void onSuccess();
    }

    public ShopOrderRatingViewModel(Application application) {
        super(application);
    }

    public void checkDiscard(CommentAllowedCallback cb) {
        checkCommentAllowed(cb);
    }

    public void handleIntent(Intent data) {
        initFromIntent(data);
    }

    public void submit(final SubmitCallback cb) {
        submitExtraColumns(new OrderRatingViewModel.SubmitCallback() {
            @Override
            public void onValidationError(AlertMessage message) {
                cb.onAlert(message);
            }

            @Override
            public void onSuccess() {
                cb.onSuccess();
            }
        });
    }
}
