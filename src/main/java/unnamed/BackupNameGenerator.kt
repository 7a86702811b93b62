/*
 * Builds unused backup file names by counting up a numeric suffix.
 */
package unnamed

object BackupNameGenerator {
    /**
     * [count] file names "base.ext", "base_1.ext", "base_2.ext", ..., skipping names in [existing].
     */
    @JvmStatic
    fun generateNames(base: String, extension: String, count: Int, existing: Set<String>): List<String> {
        val names = ArrayList<String>()
        var index = 0
        while (names.size < count) {
            // For base "vault", extension "json", count 2 and existing {"vault.json"}, the result
            // is ["vault_1.json", "vault_2.json"]; a count of 0 or less gives an empty list.
            val name = if (index == 0) "$base.$extension" else "${base}_$index.$extension"
            if (name !in existing) names.add(name)
            index++
        }
        return names
    }
}
