/*
 * Mutable holder for what a regular bundle checkout order collects: bundle id and quantity,
 * amounts, contact, pickup method and address, and invoice details. Setters store values
 * unchecked, each String getter maps null to an empty string, and each int field reads 0 until
 * set.
 */
package com.ixvovo.mmrmregular.model.local;

public class RegularBundleCheckoutOrderData
{
    private int mBundleId;
    private String mName; // 姓名
    private String mMobile; // 手機號碼
    private int mSubTotal; // 總金額
    private int mPrice; // 總計金額
    private int mBundleQty; // 購買數量

    private int mPickupMethod; // 提貨方式
    private String mPickupCounty; // 提貨地址
    private String mPickupDistrict; // 提貨地址
    private String mPickupAddress; // 提貨地址

    private String mInvoiceMethod; // 發票方式
    private String mInvoiceEmail; // 發票信箱
    private String mInvoiceCompanyName; // 發票抬頭
    private String mInvoiceCompanyTaxId; // 統一編號
    private String mInvoiceCompanyCounty; // 發票地址
    private String mInvoiceCompanyDistrict; // 發票地址
    private String mInvoiceCompanyAddress; // 發票地址

    /**
     * Returns 0 until setBundleId is called.
     */
    public int getBundleId()
    {
        return mBundleId;
    }

    public int getBundleQty()
    {
        return mBundleQty;
    }

    /**
     * The invoice address is split into county, district and street fields, each with its own
     * empty-string fallback; joining them is left to the caller.
     */
    public String getInvoiceCompanyAddress()
    {
        if(mInvoiceCompanyAddress == null)
        {
            return "";
        }
        else
        {
            return mInvoiceCompanyAddress;
        }
    }

    public String getInvoiceCompanyCounty()
    {
        if(mInvoiceCompanyCounty== null)
        {
            return "";
        }
        else
        {
            return mInvoiceCompanyCounty;
        }
    }

    public String getInvoiceCompanyDistrict()
    {
        if(mInvoiceCompanyDistrict == null)
        {
            return "";
        }
        else
        {
            return mInvoiceCompanyDistrict;
        }
    }

    public String getInvoiceCompanyName()
    {
        if(mInvoiceCompanyName == null)
        {
            return "";
        }
        else
        {
            return mInvoiceCompanyName;
        }
    }

    /**
     * Kept as text, so a tax id keeps any leading zeros.
     */
    public String getInvoiceCompanyTaxId()
    {
        if(mInvoiceCompanyTaxId == null)
        {
            return "";
        }
        else
        {
            return mInvoiceCompanyTaxId;
        }
    }

    public String getInvoiceEmail()
    {
        if(mInvoiceEmail == null)
        {
            return "";
        }
        else
        {
            return mInvoiceEmail;
        }
    }

    /**
     * The invoice method is a free string, unlike the int pickup method; no allowed values are
     * enforced here.
     */
    public String getInvoiceMethod()
    {
        if(mInvoiceMethod== null)
        {
            return "";
        }
        else
        {
            return mInvoiceMethod;
        }
    }

    public String getMobile()
    {
        if(mMobile == null)
        {
            return "";
        }
        else
        {
            return mMobile;
        }
    }

    public String getName()
    {
        if(mName == null)
        {
            return "";
        }
        else
        {
            return mName;
        }
    }

    /**
     * The pickup address follows the same three-part split as the invoice address, and each part
     * falls back to an empty string on its own.
     */
    public String getPickupAddress()
    {
        if(mPickupAddress == null)
        {
            return "";
        }
        else
        {
            return mPickupAddress;
        }
    }

    public String getPickupCounty()
    {
        if(mPickupCounty == null)
        {
            return "";
        }
        else
        {
            return mPickupCounty;
        }
    }

    public String getPickupDistrict()
    {
        if(mPickupDistrict == null)
        {
            return "";
        }
        else
        {
            return mPickupDistrict;
        }
    }

    /**
     * An int code; this class gives its values no meaning.
     */
    public int getPickupMethod()
    {
        return mPickupMethod;
    }

    /**
     * Price and subtotal are separate fields. Neither is computed from the other or from
     * mBundleQty, so whoever sets them decides how they relate.
     */
    public int getPrice()
    {
        return mPrice;
    }

    public int getSubTotal()
    {
        return mSubTotal;
    }

    public void setBundleId(int bundleId)
    {
        mBundleId = bundleId;
    }

    /**
     * Any int is accepted, including zero or negative counts.
     */
    public void setBundleQty(int bundleQty)
    {
        mBundleQty = bundleQty;
    }

    public void setInvoiceCompanyAddress(String invoiceCompanyAddress)
    {
        mInvoiceCompanyAddress = invoiceCompanyAddress;
    }

    public void setInvoiceCompanyCounty(String invoiceCompanyCounty)
    {
        mInvoiceCompanyCounty = invoiceCompanyCounty;
    }

    public void setInvoiceCompanyDistrict(String invoiceCompanyDistrict)
    {
        mInvoiceCompanyDistrict = invoiceCompanyDistrict;
    }

    public void setInvoiceCompanyName(String invoiceCompanyName)
    {
        mInvoiceCompanyName = invoiceCompanyName;
    }

    public void setInvoiceCompanyTaxId(String invoiceCompanyTaxId)
    {
        mInvoiceCompanyTaxId = invoiceCompanyTaxId;
    }

    public void setInvoiceEmail(String invoiceEmail)
    {
        mInvoiceEmail = invoiceEmail;
    }

    public void setInvoiceMethod(String invoiceMethod)
    {
        mInvoiceMethod = invoiceMethod;
    }

    /**
     * Null is accepted here; getMobile then returns an empty string.
     */
    public void setMobile(String mobile)
    {
        mMobile = mobile;
    }

    public void setName(String name)
    {
        mName = name;
    }

    public void setPickupAddress(String pickupAddress)
    {
        mPickupAddress = pickupAddress;
    }

    public void setPickupCounty(String pickupCounty)
    {
        mPickupCounty = pickupCounty;
    }

    public void setPickupDistrict(String pickupDistrict)
    {
        mPickupDistrict = pickupDistrict;
    }

    public void setPickupMethod(int pickupMethod)
    {
        mPickupMethod = pickupMethod;
    }

    /**
     * Stored as an int, with no rounding or currency handling in this class.
     */
    public void setPrice(int price)
    {
        mPrice = price;
    }

    public void setSubTotal(int subTotal)
    {
        mSubTotal = subTotal;
    }
}
