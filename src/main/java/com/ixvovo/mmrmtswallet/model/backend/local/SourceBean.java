/*
 * Describes a request source with type, system and app strings. The typed constructor fills system
 * and app with fixed values, while the empty constructor leaves all three null.
 */
package com.ixvovo.mmrmtswallet.model.backend.local;

public class SourceBean {

    public static final String SOURCE_TYPE_WALLET = "TSBankWallet";

    public @interface SourceTypeDef {

    }

    private String type;
    private String system;
    private String app;

    public SourceBean() {

    }

    public SourceBean(@SourceTypeDef String type) {
        this.type = type;
        this.system = "MMRM";
        this.app = "FMS";
    }

    public String getApp() {
        return app == null ? "" : app;
    }

    public void setApp(String app) {
        this.app = app;
    }

}
