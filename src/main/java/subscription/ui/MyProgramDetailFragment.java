package subscription.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import res.IdRes;
import res.LayoutRes;
import res.StringRes;

import model.TransactionSaveTask;

import debugtool.viewmodel.HttpTransactionViewModel;

public class MyProgramDetailFragment extends ViewModelFragment {

    private TextView statusText;
    private TextView remarkText;
    private TextView titleText;
    private TextView subtitleText;
    private TextView infoText;
    private TextView dateText;
    private TextView discountLabel;
    private TextView discountText;

    private HttpTransactionViewModel viewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Repeats the assignment already made in the parent's onAttach.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_my_program_detail, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent call must come first because it creates viewModelProvider, which
        // observeViewModel uses.
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        observeViewModel();
    }

    private void bindViews(View view) {
        statusText = view.findViewById(IdRes.status_text);
        remarkText = view.findViewById(IdRes.remark_text);
        titleText = view.findViewById(IdRes.title_text);
        subtitleText = view.findViewById(IdRes.subtitle_text);
        infoText = view.findViewById(IdRes.info_text);
        dateText = view.findViewById(IdRes.date_text);
        discountLabel = view.findViewById(IdRes.discount_label);
        discountText = view.findViewById(IdRes.discount_text);
    }

    private void observeViewModel() {
        viewModel = viewModelProvider.get(HttpTransactionViewModel.class);
        // Tied to the view lifecycle owner so the observer is removed when the view is destroyed
        // and no updates reach views that are gone.
        viewModel.getSelectedTransaction().h(getViewLifecycleOwner(), result -> handleResult(result));
    }

    private void handleResult(TransactionSaveTask result) {
        // A null selection leaves the views exactly as they were last shown.
        if (result != null) {
            showDetail(result);
        }
    }

    private void showDetail(TransactionSaveTask result) {
        titleText.setText(result.getRequest().getTitle());
        subtitleText.setText(result.getRequest().getSubtitle());
        infoText.setText(result.getRequest().getInfo());
        dateText.setText(formatDate(result.getResponse().getTime()));

        // With no remark the discount row is hidden and the success flag decides the text.
        // Visibility is never set back to VISIBLE, so once hidden the row stays hidden for later
        // results on the same view.
        if (TextUtils.isEmpty(result.getResponse().getRemark())) {
            discountLabel.setVisibility(View.GONE);
            discountText.setVisibility(View.GONE);

            statusText.setText(StringRes.empty_remark_text);
            remarkText.setText(result.getResponse().isSuccessful() ? StringRes.successful_text : StringRes.unsuccessful_text);
        } else {
            remarkText.setText(result.getResponse().getRemark());
            discountText.setText(formatPoints(result.getResponse().getPoints()));
        }
    }

    private String formatPoints(long points) {
        return getString(StringRes.points_format, points);
    }

    private String formatDate(long time) {
        // Formats in the device's default time zone and locale; for example, a time of 0 shows as
        // 1970/01/01 00:00:00 in UTC.
        SimpleDateFormat sFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date();
        date.setTime(time);
        return sFormat.format(date);
    }
}
