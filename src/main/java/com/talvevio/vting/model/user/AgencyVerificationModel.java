/*
 * Serializable record of an organization's verification submission: organization name, address,
 * phone and certificate image URL, legal-person ID image URLs, a contact person's details, and the
 * review status.
 */
package com.talvevio.vting.model.user;

import com.talvevio.vting.model.Constant;

import java.io.Serializable;

public class AgencyVerificationModel implements Serializable {

    public Integer userId;
    public String verificationCode;
    public String orgAddr;
    public String orgName;
    public String orgTel;
    public String orgCertUrl;
    public String orgLegalPIDFrontUrl;
    public String orgLegalPIDBackUrl;
    public String contactName;
    public String contactIDNo;
    public String contactIDFrontUrl;
    public String contactIDBackUrl;
    public String contactPhone;
    public Constant.VerificationStatus status;
}
