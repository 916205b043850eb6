/*
 * Shows the request side of one selected HTTP transaction: its headers as text lines, its name,
 * and its JSON body pretty-printed. Like the other detail fragments, it observes the selected
 * transaction of an HttpTransactionViewModel shared across the activity. It refills its views each
 * time a non-null selection arrives.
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

public class ProgramDetailFragment extends ViewModelFragment {

    private TextView codeText;
    private TextView nameText;
    private TextView rulesLabel;
    private TextView rulesText;
    private TextView jsonText;

    private HttpTransactionViewModel viewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_program_detail, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        // Runs after bindViews and after the base onViewCreated, which creates viewModelProvider;
        // with either order reversed, fields would still be null when a result is handled.
        observeViewModel();
    }

    private void bindViews(View view) {
        codeText = view.findViewById(R.id.code_text);
        nameText = view.findViewById(R.id.name_text);
        rulesLabel = view.findViewById(R.id.rules_label);
        rulesText = view.findViewById(R.id.rules_text);
        jsonText = view.findViewById(R.id.json_text);
    }

    private void observeViewModel() {
        viewModel = viewModelProvider.get(HttpTransactionViewModel.class);
        viewModel.getSelectedTransaction().observe(getViewLifecycleOwner(), result -> handleResult(result));
    }

    private void handleResult(TransactionSaveTask result) {
        if (result != null) {
            showDetail(result);
        }
    }

    private void showDetail(TransactionSaveTask result) {
        StringBuilder s = new StringBuilder();
        // Each request header becomes a name：value line ending in a newline, so headers A=1 and
        // B=2 give the two lines A：1 and B：2.
        for (HttpHeaderRecord item : result.getRequest().getHeaders()) {
            s.append(String.format("%s：%s", item.getName(), item.getValue())).append("\n");
        }

        // A zero length means the request carried no headers, so the label and its text are both
        // hidden.
        if (s.length() == 0) {
            rulesLabel.setVisibility(View.GONE);
            rulesText.setVisibility(View.GONE);
        } else {
            rulesText.setText(s.toString());
        }

        // An empty or null request name hides both the code and the name views.
        if (TextUtils.isEmpty(result.getRequest().getName())) {
            codeText.setVisibility(View.GONE);
            nameText.setVisibility(View.GONE);
        } else {
            nameText.setText(result.getRequest().getName());
        }

        // 解析 JSON 內容後重新序列化顯示
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        // Parsing the request JSON and printing it back through Gson replaces the raw string.
        // A body that is not JSON, or none, is shown as it is.
        try {
            JsonElement je = new JsonParser().parse(result.getRequest().getJson());
            jsonText.setText(gson.toJson(je));
        } catch (RuntimeException ex) {
            jsonText.setText(result.getRequest().getJson());
        }
    }
}
