/*
 * Builds the body for uploading a transaction. It has two parts: a member identity object held
 * directly on the body, and a Params object of invoice, store, product, point and description
 * fields, which goes to the base class as the request parameter. Params field names match the wire
 * keys. Its getters turn null strings into empty strings and null lists into new empty lists,
 * while the Integer amounts and the additional point bean stay null when unset. A caller fills
 * Params, builds a MemberIdentityBean, then passes both with a token to the constructor.
 */
package com.ixvovo.mmrmtransactionapi.model.backend;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.ArrayList;
import java.util.List;

/**
 * Construct the Transaction Upload Body Bean
 *
 */
public class TransactionUploadBody extends BaseParameterBody<TransactionUploadBody.Params> {

	/**
	 * invoice_amount is a primitive int and reads 0 when unset, whereas level_apply_amount and
	 * point_apply_amount are Integer and stay null until set.
	 */
	public static class Params {
		private String brand_code;
		private String invoice_number;
		private String invoice_random_number;
		private int invoice_amount;
		private Integer level_apply_amount;
		private String note;
		private Integer point_apply_amount;
		private List<ProductBean> products;
		private String remark;
		private String store_code;
		private TransactionAdditionalPointBean transaction_additional_point;
		private String transaction_datetime;
		private List<KeyValueBean> transaction_description;
		private String transaction_id;
		private String transaction_type;

		public String getBrand_code() {
			return brand_code == null ? "" : brand_code;
		}

		public int getInvoice_amount() {
			return invoice_amount;
		}

		public String getInvoice_number() {
			return invoice_number == null ? "" : invoice_number;
		}

		public String getInvoice_random_number() {
			return invoice_random_number == null ? "" : invoice_random_number;
		}

		/**
		 * Returned as null when unset, unlike the string getters.
		 */
		public Integer getLevel_apply_amount() {
			return level_apply_amount;
		}

		public String getNote() {
			return note == null ? "" : note;
		}

		public Integer getPoint_apply_amount() {
			return point_apply_amount;
		}

		public List<ProductBean> getProducts() {
			// When unset, a new list is returned on each call, so adding to it leaves the field
			// null.
			return products == null ? new ArrayList<>() : products;
		}

		public String getRemark() {
			return remark == null ? "" : remark;
		}

		public String getStore_code() {
			return store_code == null ? "" : store_code;
		}

		/**
		 * No default here: returns null when no additional point bean was set.
		 */
		public TransactionAdditionalPointBean getTransaction_additional_point() {
			return transaction_additional_point;
		}

		public String getTransaction_datetime() {
			return transaction_datetime == null ? "" : transaction_datetime;
		}

		public List<KeyValueBean> getTransaction_description() {
			return transaction_description == null ? new ArrayList<>() : transaction_description;
		}

		/**
		 * The id here is a string, while the detail and history beans use integer ids.
		 */
		public String getTransaction_id() {
			return transaction_id == null ? "" : transaction_id;
		}

		public String getTransaction_type() {
			return transaction_type == null ? "" : transaction_type;
		}

		public void setBrand_code(String brand_code) {
			this.brand_code = brand_code;
		}

		public void setInvoice_amount(int invoice_amount) {
			this.invoice_amount = invoice_amount;
		}

		public void setInvoice_number(String invoice_number) {
			this.invoice_number = invoice_number;
		}

		public void setInvoice_random_number(String invoice_random_number) {
			this.invoice_random_number = invoice_random_number;
		}

		public void setLevel_apply_amount(Integer level_apply_amount) {
			this.level_apply_amount = level_apply_amount;
		}

		public void setNote(String note) {
			this.note = note;
		}

		public void setPoint_apply_amount(Integer point_apply_amount) {
			this.point_apply_amount = point_apply_amount;
		}

		public void setProducts(List<ProductBean> products) {
			this.products = products;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public void setStore_code(String store_code) {
			this.store_code = store_code;
		}

		public void setTransaction_additional_point(TransactionAdditionalPointBean transaction_additional_point) {
			this.transaction_additional_point = transaction_additional_point;
		}

		public void setTransaction_datetime(String transaction_datetime) {
			this.transaction_datetime = transaction_datetime;
		}

		public void setTransaction_description(List<KeyValueBean> transaction_description) {
			this.transaction_description = transaction_description;
		}

		public void setTransaction_id(String transaction_id) {
			this.transaction_id = transaction_id;
		}

		/**
		 * Meant to take one of the TransactionTypeEnum constants; nothing here checks the value.
		 */
		public void setTransaction_type(@TransactionTypeEnum.TransactionTypeEnumDef String transaction_type) {
			this.transaction_type = transaction_type;
		}
	}

	/**
	 * Held on the body itself, outside Params, so it is not part of the request parameter object.
	 */
	private MemberIdentityBean member_identity;

	/**
	 * Construct the {@link TransactionUploadBody} instance
	 * @param memberIdentityBean {@link MemberIdentityBean}
	 * @param params {@link Params}
	 * @param memberAccessToken {@code String}
	 */
	public TransactionUploadBody(MemberIdentityBean memberIdentityBean, Params params, String memberAccessToken) {
		// Stored as given; its identity is encrypted only if it was built with the two-argument
		// MemberIdentityBean constructor.
		this.member_identity = memberIdentityBean;
		setRequestParameter(params);
		setMemberAccessToken(memberAccessToken);
	}

	@Override
	public String getMemberAccessToken() {
		// Returns null whatever token the constructor stored through setMemberAccessToken.
		return null;
	}

	public MemberIdentityBean getMember_identity() {
		return member_identity;
	}

	/**
	 * Replaces the identity object as given, with no encryption step here.
	 */
	public void setMember_identity(MemberIdentityBean member_identity) {
		this.member_identity = member_identity;
	}

}
