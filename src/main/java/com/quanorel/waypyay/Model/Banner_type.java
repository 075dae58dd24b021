/*
 * Declares an empty annotation that the compiler discards, since its retention is SOURCE.
 */
package com.quanorel.waypyay.Model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class Banner_type {
    @Retention(RetentionPolicy.SOURCE)
    public @interface BANNER_TYPE {
    }
}
