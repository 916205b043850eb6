/*
 * Abstract holder for one discount option on a regular bundle checkout: display texts,
 * denomination, identifiers, priority, quantity and type tags. Subclasses supply pricing through
 * getDiscountPrice and getPaymentPrice for a given buy count. String getters turn null into an
 * empty string and getInfo turns null into a new Object, so readers never receive null.
 */
package com.ixvovo.mmrmregular.model.local;

import com.ixvovo.mmrmregularapi.model.backend.RegularOriginTypeEnum;

public abstract class RegularBundleCheckoutDiscountData
{
    /** 折抵金的參數 */
    private String mTitleText;
    private String mSubTitleText;
    private String mContentText;
    private int mDenomination; // 折抵券的面額
    private String mId; // 折抵券 Id 或者 折抵金(exchange code)
    private String mMappingCode; // 折抵券代碼或者 折抵金代碼
    private int mPriority; // 折抵券 Priority
    private int mQty; // 現有折抵券數量

    private String mDiscountType; // 折抵類型
    private String mType; // 使用 RegularOriginTypeEnum 當作 Type
    /**
     * An untyped payload; its actual class depends on what the caller passed to setInfo.
     */
    private Object info;

    /**
     * Every String getter in this class uses the same null-to-empty pattern, so unset text reads
     * as blank.
     */
    public String getContentText()
    {
        if (mContentText == null)
        {
            return "";
        }
        else
        {
            return mContentText;
        }
    }

    public int getDenomination()
    {
        return mDenomination;
    }

    /**
     * Abstract; the result for a given buyCount depends entirely on the subclass, which may draw
     * on getDenomination or getQty.
     */
    public abstract int getDiscountPrice(int buyCount);

    public String getDiscountType()
    {
        if (mDiscountType == null)
        {
            return "";
        }
        else
        {
            return mDiscountType;
        }
    }

    public String getId()
    {
        if (mId == null)
        {
            return "";
        }
        else
        {
            return mId;
        }
    }

    /**
     * While info is null, each call returns a fresh Object, so two calls never return the same
     * instance and the result carries no data.
     */
    public Object getInfo()
    {
        if (info == null)
        {
            return new Object();
        }
        else
        {
            return info;
        }
    }

    public String getMappingCode()
    {
        if (mMappingCode == null)
        {
            return "";
        }
        else
        {
            return mMappingCode;
        }
    }

    /**
     * Abstract like getDiscountPrice, and it takes the same buyCount argument.
     */
    public abstract int getPaymentPrice(int buyCount);

    public int getPriority()
    {
        return mPriority;
    }

    public int getQty()
    {
        return mQty;
    }

    public String getSubTitleText()
    {
        if (mSubTitleText == null)
        {
            return "";
        }
        else
        {
            return mSubTitleText;
        }
    }

    public String getTitleText()
    {
        if (mTitleText == null)
        {
            return "";
        }
        else
        {
            return mTitleText;
        }
    }

    public String getType()
    {
        if (mType == null)
        {
            return "";
        }
        else
        {
            return mType;
        }
    }

    public void setContentText(String contentText)
    {
        mContentText = contentText;
    }

    /**
     * The value is stored as given, with no range check; like priority and qty, it reads 0 until
     * set.
     */
    public void setDenomination(int discount)
    {
        mDenomination = discount;
    }

    /**
     * The annotation limits discountType to the values RegularDiscountTypeEnum declares, for lint
     * only; nothing is checked at runtime.
     */
    public void setDiscountType(@RegularDiscountTypeEnum.TypeEnumDef String discountType)
    {
        mDiscountType = discountType;
    }

    public void setId(String id)
    {
        mId = id;
    }

    public void setInfo(Object info)
    {
        this.info = info;
    }

    public void setMappingCode(String mappingCode)
    {
        mMappingCode = mappingCode;
    }

    public void setPriority(int priority)
    {
        mPriority = priority;
    }

    public void setQty(int qty)
    {
        mQty = qty;
    }

    public void setSubTitleText(String subTitleText)
    {
        mSubTitleText = subTitleText;
    }

    public void setTitleText(String titleText)
    {
        mTitleText = titleText;
    }

    /**
     * The annotation ties type to RegularOriginTypeEnum's declared values, again only as a lint
     * check.
     */
    public void setType(@RegularOriginTypeEnum.TypeEnumDef String type)
    {
        mType = type;
    }
}
