package com.quanorel.waypyay.api;

import com.quanorel.waypyay.Model.RentalList;

import d.a.f;
import d.a.q;
import d.a.r;

public interface CarRentalsApi {

    /**
     * Same path as getCarRentals below. This variant only adds the top argument.
     */
    @f(na = "api/{version}/car_rentals?")
    d.c_2<RentalList> getCarRentalsTop(
            @q(na = "version") String version,
            @r(na = "uuid") String uuid,
            @r(na = "page") String page,
            @r(na = "limit") String limit,
            @r(na = "top") String top);

    @f(na = "api/{version}/car_rentals?")
    d.c_2<RentalList> getCarRentals(
            @q(na = "version") String version,
            @r(na = "uuid") String uuid,
             @r(na = "page") String page,
            @r(na = "limit") String limit);
}
