/*
 * Relay request that sends a mobile barcode to the /einvoice/verify_mobile_barcode API without a
 * member access token.
 */
package com.ixvovo.mmrmmember.model.backend;

import com.ixvovo.mmrmbase.model.BaseRelayBody;

public class VerifyMobileBarcodeBody extends BaseRelayBody<VerifyMobileBarcodeBody.RequestBody> {
	@Override
	public String getApiName() {
		return "/einvoice/verify_mobile_barcode";
	}

	@Override
	public String getMemberAccessToken() {
		return null;
	}

	public static class RequestBody {
		private String barCode;

		/**
		 * The barcode is fixed at construction, because RequestBody has no setter.
		 */
		public RequestBody(String barCode) {
			this.barCode = barCode;
		}
	}

	public VerifyMobileBarcodeBody(RequestBody requestBody) {
		super(requestBody);
	}
}
