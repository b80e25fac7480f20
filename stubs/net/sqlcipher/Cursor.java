/* Stand-in for SQLCipher for Android (net.sqlcipher): over Android's SQLite; it does NOT encrypt. */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
