/*
 * Maps a relation type code from 0 to 3 to its string resource; any other code gets the same
 * string as 0.
 */
package unnamed

object RelationTypeNames {
    fun typeName(type: Int): String {
        return when (type) {
            0 -> AppSettings.StringResources.getString("WO")
            1 -> AppSettings.StringResources.getString("CHENG_REN")
            2 -> AppSettings.StringResources.getString("YING_ER")
            3 -> AppSettings.StringResources.getString("YUN_DONG_YUAN")
            else -> AppSettings.StringResources.getString("WO")
        }
    }
}
