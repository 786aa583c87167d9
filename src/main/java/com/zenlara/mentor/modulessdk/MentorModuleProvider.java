/*
 * Registers a client user with the Zenlara server and then serves that user's module list. Each
 * constructor stores the key and client user id, then calls initializeUser. initializeUser builds
 * the API client, which rejects a bad key with InvalidKeyException, and sends a PUT that must
 * return both server ids. getModules checks that those ids and the inputs are present before a GET
 * for the modules. Both requests use execute(), which blocks the calling thread until the server
 * answers or a timeout fires.
 */
package com.zenlara.mentor.modulessdk;

import android.content.Context;

import com.zenlara.mentor.modulessdk.network.api.ZenlaraApi;
import com.zenlara.mentor.modulessdk.network.api.ZenlaraRetrofit;
import com.zenlara.mentor.modulessdk.network.exception.InitializationException;
import com.zenlara.mentor.modulessdk.network.exception.InvalidKeyException;
import com.zenlara.mentor.modulessdk.network.exception.ModuleInitializationException;
import com.zenlara.mentor.modulessdk.network.exception.ModuleListException;
import com.zenlara.mentor.modulessdk.network.model.MentorModule;
import com.zenlara.mentor.modulessdk.network.model.UserRegistrationModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * This is generated object for SDK User.
 * To get the List of Modules as per configuration to SDK clients.
 *
 */
public class MentorModuleProvider implements MentorModuleInterface {

    /**
     * Assigned in initializeUser and reused by getModules, so each instance keeps one client.
     */
    private ZenlaraApi zenlaraApi;
    /**
     * Each instance keeps its own key, user id and server ids.
     */
    private String sdkKey;
    private String userId;
    /**
     * These two ids stay null unless registration succeeded with a body; a null or empty id makes
     * getModules throw InitializationException.
     */
    private String sdkUserIdFromServer;
    private String clientUserIdFromServer;

    public MentorModuleProvider(Context context, String apiKey, String clientUserId) throws
            InvalidKeyException, IOException, ModuleInitializationException {

        // Both fields must be set before initializeUser, which reads sdkKey to build the client
        // and userId for the request path.
        this.sdkKey = apiKey;
        this.userId = clientUserId;
        this.initializeUser(context, new HashMap<>());
    }

    /**
     * Unlike the shorter constructor, which sends an empty field map, this one sends language,
     * countryCode and timezone as form fields in the registration PUT.
     */
    public MentorModuleProvider(Context context, String apiKey, String clientUserId, String languageCode,
                                String countryCode, String timeZone) throws
            InvalidKeyException, IOException, ModuleInitializationException {

        this.sdkKey = apiKey;
        this.userId = clientUserId;
        Map<String, String> params = new HashMap<>();
        params.put("language", languageCode);
        params.put("countryCode", countryCode);
        params.put("timezone", timeZone);
        this.initializeUser(context, params);
    }

    @Override
    public List<MentorModule> getModules() throws InitializationException,
            IOException, ModuleListException {

        // check for initialization status and sdk key added
        if ( isServiceInitialized() && isUserInputValid()) {

            // The path holds the caller's own userId, not either id returned by the server.
            Call<List<MentorModule>> modulesCall = zenlaraApi.getModules(this.userId);
            Response<List<MentorModule>> response = modulesCall.execute();
            if (response.isSuccessful()) {
                // The list is returned as Gson parsed it and is not checked further.
                return response.body();
            } else {
                String errorMessage = "Error";
                // The message falls back to the fixed text "Error" only when there is no error
                // body.
                if ( response.errorBody() != null ) errorMessage = response.errorBody().byteString().toString();
                throw new ModuleListException(response.code(),errorMessage);
            }
        } else {
            // Reached when registration stored no usable ids, or when the key or user id is null
            // or empty.
            throw new InitializationException();
        }
    }

    /**
     * Builds the API client, then registers userId. Only a successful response with a body stores
     * the two server ids. A non-successful response throws ModuleInitializationException.
     */
    private void initializeUser(Context context,
                                Map<String, String> params) throws
            InvalidKeyException, IOException, ModuleInitializationException {

        ZenlaraRetrofit zenlaraRetrofit = new ZenlaraRetrofit(context, sdkKey);
        zenlaraApi = zenlaraRetrofit.getRetrofit().create(ZenlaraApi.class);
        // The params map goes out as form-encoded fields; userId fills the {user_id} path segment.
        Call<UserRegistrationModel> createUser = zenlaraApi.registerUser(params, userId);

        Response<UserRegistrationModel> response = createUser.execute();

        UserRegistrationModel userRegisterModel = response.body();

        // A failed response, or a successful one without a body, counts as a failed registration.
        if ( !response.isSuccessful() || userRegisterModel == null ) {
            String errorMessage = "Error";
            if ( response.errorBody() != null ) errorMessage = response.errorBody().byteString().toString();
            throw new ModuleInitializationException(response.code(),errorMessage);
        }

        sdkUserIdFromServer = userRegisterModel.getSdkUserId();
        clientUserIdFromServer = userRegisterModel.getClientUserId();
    }

    private boolean isServiceInitialized() {
        return (sdkUserIdFromServer != null && !sdkUserIdFromServer.isEmpty() )
                && (clientUserIdFromServer != null && !clientUserIdFromServer.isEmpty() );
    }

    private boolean isUserInputValid() {
        return (sdkKey != null && !sdkKey.isEmpty() )
                && (userId != null && !userId.isEmpty() );
    }
}
