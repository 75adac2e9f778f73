/*
 * Holds one guest's registration data as plain getters and setters over seven String fields, all
 * null until set. Nothing is checked or converted here.
 */
package com.bralanix.serviceapi.bean.guest;

/**
 * One guest to register: who, where and when (expectedAt, an ISO date-time).
 */
public class GuestRegisterBean {
    private String email;
    private String firstName;
    private String lastName;
    private String locationId;
    /**
     * Kept as a String, so no date parsing or time zone handling happens in this bean.
     */
    private String expectedAt;
    /**
     * Mobile and phone code are kept in two fields, as are first and last name; the bean never
     * joins them.
     */
    private String guestMobile;
    private String guestPhoneCode;

    public String getEmail() { return email; }

    public void setEmail(String email) { this.email = email; }

    public String getFirstName() { return firstName; }

    public void setFirstName(String firstName) { this.firstName = firstName; }

    public String getLastName() { return lastName; }

    public void setLastName(String lastName) { this.lastName = lastName; }

    public String getLocationId() { return locationId; }

    public void setLocationId(String locationId) { this.locationId = locationId; }

    public String getExpectedAt() { return expectedAt; }

    public void setExpectedAt(String expectedAt) { this.expectedAt = expectedAt; }

    public String getGuestMobile() { return guestMobile; }

    public void setGuestMobile(String guestMobile) { this.guestMobile = guestMobile; }

    public String getGuestPhoneCode() { return guestPhoneCode; }

    public void setGuestPhoneCode(String guestPhoneCode) { this.guestPhoneCode = guestPhoneCode; }
}
