/*
 * Shows the response side of one selected HTTP transaction: its headers as text lines, then either
 * a success or failure status, or the response JSON pretty-printed when the response has a remark.
 * The selection comes from an HttpTransactionViewModel shared through the base class's
 * activity-scoped provider. Each non-null value refills the views.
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;


import model.HttpHeaderRecord;
import model.TransactionSaveTask;

import debugtool.viewmodel.HttpTransactionViewModel;

public class ProgramPrivilegeFragment extends ViewModelFragment {

    private TextView listLabel;
    private TextView listText;
    private TextView statusLabel;
    private TextView detailText;

    private HttpTransactionViewModel viewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_program_privilege, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base onViewCreated creates viewModelProvider, so it must run before observeViewModel
        // reads it. bindViews also has to come before the observer so that handleResult finds its
        // views.
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        observeViewModel();
    }

    private void bindViews(View view) {
        listLabel = view.findViewById(R.id.list_label);
        listText = view.findViewById(R.id.list_text);
        statusLabel = view.findViewById(R.id.status_label);
        detailText = view.findViewById(R.id.detail_text);
    }

    private void observeViewModel() {
        viewModel = viewModelProvider.get(HttpTransactionViewModel.class);
        // Tied to the view lifecycle owner, so results stop arriving once the view is destroyed.
        viewModel.getSelectedTransaction().observe(getViewLifecycleOwner(), result -> handleResult(result));
    }

    private void handleResult(TransactionSaveTask result) {
        if (result != null) {
            showDetail(result);
        }
    }

    private void showDetail(TransactionSaveTask result) {
        StringBuilder s = new StringBuilder();
        // This lists response headers, not request headers, each as a name：value line ending in a
        // newline; headers A=1 and B=2 yield the two lines A：1 and B：2.
        for (HttpHeaderRecord item : result.getResponse().getHeaders()) {
            s.append(String.format("%s：%s", item.getName(), item.getValue())).append("\n");
        }

        // With no headers the builder stays empty, which hides the list label and its text.
        if (s.length() == 0) {
            listLabel.setVisibility(View.GONE);
            listText.setVisibility(View.GONE);
        } else {
            listText.setText(s.toString());
        }

        // An empty remark shows only the success status, with the detail text filled in on success
        // alone. A non-empty remark shows the response JSON after Gson re-serialises it;
        // malformed or missing JSON is shown as received.
        if (TextUtils.isEmpty(result.getResponse().getRemark())) {
            if (result.getResponse().isSuccessful()) {
                statusLabel.setText(R.string.successful_text);
                detailText.setText(result.getResponse().getDetail());
            } else {
                statusLabel.setText(R.string.unsuccessful_text);
            }
        } else {
            // 解析 JSON 內容後重新序列化顯示
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            // A body that is not JSON, or none, is shown as it is.
            try {
                JsonElement je = new JsonParser().parse(result.getResponse().getJson());
                detailText.setText(gson.toJson(je));
            } catch (RuntimeException ex) {
                detailText.setText(result.getResponse().getJson());
            }
        }
    }
}
