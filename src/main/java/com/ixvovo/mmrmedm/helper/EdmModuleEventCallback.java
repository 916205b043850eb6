/*
 * Declares the single hook through which a click on an EDM entry is handed off.
 */
package com.ixvovo.mmrmedm.helper;

import com.ixvovo.mmrmedm.model.local.EdmListData;

public interface EdmModuleEventCallback {

    void edmClickEdm(EdmListData edmListData);

}
