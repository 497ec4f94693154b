/*
 * Declares Retrofit HTTP endpoints for config, surveys, visitors, attributes, answers, survey
 * history, errors and events. Each method ends in a Kotlin Continuation and returns Object, so it
 * can be awaited as a suspend call. Path ids, query values, bodies and Authorization values come
 * from parameters, while static No-Authentication or Delayed-Authentication headers tag single
 * requests. The nested ApiDefaults helpers fill omitted environment or visitor ids from
 * NetworkConfig.INSTANCE, picked by a bit mask, then delegate to the matching interface method.
 */
package com.teldaro.internal.network;

import com.teldaro.internal.network.requests.Attribute;
import com.teldaro.internal.network.requests.DelayedEvents;
import com.teldaro.internal.network.requests.DelayedSurveyHistory;
import com.teldaro.internal.network.requests.Event;
import com.teldaro.internal.network.requests.RecordError;
import com.teldaro.internal.network.requests.SurveyAnswer;
import com.teldaro.internal.network.requests.SurveyHistory;
import com.teldaro.internal.network.requests.User;

import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TeldaRoService {

    /**
     * Tagged No-Authentication and takes no Authorization parameter; only the environment id
     * varies.
     */
    @Headers("No-Authentication: true")
    @GET("/1/environments/{environment}/config")
    Object getConfig(
            @Path("environment") final String environmentId,
            final Continuation continuation);

    /**
     * With no leading slash, Retrofit resolves this path against the base URL's path rather than
     * the host root, as the other endpoints use; surveyid and vid go out as query parameters.
     */
    @GET("1/environments/{environment}/questions")
    Object getSurvey(
            @Path("environment") final String AppId,
            @Query("surveyid") final String surveyId,
            @Query("vid") final int visitorId,
            final Continuation continuation);

    /**
     * Same URL and body as getUserAnonymous, but with no static header.
     */
    @POST("/1/environments/{environment}/visitors")
    Object getUser(
            @Body final User user,
            @Path("environment") final String AppId,
            final Continuation continuation);

    /**
     * Both path ids are required here; ApiDefaults.updateUser$default can supply either one.
     */
    @PUT("/1/environments/{environment}/visitors/{visitor}")
    Object updateUser(
            @Body final User user,
            @Path("environment") final String environmentId,
            @Path("visitor") final String visitorId,
            final Continuation continuation);

    /**
     * The attribute key is inserted into the path, so Retrofit URL-encodes it before sending.
     */
    @PUT("/1/visitors/{visitor}/attributes/{key}")
    Object updateVisitorAttribute(
            @Path("key") final String attributeKey,
            @Body final Attribute body,
            @Path("visitor") final String visitorId,
            final Continuation continuation);

    /**
     * Same URL and body as updateVisitorAttribute, plus an explicit Authorization header and the
     * Delayed-Authentication tag.
     */
    @PUT("/1/visitors/{visitor}/attributes/{key}")
    @Headers("Delayed-Authentication: true")
    Object updateVisitorAttributeDelayed(
            @Path("key") final String attributeKey,
            @Body final Attribute body,
            @Header("Authorization") final String authentication,
            @Path("visitor") final String visitorId,
            final Continuation continuation);

    /**
     * Carries an explicit Authorization value while also tagged No-Authentication; the two travel
     * as separate headers.
     */
    @POST("/2/environments/{environment}/visitors/{visitor}/responses/submit")
    @Headers("No-Authentication: true")
    Object sendSurveyAnswer(
            @Body final SurveyAnswer body,
            @Header("Authorization") final String authentication,
            @Path("visitor") final String visitorId,
            @Path("environment") final String environmentId,
            final Continuation continuation);

    /**
     * Same version 2 URL, body and parameters as sendSurveyAnswer; only the static tag differs.
     */
    @Headers("Delayed-Authentication: true")
    @POST("/2/environments/{environment}/visitors/{visitor}/responses/submit")
    Object sendSurveyAnswerDelayed(
            @Body final SurveyAnswer body,
            @Header("Authorization") final String authentication,
            @Path("visitor") final String visitorId,
            @Path("environment") final String environmentId,
            final Continuation continuation);

    /**
     * Bound to no environment or visitor; besides Authorization it sends the caller's string as
     * the x-ul-error header.
     */
    @POST("/1/errors")
    @Headers("Delayed-Authentication: true")
    Object recordError(@Body final RecordError recordError,
                       @Header("Authorization") final String authentication,
                       @Header("x-ul-error") final String xUlError,
                       final Continuation continuation);

    /**
     * The int survey id is formatted into the path as text.
     */
    @POST("/1/visitors/{visitor}/surveys/{survey}/history")
    @Headers("No-Authentication: true")
    Object submitSurveyHistory(@Path("survey") final int surveyId,
                               @Body final SurveyHistory surveyHistory,
                               @Header("Authorization") final String authentication,
                               @Path("visitor") final String visitorId,
                               final Continuation continuation);

    /**
     * Same history URL as submitSurveyHistory, but with a DelayedSurveyHistory body and the
     * Delayed-Authentication tag.
     */
    @POST("/1/visitors/{visitor}/surveys/{survey}/history")
    @Headers("Delayed-Authentication: true")
    Object submitDelayedSurveyHistory(@Path("survey") final int surveyId,
                                      @Body final DelayedSurveyHistory surveyHistory,
                                      @Header("Authorization") final String authentication,
                                      @Path("visitor") final String visitorId,
                                      final Continuation continuation);

    /**
     * Batch path for DelayedEvents; single events go through sendEvent to the plain events path.
     */
    @POST("/1/visitors/{visitor}/events/batch")
    @Headers("Delayed-Authentication: true")
    Object sendDelayedEvents(
            @Body final DelayedEvents events,
            @Header("Authorization") final String authentication,
            @Path("visitor") final String visitorId,
            final Continuation continuation);

    /**
     * No static header and no Authorization parameter; only the event body and visitor id vary.
     */
    @POST("/1/visitors/{visitor}/events")
    Object sendEvent(
            @Body final Event event,
            @Path("visitor") final String visitorId,
            final Continuation continuation);

    @POST("/1/environments/{environment}/visitors")
    @Headers("No-Authentication: true")
    Object getUserAnonymous(
            @Body final User user,
            @Path("environment") final String environmentId,
            final Continuation continuation);

    /**
     * Static helpers that call a service method with some arguments replaced by
     * NetworkConfig.INSTANCE values. Bit 0x1 of the mask stands for the first argument after the
     * service, 0x2 the second, and so on; a set bit discards the caller's value, a clear bit
     * passes it through.
     */
    abstract class ApiDefaults {
        /**
         * Example: n = 0x2 ignores AppId and uses the configured app id, or an empty string if
         * that is null; n = 0 forwards AppId unchanged. The user argument is never replaced.
         */
        public static Object getUser$default(final TeldaRoService teldaRoService, final User user, final String AppId, final Continuation continuation, final int n, final Object o) {
            // The trailing Object must be null, otherwise the helper throws and no request is
            // made.
            if (o != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUser");
            String s;
            if ((n & 0x2) != 0x0) {
                s = NetworkConfig.INSTANCE.getAppId();
                if (s == null) {
                    s = "";
                }
            } else {
                s = AppId;
            }
            return teldaRoService.getUser(user, s, continuation);
        }
        /**
         * Bit 0x2 swaps the environment id for the app id (empty if null); bit 0x4 swaps the
         * visitor id for getIdString(), used as returned with no empty-string fallback. n = 0x6
         * does both.
         */
        public static Object updateUser$default(final TeldaRoService teldaRoService, final User user, String s, String s2, final Continuation continuation, final int n, final Object o) {
            if (o != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateUser");
            if ((n & 0x2) != 0x0) {
                s = NetworkConfig.INSTANCE.getAppId();
                if (s == null) {
                    s = "";
                }
            }
            if ((n & 0x4) != 0x0) {
                s2 = NetworkConfig.INSTANCE.getIdString();
            }
            return teldaRoService.updateUser(user, s, s2, continuation);
        }
        /**
         * Only the third argument, the visitor id, can be defaulted (bit 0x4); key and body always
         * come from the caller.
         */
        public static Object updateVisitorAttribute$default(final TeldaRoService teldaRoService, final String s, final Attribute attribute, String s2, final Continuation continuation, final int n, final Object o) {
            if (o != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateVisitorAttribute");
            if ((n & 0x4) != 0x0) {
                s2 = NetworkConfig.INSTANCE.getIdString();
            }
            return teldaRoService.updateVisitorAttribute(s, attribute, s2, continuation);
        }
        /**
         * Only bit 0x1 is checked; the survey id and the int visitor id are always forwarded as
         * given.
         */
        public static Object getSurvey$default(final TeldaRoService teldaRoService, String appId, final String s, final int n, final Continuation continuation, final int n2, final Object o) {
            if (o != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSurvey");
            if ((n2 & 0x1) != 0x0) {
                appId = NetworkConfig.INSTANCE.getAppId();
                if (appId == null) {
                    appId = "";
                }
            }
            return teldaRoService.getSurvey(appId, s, n, continuation);
        }
        /**
         * Bit 0x1 swaps the environment id for the configured app id, falling back to an empty
         * string.
         */
        public static Object getConfig$default(final TeldaRoService teldaRoService, String appId, final Continuation continuation, final int n, final Object o) {
            if (o != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getConfig");
            if ((n & 0x1) != 0) {
                appId = NetworkConfig.INSTANCE.getAppId();
                if (appId == null) {
                    appId = "";
                }
            }
            return teldaRoService.getConfig(appId, continuation);
        }
        /**
         * The environment id is the fourth argument, so its bit is 0x8; Authorization and visitor
         * id are never defaulted.
         */
        public static Object sendSurveyAnswer$default(final TeldaRoService teldaRoService, final SurveyAnswer surveyAnswer, final String s, final String s2, String appId, final Continuation continuation, final int n, final Object o) {
            if (o != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendSurveyAnswer");
            if ((n & 0x8) != 0x0) {
                appId = NetworkConfig.INSTANCE.getAppId();
                if (appId == null) {
                    appId = "";
                }
            }
            return teldaRoService.sendSurveyAnswer(surveyAnswer, s, s2, appId, continuation);
        }
        /**
         * Bit 0x2 swaps in getIdString() as the visitor id, with no null fallback.
         */
        public static Object sendEvent$default(final TeldaRoService teldaRoService, final Event event, String idString, final Continuation continuation, final int n, final Object o) {
            if (o != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendEvent");
            if ((n & 0x2) != 0x0) {
                idString = NetworkConfig.INSTANCE.getIdString();
            }
            return teldaRoService.sendEvent(event, idString, continuation);
        }
        /**
         * Same rule as getUser: with bit 0x2 set, a null configured app id becomes an empty
         * string.
         */
        public static Object getUserAnonymous$default(final TeldaRoService teldaRoService, final User user, String appId, final Continuation continuation, final int n, final Object o) {
            if (o != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUserAnonymous");
            if ((n & 0x2) != 0x0) {
                appId = NetworkConfig.INSTANCE.getAppId();
                if (appId == null) {
                    appId = "";
                }
            }
            return teldaRoService.getUserAnonymous(user, appId, continuation);
        }
    }
}
