package com.quanorel.waypyay.network;

import com.quanorel.waypyay.R;
import com.quanorel.waypyay.util.ContextHolder;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

/**
 * The one Retrofit of the app: base URL from the string resource base_url, Gson bodies, calls
 * as Call or rx Observable. Built on first use, so ContextHolder must hold a context by then.
 */
public class ApiClient {

    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(ContextHolder.getInstance().getContext().getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
