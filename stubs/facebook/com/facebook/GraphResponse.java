// Stand-in for the Facebook SDK's Graph response: the answer itself is handed over as a JSONObject.
package com.facebook;

public class GraphResponse {
}
