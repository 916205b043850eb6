/*
 * Holds one logistics record for an order: ids, an accumulated extra fee, a creation time, two
 * status strings and a tool code. Each String getter returns an empty string instead of null, and
 * int fields read as 0 when unset. The status, external status and tool code members carry the
 * SourceEnumDef annotations of ShopLogisticStatusEnum, ShopLogisticExternalStatusEnum and
 * ShopLogisticToolCodeEnum, which show the set of constants each one expects.
 */
package com.ixvovo.mmrmshopapi.model.delivery;

public class ShopLogisticOrderDetailBean {
    private int id;
    private int additional_fee_of_accumulation;
    private String status;
    @ShopLogisticToolCodeEnum.SourceEnumDef private String logistic_tool_code;
    private int relation_order_id;
    private String relation_order_source;
    private String created_at;
    private String external_status;

    public int getAdditional_fee_of_accumulation() {
        return additional_fee_of_accumulation;
    }

    public String getCreated_at() {
        return created_at == null ? "" : created_at;
    }

    /**
     * Returns "" when the field is unset, and "" matches none of the
     * ShopLogisticExternalStatusEnum constants, so a missing status fails every comparison with
     * them.
     */
    @ShopLogisticExternalStatusEnum.SourceEnumDef
    public String getExternal_status() {
        return external_status == null ? "" : external_status;
    }

    public int getId() { return id; }

    public String getLogistic_tool_code() {
        return logistic_tool_code == null ? "" : logistic_tool_code;
    }

    public int getRelation_order_id() {
        return relation_order_id;
    }

    public String getRelation_order_source() {
        return relation_order_source == null ? "" : relation_order_source;
    }

    /**
     * An empty result here likewise matches no ShopLogisticStatusEnum constant.
     */
    @ShopLogisticStatusEnum.SourceEnumDef
    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setAdditional_fee_of_accumulation(int additionalFee) {
        this.additional_fee_of_accumulation = additionalFee;
    }

    public void setCreated_at(String createdAt) {
        this.created_at = createdAt;
    }

    public void setExternal_status(@ShopLogisticExternalStatusEnum.SourceEnumDef String externalStatus) {
        this.external_status = externalStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogistic_tool_code(@ShopLogisticToolCodeEnum.SourceEnumDef String logisticToolCode) {
        this.logistic_tool_code = logisticToolCode;
    }

    public void setRelation_order_id(int relationOrderId) {
        this.relation_order_id = relationOrderId;
    }

    public void setRelation_order_source(String relationOrderSource) {
        this.relation_order_source = relationOrderSource;
    }

    public void setStatus(@ShopLogisticStatusEnum.SourceEnumDef String status) {
        this.status = status;
    }
}
