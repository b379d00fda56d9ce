/*
 * Stand-in for the host framework: the login answer a plug-in hands to the host.
 */
package prj.chameleon.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMaker {

    public static JSONObject makeLoginResponse(String uid, String name, String sessionId, String channelId,
                                               boolean isGuest, String others) {
        try {
            JSONObject response = new JSONObject();
            response.put("uid", uid);
            response.put("name", name);
            response.put("token", sessionId);
            response.put("channel", channelId);
            response.put("guest", isGuest);
            response.put("others", others);
            return response;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
