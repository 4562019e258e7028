/*
 * Retrofit calls for group-join requests: request posts an application and process posts the
 * decision on it. Both go to the group path named by targetId and carry a GroupApplyMessage body.
 */
package com.talvevio.vting.api.services;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MessageService {
    /**
     * 申请加入群
     */
    @POST("/v1/messages/groups/{id}/requests")
    Observable<Map<String, String>> request(@Path("id") String targetId, @Body GroupApplyMessage data);

    /**
     * 处理申请加群消息
     */
    @POST("/v1/messages/groups/{id}/requests/process")
    Observable<Map<String, String>> process(@Path("id") String targetId, @Body GroupApplyMessage data);

    /**
     * Request body; the two constructors are identical except that the second also sets approved,
     * which otherwise stays false.
     */
    class GroupApplyMessage {
        public String groupId;
        public String groupName;
        public int creatorId;
        public int applicantId;
        public String applicantName;
        private boolean approved;

        public GroupApplyMessage(String groupId, String groupName, int creatorId,
                                 String applicantId, String applicantName) {
            this.groupId = groupId;
            this.groupName = groupName;
            this.creatorId = creatorId;
            // The applicant id arrives as text and is parsed here, so a null or non-numeric value
            // throws NumberFormatException before any request is built.
            this.applicantId = Integer.parseInt(applicantId);
            this.applicantName = applicantName;
        }

        public GroupApplyMessage(String groupId, String groupName, int creatorId,
                                 String applicantId, String applicantName, boolean approved) {
            this.groupId = groupId;
            this.groupName = groupName;
            this.creatorId = creatorId;
            this.applicantId = Integer.parseInt(applicantId);
            this.applicantName = applicantName;
            this.approved = approved;
        }
    }
}
