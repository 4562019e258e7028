/*
 * Serializable record of a person's verification submission: user id, code, contact name, ID
 * number, ID image URLs, phone, and review status.
 */
package com.talvevio.vting.model.user;

import com.talvevio.vting.model.Constant;

import java.io.Serializable;

public class IndividualVerificationModel implements Serializable {

    public Integer userId;
    public String verificationCode;
    public String contactName;
    public String contactIDNo;
    public String contactIDFrontUrl;
    public String contactIDBackUrl;
    public String contactPhone;
    public Constant.VerificationStatus status;

}
