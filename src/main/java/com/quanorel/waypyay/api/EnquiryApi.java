/*
 * Posts an enquiry as a form-encoded body and parses the server's answer into PostReply.
 */
package com.quanorel.waypyay.api;

import com.quanorel.waypyay.Model.PostReply;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface EnquiryApi {
    /**
     * Each parameter becomes a form field named by its annotation, so phone is sent as ph; every
     * value travels as a string.
     */
    @FormUrlEncoded
    @POST("/api/v1/wp_save_enquiry")
    retrofit.Call<PostReply> saveEnquiry(
            @Field("ph") String phone,
            @Field("name") String name,
            @Field("date") String date,
            @Field("seats") String seats,
            @Field("id") String id,
            @Field("enquiry_type") String enquiry_type,
            @Field("remark") String remark);
}
