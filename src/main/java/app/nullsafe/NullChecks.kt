/*
 * Gathers Kotlin-style null checks that throw NullPointerException, IllegalStateException,
 * IllegalArgumentException or UninitializedPropertyAccessException with this object's own frames
 * cut from the stack trace. It also holds small helpers for equality, ordering, string joining,
 * set hashing and network state. The same object serves as a RewardItem with fixed values, as a
 * CipherFactory backed by Cipher.getInstance, as a CookieJar that keeps nothing, and as a u1_2.
 */
package app.nullsafe

import android.content.Context
import android.net.ConnectivityManager
import com.google.android.gms.ads.rewarded.RewardItem
import ads.query.CipherFactory
import java.security.Provider
import javax.crypto.Cipher
import n6.fa_2
import t6.u1_2
import t6.w1_2
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

object NullChecks : RewardItem, CipherFactory, u1_2, CookieJar {
    /**
     * Each check builds its exception here, then passes it to sanitizeStackTrace so the thrown
     * trace starts at the caller rather than inside this object.
     */
    fun requireNonNull(any: Any?) {
        if (any == null) {
            val exception = NullPointerException()
            sanitizeStackTrace(exception, NullChecks::class.java.name)
            throw exception
        }
    }

    fun requireNonNull(any: Any?, message: String) {
        if (any == null) {
            val exception = NullPointerException("$message must not be null")
            sanitizeStackTrace(exception, NullChecks::class.java.name)
            throw exception
        }
    }

    /**
     * Returns Nothing because it always throws, so callers can use it where a value is expected.
     */
    fun uninitializedPropertyAccessException(propertyName: String): Nothing {
        val exception =
            kotlin.UninitializedPropertyAccessException("lateinit property $propertyName has not been initialized")
        sanitizeStackTrace(exception, NullChecks::class.java.name)
        throw exception
    }

    /**
     * Follows the same null rule as requireNonNull(any, message), but reports an
     * IllegalStateException.
     */
    fun checkNotNull(any: Any?, message: String) {
        if (any == null) {
            val exception = IllegalStateException("$message must not be null")
            sanitizeStackTrace(exception, NullChecks::class.java.name)
            throw exception
        }
    }

    /**
     * Builds the same message as checkNotNullParameter; only the exception type differs,
     * IllegalArgumentException here against NullPointerException there.
     */
    fun checkParameterIsNotNull(any: Any?, message: String?) {
        if (any == null) {
            val exception = IllegalArgumentException(createParameterMessage(message))
            sanitizeStackTrace(exception, NullChecks::class.java.name)
            throw exception
        }
    }

    fun checkNotNullParameter(any: Any?, message: String?) {
        if (any == null) {
            val exception = NullPointerException(createParameterMessage(message))
            sanitizeStackTrace(exception, NullChecks::class.java.name)
            throw exception
        }
    }

    fun createParameterMessage(parameterName: String?): String {
        // The method name comes from a fixed depth of 4 in the current thread's trace, so it
        // depends on the exact chain of calls leading here; adding or removing a wrapper shifts
        // which method is named.
        val element = Thread.currentThread().stackTrace[4]
        return "Parameter specified as non-null is null: method ${element.className}.${element.methodName}, parameter $parameterName"
    }

    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // True if the active network is connected; otherwise true if any listed network is
        // connected.
        return connectivityManager.activeNetworkInfo?.isConnected == true ||
            connectivityManager.allNetworkInfo?.any { it.isConnected }!!
    }

    fun sanitizeStackTrace(exception: Throwable, classNameToDrop: String): Throwable {
        val stackTrace = exception.stackTrace
        // i ends at the last matching frame, which is the outermost call in this class, because
        // traces list the innermost frame first. For example, frames requireNonNull and
        // requireNonNullMessage (both NullChecks) followed by Caller.run give i = 1, so only
        // Caller.run is kept. With no match, i stays -1 and the whole trace is kept.
        var i = -1
        for (size in stackTrace.indices) {
            if (classNameToDrop == stackTrace[size].className) i = size
        }
        exception.stackTrace = stackTrace.copyOfRange(i + 1, stackTrace.size)
        return exception
    }

    override fun getType(): String {
        return ""
    }

    /**
     * As a RewardItem it always reports an amount of 1.
     */
    override fun getAmount(): Int {
        return 1
    }

    /**
     * Sums element hashes with null counted as 0, so order does not matter and overflow wraps. For
     * example, the set of Ints 1 and 2 gives 3, and an empty set gives 0.
     */
    fun setHashCode(set: Set<*>): Int {
        var hash = 0
        for (element in set) {
            hash += element?.hashCode() ?: 0
        }
        return hash
    }

    override fun getCipher(transformation: String, provider: Provider?): Any {
        // With no provider, Cipher takes the first installed provider that supports the
        // transformation.
        return if (provider == null) Cipher.getInstance(transformation) else Cipher.getInstance(transformation, provider)
    }

    override fun zza_2(): Any {
        w1_2.b
        return fa_2.s.zza().f().toInt()
    }

    fun areEqual(first: Any?, second: Any?): Boolean {
        // == calls equals and handles nulls: two nulls are equal, while a single null is not.
        return first == second
    }

    fun compare(first: Int, second: Int): Int {
        // compare(3, 5) gives -1, compare(5, 5) gives 0 and compare(7, 5) gives 1.
        return if (first < second) -1 else if (first == second) 0 else 1
    }

    fun stringPlus(first: String?, second: Any?): String {
        // A null renders as the text null, so stringPlus(null, 1) gives "null1".
        return "$first$second"
    }

    // As a CookieJar it keeps no cookies: nothing is saved and no request gets any.
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return emptyList()
    }

    /**
     * Java's form of checkNotNullParameter: throws NullPointerException naming the calling method
     * and the parameter.
     */
    @JvmStatic
    fun requireNonNullArgument(any: Any?, parameterName: String) {
        checkNotNullParameter(any, parameterName)
    }

    /**
     * Java's form of requireNonNull(any, message): throws NullPointerException "<message> must not
     * be null".
     */
    @JvmStatic
    fun requireNonNullMessage(any: Any?, message: String) {
        requireNonNull(any, message)
    }

}
