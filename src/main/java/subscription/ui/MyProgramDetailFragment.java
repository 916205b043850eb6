/*
 * Shows one selected HTTP transaction as a program-detail screen: the request's title, subtitle
 * and info, the response time as a date, and either the response remark with its points or a
 * success or failure status. The selection comes from an HttpTransactionViewModel shared through
 * the base class's activity-scoped provider, so whichever screen sets the selected transaction
 * drives this view. Views are bound before the observer is registered, so each update finds them
 * in place.
 */
package subscription.ui;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;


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

        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_program_detail, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must run before observeViewModel, because the base class creates viewModelProvider in
        // its onViewCreated.
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        observeViewModel();
    }

    private void bindViews(View view) {
        statusText = view.findViewById(R.id.status_text);
        remarkText = view.findViewById(R.id.remark_text);
        titleText = view.findViewById(R.id.title_text);
        subtitleText = view.findViewById(R.id.subtitle_text);
        infoText = view.findViewById(R.id.info_text);
        dateText = view.findViewById(R.id.date_text);
        discountLabel = view.findViewById(R.id.discount_label);
        discountText = view.findViewById(R.id.discount_text);
    }

    private void observeViewModel() {
        viewModel = viewModelProvider.get(HttpTransactionViewModel.class);
        // Observing with the view lifecycle owner stops updates from reaching these TextViews once
        // the view is destroyed; a recreated view registers a new observer.
        viewModel.getSelectedTransaction().observe(getViewLifecycleOwner(), result -> handleResult(result));
    }

    private void handleResult(TransactionSaveTask result) {
        // A null selection leaves whatever the views already show.
        if (result != null) {
            showDetail(result);
        }
    }

    private void showDetail(TransactionSaveTask result) {
        titleText.setText(result.getRequest().getTitle());
        subtitleText.setText(result.getRequest().getSubtitle());
        infoText.setText(result.getRequest().getInfo());
        dateText.setText(formatDate(result.getResponse().getTime()));

        // An empty or null remark hides the discount row and puts the success flag into
        // remarkText. Otherwise the remark and the formatted points are shown.
        if (TextUtils.isEmpty(result.getResponse().getRemark())) {
            discountLabel.setVisibility(View.GONE);
            discountText.setVisibility(View.GONE);

            statusText.setText(R.string.empty_remark_text);
            remarkText.setText(result.getResponse().isSuccessful() ? R.string.successful_text : R.string.unsuccessful_text);
        } else {
            remarkText.setText(result.getResponse().getRemark());
            discountText.setText(formatPoints(result.getResponse().getPoints()));
        }
    }

    private String formatPoints(long points) {
        // The points value is passed as the only format argument of the points_format string
        // resource.
        return getString(R.string.points_format, points);
    }

    private String formatDate(long time) {
        // A new formatter is built per call and uses the default locale and time zone. The time is
        // in epoch milliseconds, so 0 prints 1970/01/01 00:00:00 when the default zone is UTC.
        SimpleDateFormat sFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date();
        date.setTime(time);
        return sFormat.format(date);
    }
}
