package com.quanorel.waypyay.api;

import com.quanorel.waypyay.Model.PostReply;

import d.a.c_2;
import d.a.e_2;
import d.a.m;

public interface EnquiryApi {
    /**
     * This path fixes v1 and starts with a slash, unlike the {version} paths elsewhere. The phone
     * number goes under the name ph.
     */
    @e_2
    @m(na = "/api/v1/wp_save_enquiry")
    d.c_2<PostReply> saveEnquiry(
            @c_2(na = "ph") String phone,
            @c_2(na = "name") String name,
            @c_2(na = "date") String date,
            @c_2(na = "seats") String seats,
            @c_2(na = "id") String id,
            @c_2(na = "enquiry_type") String enquiry_type,
            @c_2(na = "remark") String remark);
}
