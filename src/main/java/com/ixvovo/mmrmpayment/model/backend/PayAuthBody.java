/*
 * Builds the request body for payment authorization. Params carries the payment ids, an optional
 * card token, bank reply entries and three remarks, and the constructor passes Params and the
 * member access token to inherited setters. Bank entries either come in as a ready list or are
 * built by one of two helpers, each of which replaces the whole list with fixed key-value pairs.
 * Inside this class, PaymentInfo means the nested two-field type, not the larger PaymentInfo of
 * the package.
 */
package com.ixvovo.mmrmpayment.model.backend;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.ArrayList;
import java.util.List;

/**
 * payment_info.payment_no	string	V	交易單號
 * payment_info.payment_trade_no	string		廠商金流交易編號
 * card_token	string		刷卡Token。「信用卡」需提供
 * bank_info	array		銀行返回參數
 * remark1	string		備註1
 * remark2	string		備註2
 * remark3	string		備註3
 */
public class PayAuthBody extends BaseParameterBody<PayAuthBody.Params> {

    public PayAuthBody(Params parameter, String memberAccessToken){
        setRequestParameter(parameter);
        setMemberAccessToken(memberAccessToken);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {

        /**
         * Whichever of setBank_info or the two helper methods runs last decides this list; the
         * helpers never merge with earlier entries.
         */
        private List<KeyValueBean> bank_info;
        private String card_token;
        private PaymentInfo payment_info;
        private String remark1;
        private String remark2;
        private String remark3;

        public void setBank_info(List<KeyValueBean> bank_info) {
            this.bank_info = bank_info;
        }

        public void setCard_token(String card_token) {
            this.card_token = card_token;
        }

        /**
         * Creates three entries in the fixed order mid, tid, payload. For example, ("m", "t", "p")
         * gives [mid=m, tid=t, payload=p].
         */
        public void setCathayWalletBankInfo(String mid, String tid, String payload){
            KeyValueBean midbean = new KeyValueBean();
            midbean.setKey("mid");
            midbean.setValue(mid);

            KeyValueBean tidbean = new KeyValueBean();
            tidbean.setKey("tid");
            tidbean.setValue(tid);

            KeyValueBean payloadbean = new KeyValueBean();
            payloadbean.setKey("payload");
            payloadbean.setValue(payload);

            List<KeyValueBean> bank_info = new ArrayList<>();
            bank_info.add(midbean);
            bank_info.add(tidbean);
            bank_info.add(payloadbean);

            this.bank_info = bank_info;
        }

        public void setPayment_info(PaymentInfo payment_info) {
            this.payment_info = payment_info;
        }

        public void setRemark1(String remark1) {
            this.remark1 = remark1;
        }

        public void setRemark2(String remark2) {
            this.remark2 = remark2;
        }

        public void setRemark3(String remark3) {
            this.remark3 = remark3;
        }

        /**
         * Creates two entries, apposid first and then apikey, and drops any earlier bank_info
         * entries.
         */
        public void setTSWalletBankInfo(String apposid, String apikey){
            KeyValueBean apposidbean = new KeyValueBean();
            apposidbean.setKey("apposid");
            apposidbean.setValue(apposid);

            KeyValueBean apikeybean = new KeyValueBean();
            apikeybean.setKey("apikey");
            apikeybean.setValue(apikey);

            List<KeyValueBean> bank_info = new ArrayList<>();
            bank_info.add(apposidbean);
            bank_info.add(apikeybean);

            this.bank_info = bank_info;
        }
    }

    /**
     * This nested type shadows the package's PaymentInfo inside PayAuthBody and carries only the
     * two ids this request sends.
     */
    public static class PaymentInfo {

        private String payment_no;
        private String payment_trade_no;

        public void setPayment_no(String payment_no) {
            this.payment_no = payment_no;
        }

        public void setPayment_trade_no(String payment_trade_no) {
            this.payment_trade_no = payment_trade_no;
        }
    }
}
