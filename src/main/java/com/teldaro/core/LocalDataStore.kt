package com.teldaro.core

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.teldaro.internal.network.Repository

object LocalDataStore {
    private var sharedPreferences: SharedPreferences? = null

    fun initialize(context: Context): Exception? {
        var numberOfAttempts = 0

        // Up to four attempts are made; the fourth failure's exception is returned instead of
        // thrown.
        while (true) {
            try {
                val tempPreferences = context.getSharedPreferences("teldaRoPreferences", Context.MODE_PRIVATE)
                // Must be set before migration, because the save and flag helpers write through
                // this field.
                sharedPreferences = tempPreferences
                migrateLegacyPreferences(context)
                return null
            } catch (e: Exception) {
                numberOfAttempts += 1
                if (numberOfAttempts > 3) {
                    return e
                }
            }
        }
    }

    private fun migrateLegacyPreferences(context: Context) {
        // this only needs to be run once
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || isMigratedFromEncrypted()) {
            return
        }
        try {
            // we need to check if this is a legacy shared preference store first
            val encryptedSharedPreferencesTeldaRo = EncryptedSharedPreferences.create(
                "teldaRoEncryptedPreferences", // fileName
                MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC), // masterKeyAlias
                context, // context
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, // key encryption
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM // value encryption
            )

            // we have identified that there are entries in the shared preferences store
            //  this means that we need to migrate the data to the new store
            if(encryptedSharedPreferencesTeldaRo.contains("token")) {
                // migrate the user data
                val userData = readLocalData(encryptedSharedPreferencesTeldaRo)
                if (userData != null) {
                    saveLocalData(userData)
                }
            }
            // check if locale needs migrating
            if (encryptedSharedPreferencesTeldaRo.contains("locale")) {
                saveLocale(getLocale(encryptedSharedPreferencesTeldaRo))
            }
            // delete all the legacy shared preferences to ensure that this is only done once
            val editor = encryptedSharedPreferencesTeldaRo.edit()
            // Legacy values are cleared only after they are copied into the plain store.
            editor.clear()
            editor.apply()
        }
        catch (error: Exception) {
            val wrappedError = Exception("Android SharedPreferences migration not possible: " + error.message)
            // Keeps the original stack trace so the report points at the failing call.
            wrappedError.stackTrace = error.stackTrace
            Repository().reportError(wrappedError)
        }
        finally {
            // note this is in the finally block so that it is only run once if the exception happens
            setMigratedFromEncrypted(true)
        }
    }

    fun saveLocalData(localData: LocalData, preferences: SharedPreferences? = sharedPreferences) {
        preferences?.edit()?.let {
            it.putString("token", localData.token)
            // Dropping the key lets a later read fall back to the legacy visitor id.
            if (localData.visitorUUID == null) {
                it.remove("uuid")
            } else {
                it.putString("uuid", localData.visitorUUID)
            }
            it.putString("user", localData.user)
            // commit() writes synchronously, so values are on disk before returning.
            it.commit()
        }
    }

    fun saveLocale(localeToUse: String, preferences: SharedPreferences? = sharedPreferences) {
        preferences?.edit()?.let {
            it.putString("locale", localeToUse)
            it.commit()
        }
    }

    fun getLocale(preferences: SharedPreferences?): String {
        return preferences?.getString("locale", "") ?: ""
    }

    fun setMigratedFromEncrypted(migrated: Boolean) {
        sharedPreferences?.edit()?.let{
            it.putBoolean("migratedFromEncrypted", migrated)
            it.commit()
        }
    }

    fun isMigratedFromEncrypted(): Boolean {
        return sharedPreferences?.getBoolean("migratedFromEncrypted", false) ?: false
    }

    fun readLocalData(preferences: SharedPreferences? = sharedPreferences): LocalData? {
        preferences?.let {
            val existingToken = it.getString("token", null)
            // The legacy integer visitor id uses 0 as "absent", so a stored 0 reads back as null.
            val visitorId = it.getInt("visitor", 0).takeIf { value -> value != 0 }
            // With no uuid stored, the legacy integer is used as text, e.g. visitor 42 gives "42".
            val visitorUuid = it.getString("uuid", null) ?: visitorId?.toString()
            val user = it.getString("user", null)

            // A uuid alone, with no token and no legacy visitor id, is still returned.
            if (visitorUuid != null || existingToken != null) {
                return LocalData(existingToken, visitorUuid, user)
            }
        }
        return null
    }

    /**
     * The locale and the migration flag survive this clear.
     */
    fun clearLocalData() {
        sharedPreferences?.edit()?.let {
            it.remove("token")
            it.remove("visitor")
            it.remove("uuid")
            it.remove("user")
            it.commit()
        }
    }
}
