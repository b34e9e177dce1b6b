// Stand-in for the Facebook SDK's Graph "me" request: answers the requested fields of the local account.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Unlike the SDK, this makes no network call: the answer is built from the token's own fields
     * on the main looper, requested fields it lacks are left out, and the response object carries
     * nothing.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = new JSONObject();
            try {
                JSONObject account = new JSONObject()
                        .put("id", accessToken.userId)
                        .put("name", accessToken.firstName + " " + accessToken.lastName)
                        .put("first_name", accessToken.firstName)
                        .put("last_name", accessToken.lastName)
                        .put("email", accessToken.email);
                for (String field : parameters.getString("fields", "id,name").split(",")) {
                    me.putOpt(field.trim(), account.opt(field.trim()));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            callback.onCompleted(me, new GraphResponse());
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
