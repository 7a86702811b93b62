/*
 * Holds one untyped target, and each member casts it to the single type that member needs, so
 * calling a member whose type does not match target throws ClassCastException. The constructor
 * fills target from v7.G0 over an array of eight objects. The other members act on a
 * swipe-dismissed view, a requested database name, query argument binding, fling scrolling and
 * profile-install results.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.profileinstaller.ProfileInstallReceiver
import com.google.android.material.behavior.SwipeDismissBehavior

/**
 * Library members moved out of DelegatingHandler: SwipeDismissBehavior accessibility (a), Room
 * driver check (b), RoomSQLiteQuery sql/bindTo (c, d), NestedScrollView fling target (e, g, h, j),
 * ProfileInstaller diagnostics (l), an unidentified k, and the WorkManager
 * WorkConstraintsTracker(Trackers) constructor. No app code reaches them. The build leaves this
 * file out, like the other library copies.
 */
class DelegatingHandlerLibraryCases {
    constructor(v: v50) {
        // Five pa objects come from v's fields h, i, l and j, with second arguments 0, 1, 4, 2 and
        // 3; v.j also feeds bh0 and ah0.
        val pa1 = pa(v.h as qk, 0)

        val pa2 = pa(v.i as qa, 1)

        val pa3 = pa(v.l as qk, 4)

        val pa4 = pa(v.j as qk, 2)

        val pa5 = pa(v.j as qk, 3)

        val bh = bh0(v.j as qk)
        val ah = ah0(v.j as qk)
        // v.k must be a Context, since the ConnectivityManager for dh0 is fetched through its
        // getSystemService.
        val hh = dh0((v.k as Context).getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // target receives v7.G0's result over the eight objects, in the order they were built
        // above.
        target = v7.G0(
            arrayOf<ck>(
                pa1,
                pa2,
                pa3,
                pa4,
                pa5,
                bh,
                ah,
                hh
            )
        )
    }

    /**
     * Declared to return Nothing, so a caller never gets control back with a value: the call
     * either throws or never resumes.
     */
    suspend fun k(o: o31): Nothing {
        (target as by0).a(o)
    }

    override fun a(view: View): Boolean {
        val behavior = target as SwipeDismissBehavior<*>
        // When behavior.w(view) is false, the view is left untouched and false is returned.
        if (behavior.w(view)) {
            val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
            // With width 300, a behavior.d of 0 in RTL or 1 in LTR gives offset -300 and shifts
            // the view left; any other pairing gives +300.
            val direction = behavior.d
            // move the view off screen towards its swipe direction
            val offset = if (direction == 0 && isRtl || direction == 1 && !isRtl) -view.width else view.width
            view.offsetLeftAndRight(offset)
            // The view stays laid out but fully transparent.
            view.alpha = 0.0F
            return true
        }
        return false
    }

    override fun b(s: String?): or0? {
        val id = target as uz0
        val databaseName = id.databaseName
        // With no database name, only ":memory:" is accepted.
        if (databaseName == null) {
            // Here s must be exactly ":memory:"; any other value, null included, goes to the
            // failure path.
            if (s != ":memory:") {
                Preconditions.fail(Argon2Type.concat(
                    "This driver is configured to open an in-memory database but a file-based named '", s, "' was requested."
                ))
                return null
            }
        } else if (databaseName != s && sy0.o0(databaseName, '/', databaseName) != sy0.o0(s, '/', s)){
            Preconditions.failWithParts(
                "This driver is configured to open a database named '",
                id.databaseName,
                "' but '",
                s,
                "' was requested."
            )
            return null
        }

        return rz0(id.P())
    }

    override fun c(): String? {
        return (target as yz0).i
    }

    override fun d(imueprovider: vz0) {
        (target as yz0).apply {
            // bind each argument according to its stored type
            for (index in 1..k.size - 1) {
                // Indices run from 1 to k.size - 1, so slot 0 of k is never read, and a code
                // outside 1 to 5 binds nothing at that index.
                when (k[index]) {
                    1 -> {
                        imueprovider.d(index, l[index])
                    }

                    2 -> {
                        imueprovider.t(index, m[index])
                    }

                    3 -> {
                        // Code 3 passes the value from n before the index, the reverse of the
                        // order in the other calls.
                        imueprovider.M(n[index], index)
                    }

                    4 -> {
                        imueprovider.g(index, o[index])
                    }

                    5 -> {
                        imueprovider.b(index)
                    }
                }
            }
        }
    }

    override fun e(velocity: Float): Boolean {
        // A zero velocity starts no fling and leaves any running animation alone.
        if (velocity == 0F) return false
        // Any running scroll animation is stopped before the new fling starts.
        j()
        (target as NestedScrollView).j(velocity.toInt())
        return true
    }

    /**
     * Returns true unconditionally, whatever target holds.
     */
    override fun g(): Boolean {
        return true
    }

    override fun h(): Float {
        val s = target as NestedScrollView
        // The sign is reversed from the scroll factor.
        return -(s.verticalScrollFactorCompat)
    }

    /**
     * This abort is the step that e runs before every fling.
     */
    override fun j() {
        (target as NestedScrollView).k.abortAnimation()
    }

    fun l(i: Int, o: Any?) {
        var sx = ""
        when (i) {
            1 -> sx = "RESULT_INSTALL_SUCCESS"
            2 -> sx = "RESULT_ALREADY_INSTALLED"
            3 -> sx = "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> sx = "RESULT_NOT_WRITABLE"
            5 -> sx = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> sx = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> sx = "RESULT_IO_EXCEPTION"
            8 -> sx = "RESULT_PARSE_EXCEPTION"
            10 -> sx = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> sx = "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> {}
        }

        // Only codes 6, 7 and 8 are logged, with the throwable. The result code is still set for
        // every code, and unknown codes keep an empty label.
        if (i == 6 || i == 7 || i == 8) {
            // o is read, and cast to Throwable?, only for these three codes; for every other code
            // it is ignored.
            Log.e("ProfileInstaller", sx, o as Throwable?)
        }

        (this.target as ProfileInstallReceiver).setResultCode(i)
    }
}
