/*
 * Adapts JournalCache to DiskCache: keys are hashed before reaching the journal, and its editors
 * and snapshots are wrapped. Writes run edit, newSink, then commit, which returns a snapshot.
 * Snapshot path getters throw IllegalStateException once the journal snapshot is closed.
 */
package app.cache.disk

import java.io.IOException
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path
import of.b

class DiskCache2(
    cacheSize: Long,
    private val fileSystem: FileSystem,
    directory: Path,
    cacheDispatcher: b
) : DiskCache {

    /**
     * The journal does the storage; size limit, directory and dispatcher pass straight to it.
     */
    private val journal = JournalCache(
        size = cacheSize,
        fileSystem = fileSystem,
        directory = directory,
        dispatcher = cacheDispatcher
    )

    // Entries are stored under the SHA-256 hex digest of the key
    @Throws(IOException::class)
    override fun edit(key: String): CacheEditor? {
        val nonce =
            key.encodeUtf8().sha256().hex()

        // A null editor from the journal stays null.
        return journal.edit(nonce)?.let {
            CacheEditor(it)
        }
    }

    @Throws(IOException::class)
    override fun get(key: String): CacheSnapshot? {
        val nonce =
            key.encodeUtf8().sha256().hex()

        return journal.get(nonce)?.let {
            CacheSnapshot(it)
        }
    }

    override fun getFileSystem(): FileSystem = fileSystem

    class CacheEditor(private val editor: JournalCache.JournalEditor) {

        @Throws(IOException::class)
        fun newSink(): Path {
            // Returns the entry's file slot 0 for the caller to write into.
            return editor.newFile(0)
        }

        @Throws(IOException::class)
        fun commit(): CacheSnapshot? {
            return editor.commitAndGet()?.let {
                CacheSnapshot(it)
            }
        }
    }

    class CacheSnapshot(
        private val snapshot: JournalCache.JournalSnapshot
    ) : DiskCache.Snapshot2 {

        override fun getData(): Path {
            check(!snapshot.closed) { "snapshot is closed" }
            // Index 1 of the entry's clean files is data; index 0 is metadata.
            return snapshot.entry.cleanFiles[1]
        }

        override fun getMetadata(): Path {
            check(!snapshot.closed) { "snapshot is closed" }
            return snapshot.entry.cleanFiles[0]
        }

        @Throws(IOException::class)
        override fun edit(): CacheEditor? {
            // Hands this snapshot to closeAndEdit and wraps the editor it returns, if any.
            return snapshot.closeAndEdit()?.let {
                CacheEditor(it)
            }
        }

        @Throws(IOException::class)
        override fun close() {
            return snapshot.close()
        }
    }

}
