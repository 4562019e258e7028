package com.talvevio.vting.model;

/**
 * App constants. Each enum constant is named as the server spells it in JSON, so Gson maps them
 * by name.
 */
public class Constant {

    /**
     * Kind of object a favorite, comment or like belongs to.
     */
    public enum FavoriteType {
        post, vtingPost
    }

    /**
     * Kind of object a report is about (sent as resourceType).
     */
    public enum ReportType {
        post, vtingPost
    }

    /**
     * Moderation status of a post.
     */
    public enum GreenStatus {
        review, pass, pass_ai, block, block_ai
    }

    /**
     * Social platforms of a third-party sign-in.
     */
    public enum Platform {
        wechat, weibo, qq, facebook, twitter, google
    }

    public enum UserRole {
        guest, user, admin, experiment
    }

    /**
     * State of an identity verification request.
     */
    public enum VerificationStatus {
        requested, verified, rejected
    }
}
