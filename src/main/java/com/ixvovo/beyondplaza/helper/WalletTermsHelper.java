/*
 * Decides whether the user still has to read the TS-Bank-Wallet terms and reports the answer
 * through WalletTermCallback. If a check was already recorded today, performBriefTermRequest
 * answers without any request. Otherwise it fetches the current brief terms. When no read terms
 * are stored locally, it first fetches the member's read terms and saves them, and
 * requiredToReadTerm then compares the two sets. workList tracks pending requests so onFinishLoad
 * fires once it empties, and both listeners share the context and callback set by the latest call.
 */
package com.ixvovo.beyondplaza.helper;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.LocalConfigHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmtermapi.model.BriefTermBody;
import com.ixvovo.mmrmtermapi.model.BriefTermResponse;
import com.ixvovo.mmrmtermapi.model.MyReadTermBody;
import com.ixvovo.mmrmtermapi.model.MyReadTermResponse;
import com.ixvovo.mmrmtermapi.model.TermBean;
import com.ixvovo.mmrmtermapi.model.TermInformationBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import utils.VersionUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import app.prefs.WalletPrefs;

import term.api.TermApi;

import stream.ListStream;

public class WalletTermsHelper {
    /**
     * onStartLoad comes first, followed by one of onRead or onNotRead; in the same-day path
     * onFinishLoad follows directly, otherwise it waits for workList to empty.
     */
    public interface WalletTermCallback {
        void onStartLoad();

        void onNotRead();

        void onRead();

        void onFinishLoad();
    }

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile WalletTermsHelper sInstance;
    private Context context;
    /**
     * Holds listener class names for requests in flight; each request adds one entry and
     * onRequestDone removes the tag it receives.
     */
    private List<String> workList = new ArrayList<>();
    private WalletTermCallback walletTermCallback;
    /**
     * Holds the current terms from the last brief-terms response, which requiredToReadTerm checks
     * against the stored read terms.
     */
    private List<TermBean> briefTerms = new ArrayList<>();

    public static WalletTermsHelper getInstance() {
        if (sInstance == null) {
            synchronized (LocalConfigHelper.class) {
                if (sInstance == null) {
                    sInstance = new WalletTermsHelper();
                }
            }
        }
        return sInstance;
    }

    public void performBriefTermRequest(Context context, WalletTermCallback walletTermCallback) {
        this.context = context;
        this.walletTermCallback = walletTermCallback;
        if (walletTermCallback != null) walletTermCallback.onStartLoad();

        Calendar currentCal = Calendar.getInstance();
        // A null calendar means no check date is stored, which forces the network path.
        Calendar termLastCal = WalletPrefs.getTermCheckCalendar(context);
        if (termLastCal != null && Utility.isSameDay(currentCal, termLastCal)) {
            // The check date is refreshed only when a callback is present, because the update sits
            // inside this null test.
            if (walletTermCallback != null) {
                WalletPrefs.updateTermCheckDate(context);
                walletTermCallback.onRead();
                walletTermCallback.onFinishLoad();
            }
        } else {
            BriefTermBody.Params params = new BriefTermBody.Params();
            params.setType(new ArrayList<String>() {{
                add("TS-Bank-Wallet");
            }});

            BriefTermBody body = new BriefTermBody(params);

            // The entry is added before the request so updateWorkStatus cannot see an empty list
            // while this call is pending.
            workList.add(mBriefTermRequestListener.getClass().getName());
            TermApi.getInstance().requestBriefTerm(body, new ApiObserver<>(context, mBriefTermRequestListener));
        }
    }

    private void performMyReadTermRequest(Context context) {
        workList.add(mMyReadTermRequestListener.getClass().getName());

        MyReadTermBody.Params params = new MyReadTermBody.Params(new ArrayList<String>() {{
            add("TS-Bank-Wallet");
        }});
        MyReadTermBody body = new MyReadTermBody(params, MemberHelper.getMemberAccessToken(context));

        TermApi.getInstance().requestMyReadTerm(body, new ApiObserver<>(context, mMyReadTermRequestListener));
    }

    private RequestCallback mBriefTermRequestListener = new RequestCallback<BriefTermResponse>() {
        @Override
        public void onRequestDone(String tag) {
            workList.remove(tag);

            updateWorkStatus();
        }

        @Override
        public void onRequestSuccess(BriefTermResponse request) {
            // Only the first entry of type TS-Bank-Wallet is used; if none matches, the terms
            // count as read and no check date is saved.
            ListStream.of(request.getData())
                    .filter(data -> TextUtils.equals("TS-Bank-Wallet", data.getType()))
                    .findFirst()
                    .ifPresentOrElse(data -> {
                        briefTerms = data.getTerms();
                        // A non-empty stored map allows an immediate comparison; an empty one
                        // means nothing was saved yet, so the member's read terms are fetched
                        // first.
                        if (!WalletPrefs.getTermMap(context).isEmpty()) {
                            if (requiredToReadTerm(context)) {
                                if (walletTermCallback != null) walletTermCallback.onNotRead();
                            } else {
                                if (walletTermCallback != null) {
                                    WalletPrefs.updateTermCheckDate(context);
                                    walletTermCallback.onRead();
                                }
                            }
                        } else {
                            // This adds a second workList entry, so onFinishLoad waits for it as
                            // long as the brief call's onRequestDone runs after this handler.
                            performMyReadTermRequest(context);
                        }
                    }, () -> {
                        if (walletTermCallback != null) walletTermCallback.onRead();
                    });
        }

        @Override
        public void onRequestFailure(boolean isApiFailure, String code, String failureMsg) {
            // Failure reports read without recording a check date, so the next call goes back to
            // the network.
            if (walletTermCallback != null) walletTermCallback.onRead();
        }
    };

    private RequestCallback mMyReadTermRequestListener = new RequestCallback<MyReadTermResponse>() {

        @Override
        public void onRequestDone(String tag) {
            workList.remove(tag);

            updateWorkStatus();
        }

        @Override
        public void onRequestSuccess(MyReadTermResponse myReadTermResponse) {
            ListStream.of(myReadTermResponse.getData())
                    .filter(data -> TextUtils.equals("TS-Bank-Wallet", data.getType()))
                    .findFirst()
                    .ifPresentOrElse(data -> {
                        // An empty server list leaves storage as it was, so if the map is still
                        // empty every brief term counts as unread.
                        if (!data.getTerms().isEmpty()) {
                            // All returned read terms are saved.
                            WalletPrefs.saveTerms(context, data.getTerms());
                        }
                        if (requiredToReadTerm(context)) {
                            if (walletTermCallback != null) walletTermCallback.onNotRead();
                        } else {
                            if (walletTermCallback != null) {
                                WalletPrefs.updateTermCheckDate(context);
                                walletTermCallback.onRead();
                            }
                        }
                    }, () -> {
                        // Unlike the brief-terms case, a missing TS-Bank-Wallet entry here means
                        // the user must read the terms.
                        if (walletTermCallback != null) walletTermCallback.onNotRead();
                    });
        }

        @Override
        public void onRequestFailure(boolean isApiFailure, String code, String failureMsg) {
            if (walletTermCallback != null) walletTermCallback.onRead();
        }
    };

    /**
     * Returns true when any brief term has no stored entry under its id as a string, or when
     * VersionUtils.isChanged reports a different version. Example: brief ids 3 and 5 with a map
     * holding only "3" give true because 5 is missing. An empty briefTerms gives false.
     */
    private boolean requiredToReadTerm(Context context) {
        Map<String, TermBean> map = WalletPrefs.getTermMap(context);
        List<TermBean> checkList = ListStream.of(briefTerms).filter(data -> {
            TermBean tempTerm = map.get(String.valueOf(data.getId()));

            if (tempTerm == null) {
                return true;
            } else {
                return VersionUtils.isChanged(data.getVersion(), tempTerm.getVersion());
            }
        }).toList();

        return !checkList.isEmpty();
    }

    /**
     * With two requests queued, the first completion leaves an entry behind, so loading ends only
     * after the second.
     */
    private void updateWorkStatus() {
        if (workList.isEmpty()) {
            if (walletTermCallback != null) {
                walletTermCallback.onFinishLoad();
            }
        }
    }
}
