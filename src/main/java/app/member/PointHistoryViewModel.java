/*
 * Holds a point history list unpacked from an Intent by IntentExtras, and publishes it through
 * LiveData when the parse returns a non-null list.
 */
package app.member;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.ixvovo.beyondplaza.model.local.PointHistoryData;

import app.viewmodel.BaseViewModel;

import java.util.List;

import app.data.IntentExtras;

public class PointHistoryViewModel extends BaseViewModel {

    private final IntentExtras parser;
    private final MutableLiveData<List<PointHistoryData>> pointHistory;

    public PointHistoryViewModel(@NonNull Application application) {
        super(application);
        this.parser = new IntentExtras();
        this.pointHistory = new MutableLiveData<>();
    }

    public MutableLiveData<List<PointHistoryData>> getPointHistory() {
        return pointHistory;
    }

    public void loadFromIntent(@NonNull Intent intent) {
        // A null result leaves pointHistory unchanged, so an earlier list stays visible.
        List<PointHistoryData> pointHistory = parser.unpackPointHistory(intent);
        if (pointHistory != null) {
            this.pointHistory.postValue(pointHistory);
        }
    }
}
