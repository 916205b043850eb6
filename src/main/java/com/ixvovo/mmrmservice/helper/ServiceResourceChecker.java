/*
 * Fills in the hooks of BaseResourceChecker for the service module. It supplies the ids of the
 * string and image resource arrays from ServiceIntegerRes, the public fields of ServiceStringRes
 * found by reflection, the tag "Service", and a rule that accepts only string resource names
 * beginning with "serviceterms_".
 */
package com.ixvovo.mmrmservice.helper;

import com.ixvovo.mmrmbase.helper.BaseResourceChecker;
import com.ixvovo.mmrmservice.ServiceIntegerRes;
import com.ixvovo.mmrmservice.ServiceStringRes;

import java.lang.reflect.Field;

public class ServiceResourceChecker extends BaseResourceChecker {

    @Override
    protected int getStringResourceArrayId() {
        return ServiceIntegerRes.string_resource_array;
    }
    @Override
    protected int getImageResourceArrayId() {
        return ServiceIntegerRes.image_resource_array;
    }
    @Override
    protected Field[] getStringResourceFields() {
        // Class.getFields returns only public fields, including inherited ones, so a non-public
        // constant in ServiceStringRes is not included.
        return ServiceStringRes.class.getFields();
    }
    @Override
    protected String getTag() {
        return "Service";
    }
    @Override
    protected boolean stringResourceCheckRule(String stringResourceName) {
        // The prefix test is case-sensitive, and a null name throws NullPointerException here.
        return stringResourceName.startsWith("serviceterms_");
    }

}
