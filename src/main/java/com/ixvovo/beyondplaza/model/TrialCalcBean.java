/*
 * Holds the result of a trial calculation on top of the shared base response: discount entries,
 * card and user identifiers, entry and exit times, and hour and fee amounts. The string getters
 * and the discount getter return empty values instead of null, so readers need no null checks.
 * Every numeric field except p_no is stored as double, but most of their setters take an int.
 * Values set through those setters are therefore whole numbers, while the getters still return
 * double.
 */
package com.ixvovo.beyondplaza.model;

import java.util.ArrayList;
import java.util.List;

public class TrialCalcBean extends BaseBeyondResponse
{
    private List<DiscountDTO> discount;
    /**
     * Plain int, 0 until set.
     */
    private int p_no;
    private String sCardNo;
    private String sExitDT;
    private String sEnterDT;
    private double dTotDiscHour;
    private double dParkingFee;
    private double dPayAmt;
    private double dPaidAmt;
    private String sIsRent;
    private String sUserNo;
    private String sUserName;
    private double dOtherDiscFee;
    private double dOtherDiscHour;
    private double dRealDiscHour;
    private double dDiscFee;
    private double dParkingHour;

    public List<DiscountDTO> getDiscount()
    {
        // Returns a new empty list when unset, so changing the result does not change this bean.
        return discount == null ? new ArrayList<>() : discount;
    }

    public void setDiscount(List<DiscountDTO> discount)
    {
        this.discount = discount;
    }

    public int getP_no()
    {
        return p_no;
    }

    public void setP_no(int p_no)
    {
        this.p_no = p_no;
    }

    /**
     * Empty string instead of null, so a missing card number and an empty one look the same.
     */
    public String getsCardNo()
    {
        return sCardNo == null ? "" : sCardNo;
    }

    public void setsCardNo(String sCardNo)
    {
        this.sCardNo = sCardNo;
    }

    public String getsExitDT()
    {
        return sExitDT == null ? "" : sExitDT;
    }

    public void setsExitDT(String sExitDT)
    {
        this.sExitDT = sExitDT;
    }

    public String getsEnterDT()
    {
        return sEnterDT == null ? "" : sEnterDT;
    }

    public void setsEnterDT(String sEnterDT)
    {
        this.sEnterDT = sEnterDT;
    }

    /**
     * dTotDiscHour and dRealDiscHour are the only numeric setters that accept a double. The other
     * fee and hour setters take an int.
     */
    public double getdTotDiscHour()
    {
        return dTotDiscHour;
    }

    public void setdTotDiscHour(double dTotDiscHour)
    {
        this.dTotDiscHour = dTotDiscHour;
    }

    public double getdParkingFee()
    {
        return dParkingFee;
    }

    /**
     * The int argument is widened to double, e.g. 120 is stored and returned as 120.0.
     */
    public void setdParkingFee(int dParkingFee)
    {
        this.dParkingFee = dParkingFee;
    }

    public double getdPayAmt()
    {
        return dPayAmt;
    }

    public void setdPayAmt(int dPayAmt)
    {
        this.dPayAmt = dPayAmt;
    }

    public double getdPaidAmt()
    {
        return dPaidAmt;
    }

    public void setdPaidAmt(int dPaidAmt)
    {
        this.dPaidAmt = dPaidAmt;
    }

    public String getsIsRent()
    {
        return sIsRent == null ? "" : sIsRent;
    }

    public void setsIsRent(String sIsRent)
    {
        this.sIsRent = sIsRent;
    }

    public String getsUserNo()
    {
        return sUserNo == null ? "" : sUserNo;
    }

    public void setsUserNo(String sUserNo)
    {
        this.sUserNo = sUserNo;
    }

    public String getsUserName()
    {
        return sUserName == null ? "" : sUserName;
    }

    public void setsUserName(String sUserName)
    {
        this.sUserName = sUserName;
    }

    public double getdOtherDiscFee()
    {
        return dOtherDiscFee;
    }

    public void setdOtherDiscFee(int dOtherDiscFee)
    {
        this.dOtherDiscFee = dOtherDiscFee;
    }

    public double getdOtherDiscHour()
    {
        return dOtherDiscHour;
    }

    public void setdOtherDiscHour(int dOtherDiscHour)
    {
        this.dOtherDiscHour = dOtherDiscHour;
    }

    public double getdRealDiscHour()
    {
        return dRealDiscHour;
    }

    public void setdRealDiscHour(double dRealDiscHour)
    {
        this.dRealDiscHour = dRealDiscHour;
    }

    public double getdDiscFee()
    {
        return dDiscFee;
    }

    public void setdDiscFee(int dDiscFee)
    {
        this.dDiscFee = dDiscFee;
    }

    public double getdParkingHour()
    {
        return dParkingHour;
    }

    public void setdParkingHour(int dParkingHour)
    {
        this.dParkingHour = dParkingHour;
    }
}
