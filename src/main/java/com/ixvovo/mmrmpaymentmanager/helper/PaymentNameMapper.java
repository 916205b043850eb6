/*
 * Maps internal payment method codes to display names, and returns the input unchanged when no
 * entry exists.
 */
package com.ixvovo.mmrmpaymentmanager.helper;

import java.util.HashMap;
import java.util.Map;

public class PaymentNameMapper {

    public static String toDisplayName(String originalName) {
        // The map is rebuilt on every lookup, twice on a hit. An unknown code such as "cash"
        // yields "cash", and null yields null.
        return buildNameMap().get(originalName) != null
                ? buildNameMap().get(originalName)
                : originalName;
    }

    private static Map<String, String> buildNameMap() {
        Map<String, String> nameMap = new HashMap<>();
        nameMap.put("tappay-wallet", "TapPay-Wallet-Normal");
        nameMap.put("tappay-online-pay", "TapPay-Wallet");
        nameMap.put("tappay-online-pay-ccv", "TapPay-Wallet");
        nameMap.put("tappay-online-pay-direct", "TapPay-Wallet");
        nameMap.put("ts-wallet", "TS-Bank-Wallet");
        nameMap.put("credit", "ECPay");
        return nameMap;
    }
}
