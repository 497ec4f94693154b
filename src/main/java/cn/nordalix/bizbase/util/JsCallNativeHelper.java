/*
 * Converts the JSON messages passed between a web page and native code into objects, and builds
 * the JSON responses sent back. Parsing relies on GsonUtil and prints a stack trace on failure
 * instead of throwing. Responses use code 0 for success and 1 for error.
 */
package cn.nordalix.bizbase.util;

import cn.nordalix.bizbase.entity.js.ErrorEvent;
import cn.nordalix.bizbase.entity.js.JsCallNativeMessage;
import cn.nordalix.bizbase.entity.js.JsCallNativeResponse;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

public class JsCallNativeHelper {

    public static ErrorEvent parseErrorEvent(String error) {
        // A fresh instance is the fallback, returned when fromJson throws.
        ErrorEvent errorEvent = new ErrorEvent();

        try {
            errorEvent = GsonUtil.getGson().fromJson(error, ErrorEvent.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return errorEvent;
    }

    public static JsCallNativeMessage parseCallMessage(String data) {
        // On failure the message keeps whatever fields were set before the exception; a missing
        // "action" leaves both action and data unset.
        JsCallNativeMessage message = new JsCallNativeMessage();

        try {
            JsonObject jsonObject = GsonUtil.parseJson(data);
            // A missing "action" key makes get return null, so the chained call throws and lands
            // in the catch.
            message.setAction(jsonObject.get("action").getAsString());
            // Keeps data as raw JSON text: an object stays serialized, and a string value keeps
            // its quotes.
            message.setData(jsonObject.get("data").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return message;
    }

    public static String successResponseJson() {
        return GsonUtil.getGson().toJson(successResponse());
    }

    public static String errorResponseJson(String error) {
        JsCallNativeResponse response = new JsCallNativeResponse();
        response.setCode(1);
        response.setError(error);

        // The explicit parameterized type tells Gson to serialize the raw response as
        // JsCallNativeResponse<Object>.
        return GsonUtil.getGson().toJson(response, new TypeToken<JsCallNativeResponse<Object>>() {
        }.getType());
    }

    public static JsCallNativeResponse successResponse() {
        // Code 0 marks success; no error text is set.
        JsCallNativeResponse response = new JsCallNativeResponse();
        response.setCode(0);
        return response;
    }
}
