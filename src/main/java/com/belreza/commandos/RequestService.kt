package com.belreza.commandos

import android.util.Log

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

import org.json.JSONObject

class RequestService {
    companion object {
        fun getResult(
            id: String,
            app: String,
            country: String,
            tz: Int,
            os: String,
            referrer: String,
            pushWooshId: String
        ): JSONObject? {
            val requestBody = FormBody.Builder()
                .add(name = "id", value = id)
                .add("appName", app)
                .add("country", country)
                .add("tz", tz.toString())
                .add("os", os)
                .add("referrer", referrer)
                .add("pushWooshId", pushWooshId)
                .build()
            val request: Request = Request.Builder()
                .url(ADDRESS)
                .post(requestBody)
                .build()
            val client = OkHttpClient()
            val response: Response = client.newCall(request).execute()
            val body: ResponseBody? = response.body
            val value = body?.string()

            return JSONObject(value)
        }


        fun updatePushWooshToken(pushWooshToken: String, id: String): String? {
            val requestBody: FormBody = FormBody.Builder()
                .add("pushWooshId", pushWooshToken)
                .build()
            val request: Request = Request.Builder()
                .url("$ADDRESS/$id")
                .put(requestBody)
                .build()
            val client = OkHttpClient()

            Log.i("SILENT", requestBody.contentType().type)
            val response: Response = client.newCall(request).execute()
            val status = response.use { it.code }

            return status.toString()
        }
    }
}
