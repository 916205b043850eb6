/*
 * Decides whether the user must read the wallet terms and reports the outcome through a
 * WalletTermCallback. performBriefTermRequest skips the network if the check date saved in
 * WalletPrefs is today. Otherwise it fetches the brief terms of type "TS-Bank-Wallet". When no
 * read terms are stored locally, it first fetches and saves the member's read terms.
 * requiredToReadTerm then compares brief and stored terms by id and version. The single instance
 * keeps the last context, callback and brief terms between calls, and a list of pending request
 * names decides when onFinishLoad fires.
 */
package com.ixvovo.mmrmtswallet.helper;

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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stream.ListStream;
import term.api.TermApi;
import utils.VersionUtils;

import wallet.WalletPrefs;

public class TSWalletTermsHelper {
    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * built instance.
     */
    private volatile static TSWalletTermsHelper sInstance;

    private Context context;
    /**
     * Names of requests still in flight; onRequestDone removes an entry and updateWorkStatus
     * reports onFinishLoad once the list is empty.
     */
    private List<String> workList = new ArrayList<>();
    /**
     * Terms from the latest brief-term reply; requiredToReadTerm reads this, so it must be set
     * before that check runs.
     */
    private List<TermBean> briefTerms = new ArrayList<>();

    /**
     * Replaced on every performBriefTermRequest, so replies from earlier requests are reported to
     * the latest caller.
     */
    private WalletTermCallback walletTermCallback;

    public static TSWalletTermsHelper getInstance() {
        if (sInstance == null) {
            synchronized (LocalConfigHelper.class) {
                if (sInstance == null) {
                    sInstance = new TSWalletTermsHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Reports onStartLoad first. If a check already ran today it reports onRead and onFinishLoad
     * with no request; otherwise the brief-term listener carries on. With a null callback on the
     * same day, nothing happens and the date is not saved again.
     */
    public void performBriefTermRequest(Context mContext, WalletTermCallback callback) {
        context = mContext;
        walletTermCallback = callback;
        if (callback != null) {
            callback.onStartLoad();
        }
        Calendar now = Calendar.getInstance();
        Calendar last = WalletPrefs.getTermCheckCalendar(context);
        boolean sameDay;
        // No saved date means no earlier check, so the request is always made.
        if (last == null) {
            sameDay = false;
        } else {
            sameDay = Utility.isSameDay(now, last);
        }
        if (sameDay) {
            if (callback != null) {
                WalletPrefs.saveTermCheckDate(context);
                callback.onRead();
                callback.onFinishLoad();
            }
        } else {
            BriefTermBody.Params params = new BriefTermBody.Params();
            params.setType(new ArrayList<String>() {{
                add("TS-Bank-Wallet");
            }});
            BriefTermBody briefTermBody = new BriefTermBody(params);
            // Marked pending before sending; without this entry, onFinishLoad could fire while the
            // request is still running.
            workList.add(mBriefTermRequestListener.getClass().getName());
            TermApi.getInstance().requestBriefTerm(briefTermBody,
                    new ApiObserver<>(context, mBriefTermRequestListener));
        }
    }

    /**
     * onRead also covers request failures and replies without a "TS-Bank-Wallet" entry. onNotRead
     * means at least one brief term is new or has a newer version.
     */
    public interface WalletTermCallback {
        void onStartLoad();

        void onRead();

        void onNotRead();

        void onFinishLoad();
    }

    private RequestCallback<BriefTermResponse> mBriefTermRequestListener = new RequestCallback<BriefTermResponse>() {
        @Override
        public void onRequestDone(String s) {
            workList.remove(s);
            updateWorkStatus();
        }

        @Override
        public void onRequestFailure(boolean e, String errorCode, String errorMsg) {
            if (walletTermCallback != null) {
                walletTermCallback.onRead();
            }
        }

        @Override
        public void onRequestSuccess(BriefTermResponse response) {
            // Only the first entry of type "TS-Bank-Wallet" is used; if none matches, the terms
            // are reported as read.
            ListStream.of(response.getData())
                    .filter(bean -> TextUtils.equals("TS-Bank-Wallet", bean.getType()))
                    .findFirst()
                    .ifPresentOrElse(termInformationBean -> {
                        briefTerms = termInformationBean.getTerms();
                        // If read terms are already stored, the check is local. Otherwise the
                        // member's read terms are fetched first and compared when that reply
                        // arrives.
                        if (!WalletPrefs.getTerms(context).isEmpty()) {
                            if (requiredToReadTerm(context)) {
                                if (walletTermCallback != null) {
                                    walletTermCallback.onNotRead();
                                }
                            } else if (walletTermCallback != null) {
                                WalletPrefs.saveTermCheckDate(context);
                                walletTermCallback.onRead();
                            }
                        } else {
                            performMyReadTermRequest(context);
                        }
                    }, () -> {
                        if (walletTermCallback != null) {
                            walletTermCallback.onRead();
                        }
                    });
        }
    };

    /**
     * Asks the server which wallet terms this member has read, using the member access token. The
     * reply is handled by mMyReadTermRequestListener and is also tracked in workList.
     */
    private void performMyReadTermRequest(Context context) {
        workList.add(mMyReadTermRequestListener.getClass().getName());
        MyReadTermBody.Params requestParameter = new MyReadTermBody.Params(new ArrayList<String>() {{
            add("TS-Bank-Wallet");
        }});
        MyReadTermBody body = new MyReadTermBody(requestParameter, MemberHelper.getMemberAccessToken(context));
        TermApi.getInstance().requestMyReadTerm(body, new ApiObserver<>(context, mMyReadTermRequestListener));
    }

    private RequestCallback<MyReadTermResponse> mMyReadTermRequestListener = new RequestCallback<MyReadTermResponse>() {
        @Override
        public void onRequestDone(String s) {
            workList.remove(s);
            updateWorkStatus();
        }

        @Override
        public void onRequestFailure(boolean e, String errorCode, String errorMsg) {
            if (walletTermCallback != null) {
                walletTermCallback.onRead();
            }
        }

        @Override
        public void onRequestSuccess(MyReadTermResponse response) {
            ListStream.of(response.getData())
                    .filter(bean -> TextUtils.equals("TS-Bank-Wallet", bean.getType()))
                    .findFirst()
                    .ifPresentOrElse(myReadTermBean -> {
                        // All read terms in the reply are saved locally; an empty list
                        // saves nothing, so every brief term then counts as unread.
                        if (!myReadTermBean.getTerms().isEmpty()) {
                            WalletPrefs.saveTerms(context, myReadTermBean.getTerms());
                        }
                        if (requiredToReadTerm(context)) {
                            if (walletTermCallback != null) {
                                walletTermCallback.onNotRead();
                            }
                        } else {
                            if (walletTermCallback != null) {
                                WalletPrefs.saveTermCheckDate(context);
                                walletTermCallback.onRead();
                            }
                        }
                    }, () -> {
                        if (walletTermCallback != null) {
                            walletTermCallback.onRead();
                        }
                    });
        }
    };

    // A term must be read when it was never read or its stored version differs.
    private boolean requiredToReadTerm(Context context) {
        Map<String, TermBean> readTerms = WalletPrefs.getTerms(context);
        List<TermBean> updateTerm =
                ListStream.of(briefTerms).filter(term -> {
                            // Stored read terms are keyed by the term id as a string, e.g. brief
                            // term id 7 is looked up under "7".
                            TermBean readTerm = readTerms.get(String.valueOf(term.getId()));
                            if (readTerm == null) {
                                return true;
                            }
                            // A term already read still needs reading when isNewerVersion reports
                            // the brief version as newer than the stored one.
                            return VersionUtils.isNewerVersion(term.getVersion(), readTerm.getVersion());
                        }
                ).toList();
        // True if any term needs reading; an empty briefTerms list gives false.
        return !updateTerm.isEmpty();
    }

    /**
     * Fires onFinishLoad only when no tracked request is pending and a callback is set.
     */
    private void updateWorkStatus() {
        if (workList.isEmpty() && walletTermCallback != null) {
            walletTermCallback.onFinishLoad();
        }
    }
}
