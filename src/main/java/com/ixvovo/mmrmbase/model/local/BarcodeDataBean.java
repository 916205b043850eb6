/*
 * Describes one barcode to display: the code text, optional text above and below it, and a type
 * chosen from three string constants. getBarcodeType falls back to BARCODE_TYPE_128 when no type
 * was set, and the other getters turn null into "".
 */
package com.ixvovo.mmrmbase.model.local;

import androidx.annotation.StringDef;

public class BarcodeDataBean {

    public static final String BARCODE_TYPE_39  = "type_39";
    public static final String BARCODE_TYPE_128 = "type_128";
    public static final String BARCODE_TYPE_93  = "type_93";

    /**************************************************************************
     * Barcode
     *************************************************************************/
    @StringDef({
            BARCODE_TYPE_39,
            BARCODE_TYPE_128,
            BARCODE_TYPE_93
    })
    public @interface BarcodeTypeDef{}

    /**************************************************************************
     * Value
     *************************************************************************/
    private String code;
    private String bottomText;
    private String topText;
    private String barcodeType;

    public String getBarcodeType() {
        // A type that was never set reads as "type_128"; any other string, even an unlisted one,
        // is returned unchanged.
        return barcodeType == null?BARCODE_TYPE_128:barcodeType;
    }

    public String getBottomText() {
        return bottomText == null? "":bottomText;
    }

    public String getCode() {
        return code == null?"":code;
    }

    public String getTopText() {
        return topText == null?"":topText;
    }

    public void setBarcodeType(@BarcodeTypeDef  String barcodeType) {
        this.barcodeType = barcodeType;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTopText(String topText) {
        this.topText = topText;
    }
}
