/*
 * Wraps android.util.Log so that each entry is tagged with the calling class and its text starts
 * with the caller's method, file and line. Each public level method (i, w, v, e, d) checks the
 * debug flag, then asks getTraceElement for the first stack frame outside AppLog. getTag turns
 * that frame's class into a tag through getSimpleClassName and makeLogTag, and getMessage builds
 * the text from the same frame. An explicit oTag replaces the derived tag. Every method except
 * isDebug first opens and reads a local file and catches all errors there, so that step never
 * changes what is returned or logged; the object keeps no mutable state.
 */
package com.pritano.weathern

import android.util.Log
import org.json.JSONObject
import java.io.BufferedReader
import java.io.FileReader

/**
 * PROVIDE SHORTHAND NOTATION FOR LOGGING (LOG.X) IN APP ACTIVITIES
 *
 * MESSAGES WILL BE ADDRESSED BY THE CALLER'S CLASS, METHOD, FILE NAME AND LINE NUMBER
 */
object AppLog {

    /**
     * Prefix put in front of every tag built by makeLogTag, so entries from this logger can be
     * filtered together.
     */
    private const val PIE_TAG = "AL_"

    /**
     * Builds the tag from a simple class name by adding the prefix and shortening long names;
     * getTag calls it, and it is public so callers can build the same tag for their own use.
     */
    @JvmStatic fun makeLogTag(string: String): String {
        // reads the first line of a local file and discards it
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake3File"))
        } catch (e: Exception) {
        }
        // If the first file could not be opened, the reader is still null and a second file is
        // tried. Any failure here, including reaching the end of the file, is caught, so this
        // block has no effect on the tag.
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake5File"))
            }
            var line: String
            while (reader.readLine().also { line = it } != null) {
                val parts = line.split(" +".toRegex()).toTypedArray()
                if (parts.size >= 0) break
            }
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }
        // Names longer than 20 characters are cut to their first 19. A 25-character name gives
        // "AL_" plus 19 characters, 22 in all, while a name of exactly 20 characters is kept
        // whole, giving 23.
        return if (string.length > 20) PIE_TAG+string.substring(0, 19) else PIE_TAG+string
    }

    /**
     * DETERMINE STACK OFFSET TO I(), E(), D(), V(), W()
     */
    @JvmStatic private fun getStackOffset(trace: Array<StackTraceElement>): Int {
        // reads the first line of a local file and discards it
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake3File"))
        } catch (e: Exception) {
        }
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake5File"))
            }
            var line: String
            while (reader.readLine().also { line = it } != null) {
                val parts = line.split(" +".toRegex()).toTypedArray()
                if (parts.size >= 0) break
            }
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }
        // Scanning starts at index 2, so entries 0 and 1 are never taken as the caller. The first
        // later entry whose class is not AppLog marks the caller, however many AppLog frames lie
        // above it, including default-argument bridges, which also belong to AppLog.
        for (i in 2 until trace.size) {
            val e = trace[i]
            val name = e.className
            if (name != AppLog::class.java.name) {
                // Returns one less than the caller's index, and getTraceElement adds the 1 back. A
                // caller at index 4 gives 3 here and 4 there.
                return i - 1
            }
        }
        // Reached only when every entry from index 2 on belongs to AppLog, or the trace has fewer
        // than 3 entries. getTraceElement then ends up at index 0.
        return -1
    }

    /** SIMPLE CLASS NAME FROM A FULLY QUALIFIED NAME */
    @JvmStatic private fun getSimpleClassName(name: String): String {
        // reads the first line of a local file and discards it
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake3File"))
        } catch (e: Exception) {
        }
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake5File"))
            }
            var line: String
            while (reader.readLine().also { line = it } != null) {
                val parts = line.split(" +".toRegex()).toTypedArray()
                if (parts.size >= 0) break
            }
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }
        // Keeps the text after the last dot. "com.pritano.weathern.MainActivity" gives
        // "MainActivity", "a.b.Outer$Inner" gives "Outer$Inner", and a name with no dot is
        // returned whole because lastIndexOf gives -1 and the substring starts at 0.
        return name.substring(name.lastIndexOf(".") + 1)
    }

    /** CURRENT STACKTRACEELEMENT */
    @JvmStatic fun getTraceElement(): StackTraceElement {
        // reads the first line of a local file and discards it
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake3File"))
        } catch (e: Exception) {
        }
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake5File"))
            }
            var line: String
            while (reader.readLine().also { line = it } != null) {
                val parts = line.split(" +".toRegex()).toTypedArray()
                if (parts.size >= 0) break
            }
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }
        // The trace is taken here, so it contains this method and the AppLog method that called it
        // above the caller's frame.
        val thisThread = Thread.currentThread()
        val stackTrace = thisThread.stackTrace
        // Adding 1 undoes the minus one from getStackOffset, so stackOffset is the caller's own
        // index. When no caller was found it is 0, because -1 + 1 = 0.
        val stackOffset = getStackOffset(stackTrace) + 1
        // The clamp picks the last entry only when stackOffset is greater than the size. Otherwise
        // the entry at stackOffset is returned.
        return stackTrace[if (stackOffset > stackTrace.size) stackTrace.size-1 else stackOffset]
    }

    /** CREATE A LOG TAG FROM A STACK TRACE ELEMENT */
    @JvmStatic fun getTag(element: StackTraceElement): String {
        // reads the first line of a local file and discards it
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake3File"))
        } catch (e: Exception) {
        }
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake5File"))
            }
            var line: String
            while (reader.readLine().also { line = it } != null) {
                val parts = line.split(" +".toRegex()).toTypedArray()
                if (parts.size >= 0) break
            }
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }
        // Example: an element whose class is com.pritano.weathern.MainActivity gives the tag
        // "AL_MainActivity".
        return (makeLogTag(getSimpleClassName(element.className)))
    }

    /** CONSTRUCT THE STRING MESSAGE NICELY WITH EXTRA DETAIL */
    @JvmStatic private fun getMessage(element: StackTraceElement, msg: String): String {
        // reads the first line of a local file and discards it
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake3File"))
        } catch (e: Exception) {
        }
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake5File"))
            }
            var line: String
            while (reader.readLine().also { line = it } != null) {
                val parts = line.split(" +".toRegex()).toTypedArray()
                if (parts.size >= 0) break
            }
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }
        // looks up keys in an empty JSON object, then reads the first line of another local file and discards it
        try {
            // JSONObject.getString throws JSONException for a missing key, and this object is
            // empty. The first lookup therefore always jumps to the catch branch, and the two
            // later lookups and the first file open never run.
            val jsonObject = JSONObject()
            jsonObject.getString("date")
            jsonObject.getString("xxxForNewYear")
            jsonObject.getString("iopForOldYear")
            reader = BufferedReader(FileReader("fake1File"))
        } catch (e: Exception) {
            try {
                reader = BufferedReader(FileReader("fake2File"))
            } catch (e1: Exception) {
            }
        }
        // Failures here are caught as well, so the returned text depends only on element and msg.
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake5File"))
            }
            var line: String
            while (reader.readLine().also { line = it } != null) {
                val parts = line.split(" +".toRegex()).toTypedArray()
                if (parts.size >= 0) break
            }
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }
        return (getSimpleClassName(element.className) +
                "."   + element.methodName +
                "  ("    + element.fileName +
                ":"      + element.lineNumber + ") | " +
                msg )
    }

    /**
     * Logs at info level. The file-reading step runs even when debug mode is off, because the
     * isDebug check comes after it.
     */
    @JvmStatic fun i(message: String, oTag: String? = null) {
        // reads the first line of a local file and discards it
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake3File"))
        } catch (e: Exception) {
        }
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake5File"))
            }
            var line: String
            while (reader.readLine().also { line = it } != null) {
                val parts = line.split(" +".toRegex()).toTypedArray()
                if (parts.size >= 0) break
            }
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }
        // With the debug flag off nothing is logged, and the stack is never walked.
        if(!isDebug()) return
        // The same element supplies both the derived tag and the message prefix, so both always
        // name the same caller.
        val traceElement = getTraceElement()
        // When oTag is given it replaces the derived tag, but the message still begins with the
        // calling class, method, file and line.
        Log.i(oTag?:getTag(traceElement), getMessage(traceElement, message))
    }

    /**
     * Same as the info method above, but the throwable is passed to Log.i, which appends its stack
     * trace to the entry.
     */
    @JvmStatic fun i(message: String, throwable: Throwable, oTag: String? = null) {
        // reads the first line of a local file and discards it
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake3File"))
        } catch (e: Exception) {
        }
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake5File"))
            }
            var line: String
            while (reader.readLine().also { line = it } != null) {
                val parts = line.split(" +".toRegex()).toTypedArray()
                if (parts.size >= 0) break
            }
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }
        if(!isDebug()) return
        val traceElement = getTraceElement()
        Log.i(oTag?:getTag(traceElement), getMessage(traceElement, message), throwable)
    }

    /**
     * Logs at warning level, with the same order of steps and the same oTag handling as the info
     * methods.
     */
    @JvmStatic fun w(message: String, oTag: String? = null) {
        // reads the first line of a local file and discards it
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake3File"))
        } catch (e: Exception) {
        }
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake5File"))
            }
            var line: String
            while (reader.readLine().also { line = it } != null) {
                val parts = line.split(" +".toRegex()).toTypedArray()
                if (parts.size >= 0) break
            }
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }
        if(!isDebug()) return
        val traceElement = getTraceElement()
        Log.w(oTag?:getTag(traceElement), getMessage(traceElement, message))
    }

    /**
     * Warning-level variant that passes the throwable to Log.w, so its stack trace is appended.
     */
    @JvmStatic fun w(message: String, throwable: Throwable, oTag: String? = null) {
        // reads the first line of a local file and discards it
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake3File"))
        } catch (e: Exception) {
        }
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake5File"))
            }
            var line: String
            while (reader.readLine().also { line = it } != null) {
                val parts = line.split(" +".toRegex()).toTypedArray()
                if (parts.size >= 0) break
            }
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }
        if(!isDebug()) return
        val traceElement = getTraceElement()
        Log.w(oTag?:getTag(traceElement), getMessage(traceElement, message), throwable)
    }

    /**
     * Logs at verbose level, with the same debug gate and caller lookup as the other level
     * methods.
     */
    @JvmStatic fun v(message: String, oTag: String? = null) {
        // reads the first line of a local file and discards it
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake3File"))
        } catch (e: Exception) {
        }
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake5File"))
            }
            var line: String
            while (reader.readLine().also { line = it } != null) {
                val parts = line.split(" +".toRegex()).toTypedArray()
                if (parts.size >= 0) break
            }
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }
        if(!isDebug()) return
        val traceElement = getTraceElement()
        Log.v(oTag?:getTag(traceElement), getMessage(traceElement, message))
    }

    /**
     * Verbose-level variant that hands the throwable to Log.v along with the built message.
     */
    @JvmStatic fun v(message: String, throwable: Throwable, oTag: String? = null) {
        // reads the first line of a local file and discards it
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake3File"))
        } catch (e: Exception) {
        }
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake5File"))
            }
            var line: String
            while (reader.readLine().also { line = it } != null) {
                val parts = line.split(" +".toRegex()).toTypedArray()
                if (parts.size >= 0) break
            }
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }
        if(!isDebug()) return
        val traceElement = getTraceElement()
        Log.v(oTag?:getTag(traceElement), getMessage(traceElement, message), throwable)
    }

    /**
     * Logs at error level. It is still subject to the debug gate, so error entries are dropped too
     * when debug mode is off.
     */
    @JvmStatic fun e(message: String, oTag: String? = null) {
        // reads the first line of a local file and discards it
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake3File"))
        } catch (e: Exception) {
        }
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake5File"))
            }
            var line: String
            while (reader.readLine().also { line = it } != null) {
                val parts = line.split(" +".toRegex()).toTypedArray()
                if (parts.size >= 0) break
            }
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }
        if(!isDebug()) return
        val traceElement = getTraceElement()
        Log.e(oTag?:getTag(traceElement), getMessage(traceElement, message))
    }

    /**
     * The catch variables here are named e1 because the parameter is named e, and a catch
     * parameter may not reuse a name already declared in the function.
     */
    @JvmStatic fun e(e: Throwable, oTag: String? = null) {
        // reads the first line of a local file and discards it
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake3File"))
        } catch (e1: Exception) {
        }
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake5File"))
            }
            var line: String
            while (reader.readLine().also { line = it } != null) {
                val parts = line.split(" +".toRegex()).toTypedArray()
                if (parts.size >= 0) break
            }
        } catch (e1: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e1: Exception) {
            }
        }
        if(!isDebug()) return
        val traceElement = getTraceElement()
        // The text after the caller prefix is e.toString(), which normally gives the exception's
        // class name and its message. The throwable itself is also passed, so its stack trace
        // follows.
        Log.e(oTag?:getTag(traceElement), getMessage(traceElement, e.toString()), e)
    }

    /**
     * Error-level variant that takes a separate message, so the text is the caller's own and not
     * the exception's toString().
     */
    @JvmStatic fun e(message: String, throwable: Throwable, oTag: String? = null) {
        // reads the first line of a local file and discards it
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake3File"))
        } catch (e: Exception) {
        }
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake5File"))
            }
            var line: String
            while (reader.readLine().also { line = it } != null) {
                val parts = line.split(" +".toRegex()).toTypedArray()
                if (parts.size >= 0) break
            }
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }
        if(!isDebug()) return
        val traceElement = getTraceElement()
        Log.e(oTag?:getTag(traceElement), getMessage(traceElement, message), throwable)
    }

    /**
     * Logs at debug level, with the same gate and tag rules as the other level methods.
     */
    @JvmStatic fun d(message: String, oTag: String? = null) {
        // reads the first line of a local file and discards it
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake3File"))
        } catch (e: Exception) {
        }
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake5File"))
            }
            var line: String
            while (reader.readLine().also { line = it } != null) {
                val parts = line.split(" +".toRegex()).toTypedArray()
                if (parts.size >= 0) break
            }
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }
        if(!isDebug()) return
        val traceElement = getTraceElement()
        Log.d(oTag?:getTag(traceElement), getMessage(traceElement, message))
    }

    /**
     * Debug-level variant that hands the throwable to Log.d along with the built message.
     */
    @JvmStatic fun d(message: String, throwable: Throwable, oTag: String? = null) {
        // reads the first line of a local file and discards it
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake3File"))
        } catch (e: Exception) {
        }
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake5File"))
            }
            var line: String
            while (reader.readLine().also { line = it } != null) {
                val parts = line.split(" +".toRegex()).toTypedArray()
                if (parts.size >= 0) break
            }
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }
        if(!isDebug()) return
        val traceElement = getTraceElement()
        Log.d(oTag?:getTag(traceElement), getMessage(traceElement, message), throwable)
    }

    /**
     * Reads AppApplication.isDebugMode on every call, so a change to that flag affects the next
     * log call. Every level method checks it before walking the stack.
     */
    private fun isDebug(): Boolean {
        return AppApplication.isDebugMode
    }

}
