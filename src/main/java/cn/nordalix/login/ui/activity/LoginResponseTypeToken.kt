/*
 * Keeps the full generic type HttpResponse<LoginResponse> at runtime, so Gson can parse the
 * wrapped response.
 */
package cn.nordalix.login.ui.activity

import cn.nordalix.brirevio.entity.response.LoginResponse
import cn.nordalix.network.response.HttpResponse
import com.google.gson.reflect.TypeToken

class LoginResponseTypeToken : TypeToken<HttpResponse<LoginResponse>>()
