/*
 * Stores the session and the sub-group as Gson JSON strings in a private SharedPreferences file.
 * They sit behind a singleton that init must create before getInstance is called. A read returns
 * null when its key was never written or was cleared.
 */
package preferences

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * The app's stored values: the signed-in session and the chosen sub-group, kept as JSON.
 */
class AppPreferences private constructor(private val preferences: SharedPreferences) {
    private val gson = Gson()

    fun getSession(): Session? = read(SESSION, Session::class.java)

    fun saveSession(session: Session?) = write(SESSION, session)

    fun getSubGroup(): SubGroup? = read(SUB_GROUP, SubGroup::class.java)

    fun saveSubGroup(subGroup: SubGroup?) = write(SUB_GROUP, subGroup)

    private fun <T> read(key: String, type: Class<T>): T? =
        preferences.getString(key, null)?.let { gson.fromJson(it, type) }

    private fun write(key: String, value: Any?) {
        // Putting a null string removes the key, so saving null clears the stored value. apply
        // changes the in-memory values at once and writes to disk in the background.
        preferences.edit().putString(key, value?.let { gson.toJson(it) }).apply()
    }

    companion object {
        private const val SESSION = "session"
        private const val SUB_GROUP = "sub_group"
        private var instance: AppPreferences? = null

        /**
         * Calling init again replaces the instance with a new one over the same file.
         */
        fun init(context: Context) {
            instance = AppPreferences(context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE))
        }

        fun getInstance(): AppPreferences = checkNotNull(instance) { "AppPreferences.init was not called" }
    }
}
