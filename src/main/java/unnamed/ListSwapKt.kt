/*
 * Returns a copy of the list with two elements swapped. Out-of-range indices yield an unchanged
 * copy, never the receiver itself.
 */
package unnamed

fun <T> List<T>.swapElements(index1: Int, index2: Int): List<T> {
    if (index1 < 0 || index1 >= this.size || index2 < 0 || index2 >= this.size) {
        return ArrayList(this)
    }

    val resultList = ArrayList(this)
    val temp = resultList[index1]
    resultList[index1] = resultList[index2]
    resultList[index2] = temp

    return resultList
}
