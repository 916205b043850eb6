/*
 * Relay response whose payload arrives as an encrypted string. getPayload decrypts it with the
 * inherited decrypt, then uses Gson to parse the JSON into a Payload that wraps a
 * MobileBarcodeBean.
 */
package com.ixvovo.mmrmmember.model.backend;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvovo.mmrmbase.model.BaseRelayResponse;

public class VerifyMobileBarcodeResponse extends BaseRelayResponse<VerifyMobileBarcodeResponse.Payload> {
	public static class Payload {
		private MobileBarcodeBean mobile_barcode;

		public MobileBarcodeBean getMobile_barcode() {
			// A missing barcode object yields a new bean whose isExist returns false.
			return mobile_barcode == null ? new MobileBarcodeBean() : mobile_barcode;
		}

		public void setMobile_barcode(MobileBarcodeBean mobile_barcode) {
			this.mobile_barcode = mobile_barcode;
		}
	}

	@Override
	public Payload getPayload() {
		String encryptPayload = getResults().getPayload();
		// A null or empty encrypted payload returns null, so callers must check for null before
		// calling getMobile_barcode.
		if(!TextUtils.isEmpty(encryptPayload)) {
			String decryptPayload = decrypt(encryptPayload);
			Gson gson = new Gson();
			return gson.fromJson(decryptPayload, new TypeToken<Payload>(){}.getType());
		} else {
			return null;
		}
	}
}
