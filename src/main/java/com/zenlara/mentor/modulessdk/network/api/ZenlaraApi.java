/*
 * Declares the two Retrofit endpoints, resolved against the base URL chosen by ZenlaraRetrofit: a
 * form-encoded PUT that registers a user and a GET of that user's modules.
 */
package com.zenlara.mentor.modulessdk.network.api;

import com.zenlara.mentor.modulessdk.network.model.MentorModule;
import com.zenlara.mentor.modulessdk.network.model.UserRegistrationModel;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * An interface to place all APIs which are used in SDK.
 */
public interface ZenlaraApi {

    @PUT("nauto/v1/users/{user_id}")
    @FormUrlEncoded
    Call<UserRegistrationModel> registerUser(@FieldMap Map<String, String> params,@Path("user_id") String userId);

    @GET("nauto/v1/users/{user_id}/modules")
    Call<List<MentorModule>> getModules(@Path("user_id") String userId);
}
