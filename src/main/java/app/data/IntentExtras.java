/*
 * Moves values between screens through Bundles and Intents under fixed string keys. TicketSelect
 * and each list are stored as Gson JSON strings, while member data and the date range go in as
 * Parcelables. Each unpack method reads back the key its matching pack method wrote and returns
 * null when the key is absent.
 */
package app.data;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvovo.beyondplaza.model.MemberContactByIDBean;
import com.ixvovo.beyondplaza.model.local.PointHistoryData;
import com.ixvovo.beyondplaza.model.local.TicketSelect;
import com.ixvovo.beyondplaza.model.local.TicketSelectData;
import com.ixvovo.beyondplaza.model.local.TransactionSearchDateRange;

import java.util.List;

public class IntentExtras {

    public static volatile IntentExtras instance;

    public static IntentExtras getInstance() {
        if (instance == null) {
            synchronized (IntentExtras.class) {
                if (instance == null) {
                    instance = new IntentExtras();
                }
            }
        }
        return instance;
    }

    /**
     * A new Gson is created per call. The JSON string is what unpackTicketSelect parses back with
     * the same key.
     */
    public Bundle packTicketSelect(TicketSelect ticketSelect) {
        Bundle b = new Bundle();
        b.putString("coupon_redeem_success_data", new Gson().toJson(ticketSelect));
        return b;
    }

    public Bundle packMemberData(MemberContactByIDBean memberDataBean) {
        Bundle b = new Bundle();
        b.putParcelable("member_data",memberDataBean);
        return b;
    }

    /**
     * Stored as a single JSON string, so the reader needs a TypeToken to rebuild the element type.
     */
    public Bundle packPointHistory(List<PointHistoryData> pointHistoryDataList) {
        Bundle b = new Bundle();
        b.putString("point_search_result_data", new Gson().toJson(pointHistoryDataList));
        return b;
    }

    /**
     * Takes the same element type as packTicketSelectList but writes a different key. Data packed
     * here is only readable through unpackTicketCodes.
     */
    public Bundle packTicketCodes(List<TicketSelectData> couponCodeCategoryDataList) {
        Bundle b = new Bundle();
        b.putString("ticket_code_data", new Gson().toJson(couponCodeCategoryDataList));
        return b;
    }

    public Bundle packTicketSelectList(List<TicketSelectData> selectedTicketList) {
        Bundle b = new Bundle();
        b.putString("ticket_select_data", new Gson().toJson(selectedTicketList));
        return b;
    }

    public Bundle packDateRange(TransactionSearchDateRange dateRange) {
        Bundle b = new Bundle();
        b.putParcelable("transaction_search_result_date_range", dateRange);
        return b;
    }

    /**
     * Calls getExtras() before checking the key, so the Intent must carry an extras Bundle.
     */
    public TicketSelect unpackTicketSelect(Intent intent) {
        TicketSelect result = null;
        if (intent.getExtras().containsKey("coupon_redeem_success_data")) {
            result = new Gson().fromJson(intent.getExtras().getString("coupon_redeem_success_data"), TicketSelect.class);
        }
        return result;
    }

    public MemberContactByIDBean unpackMemberData(Intent intent) {
        MemberContactByIDBean result = null;
        if (intent.getExtras().containsKey("member_data")) {
            result = intent.getExtras().getParcelable("member_data");
        }
        return result;
    }

    public List<PointHistoryData> unpackPointHistory(Intent intent) {
        List<PointHistoryData> result = null;
        if (intent.getExtras().containsKey("point_search_result_data")) {
            // The anonymous TypeToken subclass keeps the generic List<PointHistoryData> type at
            // runtime. With a plain List class, Gson would not know to build PointHistoryData
            // elements.
            result = new Gson().fromJson(intent.getExtras().getString("point_search_result_data"),
                    new TypeToken<List<PointHistoryData>>() {}.getType());
        }
        return result;
    }

    public List<TicketSelectData> unpackTicketCodes(Intent intent) {
        List<TicketSelectData> result = null;
        if (intent.getExtras().containsKey("ticket_code_data")) {
            result = new Gson().fromJson(intent.getExtras().getString("ticket_code_data"),
                    new TypeToken<List<TicketSelectData>>() {}.getType());
        }
        return result;
    }

    public List<TicketSelectData> unpackTicketSelectList(Intent intent) {
        List<TicketSelectData> result = null;
        if (intent.getExtras().containsKey("ticket_select_data")) {
            result = new Gson().fromJson(intent.getExtras().getString("ticket_select_data"),
                    new TypeToken<List<TicketSelectData>>() {}.getType());
        }
        return result;
    }

    public TransactionSearchDateRange unpackDateRange(Intent intent) {
        TransactionSearchDateRange result = null;
        if (intent.getExtras().containsKey("transaction_search_result_date_range")) {
            // Reads through getParcelableExtra rather than getExtras().getParcelable. Both look up
            // the same entry in the Intent's extras.
            result = intent.getParcelableExtra("transaction_search_result_date_range");
        }
        return result;
    }

}
