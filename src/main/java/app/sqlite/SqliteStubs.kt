/*
 * Helpers that ignore their database argument. isOpen reports false, and execSql throws
 * UnsupportedOperationException on every call.
 */
package app.sqlite

import android.annotation.SuppressLint
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Stubs for SupportSQLiteDatabase operations.
 */

object SqliteStubs {

    @JvmStatic
    fun isOpen(database: SupportSQLiteDatabase): Boolean {
        return false
    }

    @JvmStatic
    fun execSql(database: SupportSQLiteDatabase, sql: String, @SuppressLint("ArrayReturn") bindArgs: Array<Any>) {
        throw UnsupportedOperationException()
    }
}
