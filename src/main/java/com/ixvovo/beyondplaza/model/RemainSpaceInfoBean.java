package com.ixvovo.beyondplaza.model;

/**
 * Counts default to zero when the fields are absent.
 */
public class RemainSpaceInfoBean extends BaseBeyondResponse {

    private int car;
    private int motor;

    public int getCar() {
        return car;
    }

    public int getMotor() {
        return motor;
    }

    public void setCar(int car) {
        this.car = car;
    }

    public void setMotor(int motor) {
        this.motor = motor;
    }
}
